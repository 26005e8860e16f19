/*
 * Adds header and footer text to a rendered page. The constructor resolves the font once. render
 * then places up to six text pieces (left, center and right, for both header and footer) in page
 * units. Each piece has its field codes replaced through resolveText and is appended as a
 * TextShape to a content child of the canvas. Empty pieces are skipped.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.ColorConverter;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.FontFactory;
import com.aspose.diagram.pdf.PageCanvas;
import com.aspose.diagram.pdf.ShapeContent;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.pdf.TextShape;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.SizeF;

/// <summary>
/// Draws the header and footer text of a rendered page
/// </summary>
class HeaderFooterRenderer extends ScaledUnitConverter {
	/// <summary>
	/// Current rendering page
	/// </summary>
	private Page page;
	/**
	 * Source of the six texts, the margins, the color and the font settings.
	 */
	private HeaderFooter headerFooter;
	private TextFont font;
	/**
	 * One twelfth divided by scale. It is used as the font size when no usable size is set.
	 */
	private float unit;

	public HeaderFooterRenderer(Page page, float scale, double dpi, HeaderFooter headerFooter, String headerFooterFontFamily) {
		super(scale, dpi);
		this.page = page;
		this.headerFooter = headerFooter;

		this.loadFont(headerFooterFontFamily);
	}

	public void render(PageCanvas rect) {
		if (headerFooter.isEmpty())
			return;

		toPoints(rect.getWidth());
		toPoints(rect.getHeight());

		// Page size in page units. Center and right positions are derived from this width.
		float newWidth = (float) page.getPageSheet().getPageProps().getPageWidth().getValue();
		float newHeight = (float) page.getPageSheet().getPageProps().getPageHeight().getValue();		

		float x = 0f;
		String text = "";
		float textWidth = 0f;
		float y = 0f;

		Color drawColor = headerFooter.getHeaderFooterColor();

		// Draw header
		if (headerFooter.getHeaderLeft().length() > 0) {
			x = (float) headerFooter.getHeaderMargin().getValue();
			// Header y is margin minus page height plus 0.1. For example, height 11 and margin
			// 0.25 give -10.65, near the top once y is mirrored in drawText.
			y = (float) headerFooter.getHeaderMargin().getValue() - newHeight + (float) .1;
			drawText(rect, drawColor, new PointF(x, y), resolveText(headerFooter.getHeaderLeft()));
		}

		if (headerFooter.getHeaderCenter().length() > 0) {
			textWidth = font.measureString(resolveText(headerFooter.getHeaderCenter()));
			// Centering example: width 8.5 and text width 1 give x = 3.75.
			x = newWidth / 2 - textWidth / 2;
			y = (float) headerFooter.getHeaderMargin().getValue() - newHeight + (float) .1;
			drawText(rect, drawColor, new PointF(x, y), resolveText(headerFooter.getHeaderCenter()));
		}

		if (headerFooter.getHeaderRight().length() > 0) {
			textWidth = font.measureString(resolveText(headerFooter.getHeaderRight()));
			// Right alignment keeps the margin on the right: 8.5 - 1 - 0.25 = 7.25.
			x = newWidth - textWidth - (float) headerFooter.getHeaderMargin().getValue();
			y = (float) headerFooter.getHeaderMargin().getValue() - newHeight + (float) .10;
			drawText(rect, drawColor, new PointF(x, y), resolveText(headerFooter.getHeaderRight()));
		}

		// Draw footer
		if (headerFooter.getFooterLeft().length() > 0) {
			x = (float) headerFooter.getFooterMargin().getValue();
			// Footer y is minus the margin minus 0.05, so margin 0.25 gives -0.30, near the bottom
			// edge.
			y = -(float) headerFooter.getFooterMargin().getValue() - (float) .05;
			drawText(rect, drawColor, new PointF((float) x, (float) y), resolveText(headerFooter.getFooterLeft()));
		}

		if (headerFooter.getFooterCenter().length() > 0) {
			textWidth = font.measureString(resolveText(headerFooter.getFooterCenter()));
			x = newWidth / 2 - textWidth / 2;
			y = -(float) headerFooter.getFooterMargin().getValue() - (float) .05;
			drawText(rect, drawColor, new PointF((float) x, (float) y), resolveText(headerFooter.getFooterCenter()));
		}

		if (headerFooter.getFooterRight().length() > 0) {
			textWidth = font.measureString(resolveText(headerFooter.getFooterRight()));
			x = newWidth - textWidth - (float) headerFooter.getFooterMargin().getValue();
			y = -(float) headerFooter.getFooterMargin().getValue() - (float) .05;
			drawText(rect, drawColor, new PointF((float) x, (float) y), resolveText(headerFooter.getFooterRight()));
		}
	}

	private void drawText(PageCanvas rect, Color color, PointF location, String text) {
		// Text is added to child 0 of the canvas, or to child 1 when the diagram's isTrusted flag
		// is set. Nothing is drawn if that child is not a ShapeContent.
		ShapeContent shape = (ShapeContent) ((rect.getChild(0)) instanceof ShapeContent ? (rect.getChild(0)) : null);
		Diagram d = page.getDiagram();
		if (d != null && d.isTrusted())
			shape = (ShapeContent) ((rect.getChild(1)) instanceof ShapeContent ? (rect.getChild(1)) : null);

		if (shape == null)
			return;

		DrawColor dColor = ColorConverter.fromColor(color);
		// A transparent color would make the text invisible, so it is replaced by opaque black.
		if (dColor.isTransparent())
			dColor = DrawColor.ARGB_FF000000;

		// Background ARGB 00000000 is fully transparent.
		TextShape hfShape = new TextShape(font, dColor, DrawColor.ARGB_00000000, location, text, new PointF(), 0);
		toPoints(rect.getHeight());
		// Scales y by -1, matching the negative y positions computed in render.
		hfShape.setLineStyle(new AffineMatrix(1, 0, 0, -1, 0, 0));
		shape.addChild(hfShape);
	}

	private String resolveText(String input) {
		NamedRevision data = new NamedRevision();
		// Page numbers are one-based: page index 0 becomes 1. The order is the total page count,
		// the name is the diagram path, and the description is the page name, or NameU when the
		// name is null.
		data.setId(page.getIndex() + 1);
		data.setOrder(page.getDiagram().getPages().getCount());
		data.setName(page.getDiagram().getPath());
		data.setDescription(page.getName() == null ? page.getNameU()
				: page.getName());

		return HeaderFooterCodes.replaceCodes(input, data);
	}

	private void loadFont(String fallbackFontFamily) {
		unit = (float) (1.0 / 12.0 / this.scale);
		// This works out to |height| / dpi / scale. For example, height 96 at 96 dpi and scale 1
		// gives 1.0.
		float fontSize = (float) ((float) Math.abs(72.0 * headerFooter.getHeaderFooterFont().getHeight() / this.getDpi()) / 72.0 / this.scale);
		// A height of MIN_VALUE, or a result under 0.001, falls back to unit.
		fontSize = headerFooter.getHeaderFooterFont().getHeight() == Integer.MIN_VALUE || fontSize < 0.001f ? unit : fontSize;
		int fontStyle;

		// Style bits: bold is 1 when weight is at least 700, italic 2, underline 4 and strikeout
		// 8. Each of the last three is set only when its value is 2.
		fontStyle = headerFooter.getHeaderFooterFont().getWeight() >= 700 ? 1 : 0;
		if (headerFooter.getHeaderFooterFont().getStrikeOut() == 2)
			fontStyle |= 8;
		if (headerFooter.getHeaderFooterFont().getUnderline() == 2)
			fontStyle |= 4;
		if (headerFooter.getHeaderFooterFont().getItalic() == 2)
			fontStyle |= 2;
		font = FontFactory.getInstance().createMetrics(headerFooter.getHeaderFooterFont().getFaceName(), fontSize, fontStyle);
		// Fallback order: the configured face, then the given family at size unit with no style,
		// then Arial.
		if (font == null) {
			if (fallbackFontFamily != null && fallbackFontFamily.length() > 0)
				font = FontFactory.getInstance().createMetrics(fallbackFontFamily, unit, 0);
		}
		if (font == null)
			font = FontFactory.getInstance().createMetrics("Arial", unit, 0);
	}
}
