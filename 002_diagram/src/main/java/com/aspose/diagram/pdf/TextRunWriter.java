/*
 * Writes text runs into a PDF content stream, tracking whether a BT/ET text object is open and the
 * last text matrix so that later runs can be moved with short relative operators. writeTextRun
 * draws any strikethrough line outside the text object, then opens one. It swaps in a fallback
 * font when the chosen one lacks glyphs and reports this through the warning callback. It then
 * sets font, render mode and colours, positions the run and writes its glyphs. Callers must call
 * endText after the last run, since only endText writes ET.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.WarningInfo;
import com.aspose.diagram.FontConfigContext;
import com.aspose.diagram.internal.system.StringBuilderHelper;

public class TextRunWriter {
	private final RenderContext context;

	private final ContentStream output;

	/**
	 * True between the BT written by beginText and the ET written by endText; both calls do
	 * nothing when already in the matching state.
	 */
	private boolean inText;

	/**
	 * Origin of the last positioned run, already scaled by 72, compared with the next matrix to
	 * skip redundant moves.
	 */
	private float textX;

	private float textY;

	private AffineMatrix lastMatrix;

	/**
	 * Show operator for the next run: a quote after a next-line move, otherwise Tj; it is reset to
	 * Tj after each run.
	 */
	private String pendingOperator;

	public TextRunWriter(RenderContext context, ContentStream output) {
		this.context = context;
		this.output = output;
	}

	public static String fontSubstitutionMessage(String original, String substitute) {

		StringBuilder builder = new StringBuilder();
		builder.append("Font substitution: Font [ ");
		builder.append(original);
		builder.append(" ] has been substituted by Font[");
		builder.append(substitute);
		builder.append("]");
		return StringBuilderHelper.asString(builder);
	}

	public void writeTextRun(TextShape textshape) throws Exception {
		TextFont font = textshape.getFont();
		StringBuilder sb = new StringBuilder(64);

		// The strike line is a path, so any open text object is closed first; the later beginText
		// reopens one.
		if (font.isStrikethrough()) {
			endText();

			context.getResources().saveState(output);
			float fontHeight = font.getSize();
			context.getResources().setLineWidth(fontHeight * 5.0F, output);
			sb.setLength(0);

			DrawColor color = textshape.getColor();
			PdfWriter.appendColor(color.toColor(), sb);
			sb.append(' ').append("RG");
			output.writeString(StringBuilderHelper.asString(sb));
			sb.setLength(0);
			float startY = textshape.getBottom();
			// The line sits the run height divided by 2.5 above its bottom, and all coordinates
			// are scaled by 72.
			startY -= textshape.getSize().getY() / 2.5f;
			PdfWriter.appendFloat(textshape.getLeft() * 72.0F, sb);
			sb.append(' ');
			PdfWriter.appendFloat(startY * 72.0F, sb);
			sb.append(' ').append("m");
			output.writeString(StringBuilderHelper.asString(sb));
			sb.setLength(0);
			PdfWriter.appendFloat((textshape.getLeft() + textshape.getSize().getX()) * 72.0F, sb);
			sb.append(' ');
			PdfWriter.appendFloat(startY * 72.0F, sb);
			sb.append(' ').append("l");
			output.writeString(StringBuilderHelper.asString(sb));
			output.writeString("S");
			context.getResources().restoreState(output);
		}

		beginText();

		// When the font misses a glyph it is replaced, and the warning names the old and new
		// family.
		if (!canRenderText(font, textshape.getText())) {
			String orig = font.getFamilyName();
			font = chooseFallbackFont(font, textshape.getText());

			if (context.getOptions().getWarningCallback() != null) {
				String message = fontSubstitutionMessage(orig, font.getFamilyName());
				context.getOptions().getWarningCallback().warning(new WarningInfo(0, message));

			}
		}

		Type0Font pdfFont = context.getPalette().getFont(font);
		context.getResources().setFont(pdfFont, font.getSize() * 72.0F, output);

		context.getResources().setLineWidth(textshape.getLineWidth(), output);
		positionText(pdfFont, textshape);

		// Fill-only mode 0 is used only with no outline colour and no synthetic bold; otherwise
		// mode 2 fills and strokes, or mode 1 only strokes when the fill colour is empty.
		boolean emptyText = DrawColor.isSameColor(textshape.getOutlineColor(), DrawColor.EMPTY);
		emptyText = emptyText && !pdfFont.needsSyntheticBold();

		if (emptyText != false) {
			setRenderMode(0);
			context.getResources().setColor(textshape.getColor(), false, output);
		} else {

			if (!DrawColor.isSameColor(textshape.getColor(), DrawColor.EMPTY)) {
				setRenderMode(2);
				context.getResources().setColor(textshape.getColor(), false, output);
			} else {
				setRenderMode(1);
			}

			if (pdfFont.needsSyntheticBold()) {

				// stroke width follows the run's original font size
				float strokeWidth = textshape.getFont().getSize() / 30.0F;
				// Example: a font size of 0.3 gives a 0.01 stroke width.
				output.writeOperatorLine("{0} w", ContentStreamWriter.formatFloat(strokeWidth));
				DrawColor strokeColor = !DrawColor.isSameColor(textshape.getColor(), DrawColor.EMPTY)
					? textshape.getColor() : textshape.getOutlineColor();
				context.getResources().setColor(strokeColor, true, output);
			} else {

				output.writeOperatorLine("{0} w", ContentStreamWriter.formatFloat(0.0069444445F));
				context.getResources().setColor(textshape.getOutlineColor(), true,
					output);
			}
		}

		boolean drawText = writeGlyphs(textshape, pdfFont);
		// When mapText returns false and the line width is zero, the remembered x moves by the
		// run's width.
		boolean strokeText = textshape.getLineWidth() != 0;
		boolean measured = !drawText && !strokeText;
		if (measured) {
			textX += textshape.getSize().getX();
		}
	}

	public void beginText() throws Exception {
		if (inText) {
			return;
		}

		output.writeString("BT");
		inText = true;
		pendingOperator = "Tj";
		// The next positionText compares against this fresh matrix.
		lastMatrix = new AffineMatrix();
	}

	public void endText() throws Exception {
		if (!inText) {
			return;
		}

		output.writeString("ET");
		inText = false;
	}

	private void positionText(FontFace fontFace, TextShape textShape) throws Exception {
		AffineMatrix textm = buildTextMatrix(fontFace, textShape);
		// A full Tm is written unless both this and the previous matrix are plain y-flips (1, 0,
		// 0, -1), so a synthetic italic skew forces Tm.
		if (!isFlipMatrix(textm) || !isFlipMatrix(lastMatrix)) {

			setTextMatrix(textm);
			rememberPosition(textm);
			lastMatrix = textm;
			return;
		}

		// Same origin as the last run, so the current text position already fits and nothing is
		// written.
		if (textm.getDx() == textX && textm.getDy() == textY) {
			return;
		}

		float dx = textm.getDx() - lastMatrix.getDx();
		float dy = textm.getDy() - lastMatrix.getDy();
		// Example with leading 14: dx 0 and dy 14 use the quote operator; dx 30 and dy 14 write 30
		// -14 Td; dx 30 and dy 20 write 30 -20 TD and record leading 20.
		if (dx == 0.0f) {
			if (dy != context.getResources().getState().getTextLeading()) {
				context.getResources().setTextLeading(dy, output);
			}
			pendingOperator = "'";
		} else if (dy == context.getResources().getState().getTextLeading()) {
			output.writeOperatorLine("{0} {1} Td", ContentStreamWriter.formatFloat(dx), ContentStreamWriter.formatFloat(-dy));
		} else {
			output.writeOperatorLine("{0} {1} TD", ContentStreamWriter.formatFloat(dx), ContentStreamWriter.formatFloat(-dy));
			// TD sets the leading as a side effect in PDF, so only the tracked state is updated
			// here.
			context.getResources().getState().setTextLeading(dy);
		}
		rememberPosition(textm);
		lastMatrix = textm;
	}

	private void setTextMatrix(AffineMatrix value) throws Exception {
		output.writeResource(value, "Tm");
	}

	private static boolean isFlipMatrix(AffineMatrix value) {

		if ((value.getM11() == 1.0F) && (value.getM12() == 0.0F) && (value.getM21() == 0.0F) && (value.getM22() == -1.0F)) {
			return true;
		}
		return false;
	}

	private static AffineMatrix buildTextMatrix(FontFace fontFace, TextShape textShape) {
		// a skew of 0.34906584 rad (20 degrees) slants the glyphs
		AffineMatrix textm = new AffineMatrix(1.0F, 0.0F, fontFace.needsSyntheticItalic() ? 0.34906584F : 0.0F, -1.0F,

			textShape.getPosition().getX() * 72.0F, textShape.getPosition().getY() * 72.0F);

		return textm;
	}

	private void rememberPosition(AffineMatrix textMatrix) {
		textX = textMatrix.getDx();
		textY = textMatrix.getDy();
	}

	private void setRenderMode(int mode) throws Exception {
		context.getResources().setTextRenderMode(mode, output);
	}

	private boolean writeGlyphs(TextShape textshape, Type0Font pdfFont) throws Exception {
		output.writeToken("(");

		boolean mapTextRet = pdfFont.mapText(textshape.getText(), output.getWriter());
		output.writeString(")");
		// The pending operator is consumed here, so a quote chosen by positionText applies to this
		// run only.
		output.writeString(pendingOperator);
		pendingOperator = "Tj";

		return mapTextRet;
	}

	public static boolean canRenderText(TextFont font, String text) throws Exception {
		FontDescriptor metrics = FontConfigContext.getDefaultMetrics().tryLoadFont(font.getFamilyName(),
			font.getStyleFlags());

		// A font whose metrics cannot be loaded counts as unable to render anything.
		if (null == metrics) {
			return false;
		}

		IndexRange[] segments = TextSegmenter.getInstance().segment(text);

		for (int i = 0; i < segments.length; i++) {
			IndexRange segment = segments[i];

			// Line breaks are skipped, so text made only of them passes whenever the font loads.
			if (segment.startIndex == '\n' || segment.startIndex == '\r') {
				continue;
			}

			if (!metrics.getGlyphTable().containsCode(segment.startIndex)) {
				return false;
			}
		}

		return true;
	}

	public static TextFont chooseFallbackFont(TextFont origin, String text) throws Exception {

		// Families whose name contains amazing, in any letter case, are kept unchanged.
		if (origin.getFamilyName().toLowerCase().indexOf("amazing") != -1) {
			return origin;
		}

		TextFont arial_unicode = null;
		if (FontFactory.getInstance().tryLoadFont("Arial Unicode MS", origin.getStyleFlags()) != null) {
			arial_unicode = FontFactory.getInstance().createMetrics("Arial Unicode MS", origin.getSize(),
				origin.getStyleFlags());
		}
		TextFont ms_gothic = FontFactory.getInstance().createMetrics("MS Gothic", origin.getSize(),
			origin.getStyleFlags());

		TextFont times_new_roman = FontFactory.getInstance().createMetrics("Times New Roman", origin.getSize(),
			origin.getStyleFlags());
		TextFont emoji = FontFactory.getInstance().createMetrics("Segoe UI Emoji", origin.getSize(),
			origin.getStyleFlags());
		TextFont arial = FontFactory.getInstance().createMetrics("Arial", origin.getSize(), origin.getStyleFlags());
		// For these two families the wide-coverage font is used if it loaded and covers the text;
		// otherwise the last-resort font is returned without a glyph check.
		if ("Arial".equals(origin.getFamilyName()) || "Calibri".equals(origin.getFamilyName())) {
			if (arial_unicode != null && canRenderText(arial_unicode, text)) {
				return arial_unicode;
			}
			return ms_gothic;
		}

		if ("Corbel".equals(origin.getFamilyName())) {
			if (arial != null && canRenderText(arial, text)) {
				return arial;
			}
		}

		// Remaining order: the serif font, the wide-coverage font, the emoji font, then a font the
		// factory finds for the text, and the last-resort font after that.
		if (canRenderText(times_new_roman, text)) {
			return times_new_roman;
		}

		if (arial_unicode != null && canRenderText(arial_unicode, text)) {
			return arial_unicode;
		}

		if (emoji != null && canRenderText(emoji, text)) {
			return emoji;
		}

		IndexRange[] segments = TextSegmenter.getInstance().segment(text);
		if (segments.length > 0) {
			FontDescriptor fontSegment = FontFactory.getInstance().findFontForText(origin.getStyleFlags(), text);
			if (fontSegment != null) {
				return new TextFont(origin.getSize(), origin.getStyleFlags(), fontSegment);
			}

		}

		return ms_gothic;
	}
}
