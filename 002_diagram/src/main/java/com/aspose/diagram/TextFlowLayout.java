/*
 * Lays out a shape's text runs as positioned glyph shapes grouped into lines, in either horizontal
 * flow or vertical flow (text direction 1). It handles word wrapping, tab stops, bullets,
 * right-to-left word reordering and paragraph spacing. A caller constructs it from a ShapeView,
 * sets the fonts, colour and tab stops, and calls layoutParagraph for each paragraph. It then
 * feeds each run to layoutText or addText, and finally calls collectLines to close the last line
 * and gather every TextShape. Throughout, the methods share the cursor in position, the line being
 * filled in currentLine and the finished lines in lines. The constructor also builds runOffsets
 * and wrapOffsets, which map each run to its place in the concatenated text so later calls can
 * tell whether a run starts a word.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.internal.system.CharInfo;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.FontFactory;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.pdf.TextRunWriter;
import com.aspose.diagram.pdf.TextShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;

class TextFlowLayout {
    /**
     * Layout cursor. In horizontal flow X is the advance along the line and Y the line's vertical
     * offset. In vertical flow the roles swap: glyph emission advances Y, which is compared
     * against the frame height.
     */
    private PointF position;
    /**
     * Finished lines, in the order finishLine or flushLineLayout closed them; collectLines reads
     * them back in this order.
     */
    private TextLineCollection lines;
    /**
     * Font whose metrics drive break tests, spacing, bullets and the space width in right-to-left
     * measuring; setOffsetX and the measuring code dereference it, so it must be set before text
     * is laid out.
     */
    private TextFont primaryFont;
    /**
     * Default candidate in pickFont and source of the text-case setting read in layoutText; it
     * must be set before any run is laid out.
     */
    private TextFont baseFont;
    /**
     * Used by pickFont for text with characters above U+00FF when the symbol font does not apply.
     */
    private TextFont fallbackFont;
    /**
     * Chosen by pickFont for non-Latin-1 text only when languageId is one of the three ids tested
     * there.
     */
    private TextFont symbolFont;
    /**
     * Selects the symbol font in pickFont, and, for the ids accepted by isEastAsianLang, makes
     * emitText emit justified text one character at a time.
     */
    private int languageId = 0;
    private DrawColor fillColor = DrawColor.BLACK;
    /**
     * Line being filled. finishLine and flushLineLayout add it to lines and replace it with a
     * fresh TextLine, so references to the old instance stop receiving shapes.
     */
    private TextLine currentLine;
    /**
     * Horizontal alignment code. computeAlignX centres for 1 and aligns to the far edge for 2;
     * values 3 and 4 make emitText split text into separate shapes and make finishLine trim
     * spaces.
     */
    private int horzAlign = 0;
    /**
     * Tab stops of the current paragraph, relative to the left margin; buildDefaultTabs shifts
     * them by the margin into defaultTabStops, while the vertical helpers read them unshifted.
     */
    private TabCollection paraTabStops;
    /**
     * Absolute tab stops used in horizontal flow; rebuilt on every layoutText call from
     * paraTabStops and tabStep.
     */
    private TabCollection defaultTabStops;
    private Para currentPara = null;
    /**
     * Paragraph line spacing. A positive value is a distance, a negative value is a multiple of
     * the font size, and zero or a non-finite value means half the font size per side (see
     * computeSpacing).
     */
    private DoubleValue lineSpacing;
    private DoubleValue spaceBefore;
    private DoubleValue spaceAfter;
    /**
     * Counts the newlines handled in vertical and horizontal runs; computeBulletIndent adds the
     * space-before only once this is nonzero.
     */
    private int lineCount = 0;
    /**
     * Starts as the left margin and becomes margin plus left indent when a paragraph sets an
     * indent; layoutCharacters uses it as the indent in vertical wrap checks.
     */
    private float shapeWidth;
    /**
     * Text bounds of the shape. Its width limits horizontal lines and its height limits vertical
     * lines; a zero width combined with a width formula enables autoFit.
     */
    private RectangleF frame;
    /**
     * Default tab interval; buildDefaultTabs replaces values of 0.001 or less with 0.5 so the stop
     * loop and bullet stepping never divide by or step by zero.
     */
    private float tabStep;
    /**
     * Becomes true after the first finishLine; until then computeSpacing takes the font size from
     * the shape instead of from primaryFont.
     */
    private boolean linesStarted = false;
    /**
     * True when the next glyph begins a line, so a bullet is drawn before it; cleared once a
     * bullet glyph is added.
     */
    private boolean atLineStart = true;
    /**
     * Set after a hard line break and cleared by the next character; computeBulletIndent reads it
     * for first-paragraph spacing.
     */
    private boolean pendingBreak = false;
    private boolean wrapEnabled = false;
    /**
     * Set when a tab is followed by U+3000, the full-width space; placeText then pushes the cursor
     * for fonts matching the family-name check.
     */
    private boolean fullWidthSpaceSeen = false;
    /**
     * Set in the constructor; only when true does drawGlyphs record the paragraph's space-after as
     * line trailing.
     */
    private boolean multiParagraph = false;
    /**
     * Horizontal room reserved after a bullet; layoutCharacters adds it to the advance in its wrap
     * tests.
     */
    private float bulletOffset = 0.0f;
    /**
     * Vertical alignment code read from the text block, defaulting to 1; 0 and 2 double the
     * computed spacing and choose how earlier lines shift.
     */
    private int verticalAlign = 1;
    /**
     * Alignment of the stop most recently found by tabOffsetFor; layoutRun reads it for a tab that
     * ends a run.
     */
    private int tabAlignment = 0;
    /**
     * Set by tabOffsetFor when a stop lies past the page bound it checks; no code shown here
     * resets it.
     */
    private boolean tabOverflow = false;
    private ShapeView shape;
    private double scale;
    /**
     * When true, layoutRun widens each run's line width by the run's own width, so text on shapes
     * with no fixed width does not wrap.
     */
    private boolean autoFit = false;
    /**
     * Chosen in the constructor from the shape's display text; selects the word-reordering branch
     * of layoutRun and mirrored positioning.
     */
    private boolean rightToLeft = false;
    private boolean pendingFlag = false;
    private IWarningCallback warningCallback;
    /**
     * Index in currentLine's shapes where the trailing partial word of the last run begins, or 0
     * when there is none; wrapPendingLine moves shapes from here to the next line.
     */
    private int pendingLineStart;
    /**
     * Concatenation of every Txt run of the inherited text, in order; runOffsets and wrapOffsets
     * index into it.
     */
    private String fullText = "";
    /**
     * Start offset in fullText of each word, where words are split on space, CR, LF, tab and
     * U+2028.
     */
    private int[] wrapOffsets;
    /**
     * Start offset in fullText of each Txt run, keyed by the run object, so layoutText can find
     * where a run sits in the whole text.
     */
    private Hashtable<Txt, Integer> runOffsets = new Hashtable<Txt, Integer>();
    private boolean allCaps;
    // Tokens for word wrapping: whitespace, '-', '/', '+', single CJK characters and other runs
    private static Regex tokenPattern = new Regex("(\\s+)|(\\-)|(\\/)|(\\+)|([\\u2E80-\\u9FFF\\uF900-\\uFAFF\\uFF00-\\uFFEF])|([^\\u2E80-\\u9FFF\\uF900-\\uFAFF\\uFF00-\\uFFEF\\s\\-\\/\\+]+)");

    /**
     * Small-caps mode, read by measureText, drawGlyphs and drawAt to draw lowercase letters as
     * scaled uppercase.
     */
    public boolean getAllCaps() {
        return allCaps;
    }

    public void setAllCaps(boolean value) {
        allCaps = value;
    }

    public void setWrapEnabled(boolean value) {
        wrapEnabled = value;
    }

    /**
     * Reads the frame, margins and alignment from the shape and opens the first line, vertical
     * when the text direction is 1. It ends by indexing the runs so that isRunStartOnBreak,
     * isAfterTab and applyCapitalization can work.
     */
    public TextFlowLayout(ShapeView shape, double globalScale, IWarningCallback warningCallback) throws Exception {
        this.shapeWidth = shape.getLeftMargin();
        this.frame = shape.getTextBounds();
        this.warningCallback = warningCallback;
        // A zero-width frame whose width comes from a formula is grown per run in layoutRun
        // instead of wrapping at zero.
        if (this.frame.getWidth() == 0.0f && shape.usesTextWidthFormula()) {
            this.autoFit = true;
        }
        // A missing or default inherited text block leaves the vertical alignment at 1.
        this.verticalAlign = ((shape.getInheritedTextBlock() != null && !shape.getInheritedTextBlock().isDefault()) ? shape.getInheritedTextBlock().getVerticalAlign().getValue() : 1);
        this.lines = new TextLineCollection();
        this.lineSpacing = new DoubleValue(0.0, 65);
        this.spaceBefore = new DoubleValue(0.0, 65);
        this.spaceAfter = new DoubleValue(0.0, 65);
        this.position = new PointF(0.0f, 0.0f);
        this.shape = shape;
        this.scale = globalScale;
        // Uses the empty string when there is no inherited text, so rightToLeft then depends only
        // on what isRtlText returns for "".
        this.rightToLeft = CharRunCopier.isRtlText(shape.getInheritedText() == null ? "" : shape.getShape().getDisplayText());
        // Sets multiParagraph when some paragraph other than the last has zero space-after, or has
        // a line spacing that is set and differs from -1.2. Example: two paragraphs where the
        // first has space-after 0 gives true; if the first has space-after 0.1 and default
        // spacing, the loop finds nothing.
        if (shape.getShape().getParas() != null && shape.getShape().getParas().getCount() > 1) {
            final Iterator iterator = shape.getShape().getParas().iterator();
            while (iterator.hasNext()) {
                final Para para = (Para) iterator.next();
                if (para.getIX() == shape.getShape().getParas().getCount() - 1 || (para.getSpAfter().getValue() != 0.0 && (para.getSpLine().isDefault() || para.getSpLine().getValue() == -1.2))) {
                    continue;
                }
                this.multiParagraph = true;
                break;
            }
        }
        // Both branches build the first line at offset 0 across the frame width; only the vertical
        // flag differs.
        if (shape.getInheritedTextBlock().getTextDirection().getValue() == 1) {
            this.currentLine = new TextLine(0.0f, this.frame.getWidth(), shape, true, true, this.rightToLeft);
        }
        else {
            this.currentLine = new TextLine(0.0f, this.frame.getWidth(), shape, true, false, this.rightToLeft);
        }
        this.indexTextRuns();
    }

    /**
     * Stores the value as the cursor's Y, the offset across lines. Negative values are first
     * raised by primaryFont's descent, so primaryFont must already be set.
     */
    public void setOffsetX(float offsetX) {
        if (offsetX < 0.0f) {
            offsetX += this.primaryFont.getDescent();
        }
        this.position.setY(offsetX);
    }

    public void setPrimaryFont(final TextFont font) {
        this.primaryFont = font;
    }

    public void setBaseFont(final TextFont font) {
        this.baseFont = font;
    }

    public void setFallbackFont(final TextFont font) {
        this.fallbackFont = font;
    }

    public void setSymbolFont(final TextFont font) {
        this.symbolFont = font;
    }

    public void setLanguageId(final int langId) {
        this.languageId = langId;
    }

    public void setFillColor(final DrawColor color) {
        this.fillColor = color;
    }

    public DrawColor getFillColor() {
        return this.fillColor;
    }

    /**
     * Applies a paragraph's alignment, spacing and indent. It does nothing while the current line
     * already holds shapes, so a paragraph's settings take effect only at a line start. A null
     * paragraph still replaces currentPara.
     */
    public void layoutParagraph(final Para paragraph) throws Exception {
        if (this.currentLine.getShapes().getCount() != 0) {
            return;
        }
        this.currentPara = paragraph;
        if (paragraph != null) {
            // Flag value 2 takes the alignment from the evaluated formula and swaps codes 0 and 2:
            // an evaluated 0 gives horzAlign 2, 2 gives 0, and 1 stays 1.
            if (paragraph.getFlags().getValue() == 2) {
                final ShapeFormulas shapeFormulas = new ShapeFormulas(this.shape.getShape(), paragraph);
                final double num = new CellFormulaEvaluator(shapeFormulas).evaluateNumber(paragraph.getHorzAlign().getUfe(), paragraph.getHorzAlign().getValue());
                if ((int) num == 0) {
                    this.horzAlign = 2;
                }
                else if ((int) num == 2) {
                    this.horzAlign = 0;
                }
                else {
                    this.horzAlign = (int) num;
                }
            }
            else {
                this.horzAlign = paragraph.getHorzAlign().getValue();
            }
            this.lineSpacing = paragraph.getSpLine();
            this.spaceBefore = paragraph.getSpBefore();
            this.spaceAfter = paragraph.getSpAfter();
            // shapeWidth and bulletOffset change only when the left indent is set. bulletOffset
            // keeps the raw indent value, not one divided by the page scale.
            if (!paragraph.getIndLeft().isDefault()) {
                this.shapeWidth = this.getLeftMargin() + this.getIndentLeft();
                if (!paragraph.getBullet().isDefault() && paragraph.getBullet().getValue() != 0) {
                    this.bulletOffset = (float) paragraph.getIndLeft().getValue();
                }
            }
        }
    }

    /**
     * Stores the paragraph's stops and default interval; nothing is built until buildDefaultTabs
     * runs on the next layoutText.
     */
    public void applyTabStops(final TabCollection tabs, final float defaultStep) {
        this.paraTabStops = tabs;
        this.tabStep = defaultStep;
    }

    /**
     * Entry point for one formatted run. Empty runs are ignored. A run that is exactly a line
     * break closes the line as a new paragraph, and a run that is exactly a tab moves the cursor
     * to the next stop. Any other run goes to layoutRun with flags from the run index.
     */
    public void layoutText(final Txt run) throws Exception {
        if (run.getText().length() == 0) {
            return;
        }
        String text = run.getText();
        // Rebuilt per run so changes to tab stops or margins since the last run take effect.
        this.buildDefaultTabs();
        // In vertical flow, the first run of an empty wrap line starts its advance after the
        // paragraph's left and first-line indents. This reads currentPara, so a paragraph must
        // have been set first.
        if (this.currentLine.isWrap() && this.currentLine.getShapes().getCount() == 0 && this.position.getX() == 0.0f && this.shape.getInheritedTextBlock().getTextDirection().getValue() == 1) {
            this.position.setY(this.position.getY() + (float) this.currentPara.getIndLeft().getValue() + (float) this.currentPara.getIndFirst().getValue());
        }
        final TextFont baseFont = this.baseFont;
        // Text case 1 upper-cases the whole run; case 2 upper-cases only the first letter of each
        // word that starts inside the run.
        if (baseFont.getTextCase() != null && !baseFont.getTextCase().isDefault()) {
            if (baseFont.getTextCase().getValue() == 1) {
                text = text.toUpperCase();
            }
            else if (baseFont.getTextCase().getValue() == 2) {
                text = this.applyCapitalization(run);
            }
        }
        if (!"\r\n".equals(text) && !"\n".equals(text)) {
            if ("\t".equals(text)) {
                this.startLineAtMargin();
                this.placeText("");
                return;
            }
            this.layoutRun(text, this.isRunStartOnBreak(run), this.isAfterTab(run), false);
            return;
        }
        // Closes the line as a fresh paragraph with skipLeading true; addText closes lines through
        // newLine with allowWrap true and leading kept.
        this.pendingBreak = true;
        this.atLineStart = true;
        this.finishLine(true, false, true);
    }

    /**
     * Fills defaultTabStops with absolute positions. Each paragraph stop is shifted by the left
     * margin; with no paragraph stops, a single stop is placed at the margin plus a non-negative
     * left indent. Regular stops every tabStep from the left margin are then appended past the
     * last one, but only when fewer than 50 fit.
     */
    private void buildDefaultTabs() throws Exception {
        if (this.defaultTabStops == null) {
            this.defaultTabStops = new TabCollection(null);
        }
        else {
            this.defaultTabStops.clear();
        }
        if (this.tabStep <= 0.001) {
            this.tabStep = 0.5f;
        }
        float firstTab;
        if (this.paraTabStops != null && this.paraTabStops.getCount() != 0) {
            for (Tab t : this.paraTabStops) {
                final Tab t2 = new Tab(null);
                t2.getPosition().setValue(t.getPosition().getValue() + this.getLeftMargin());
                t2.getAlignment().setValue(t.getAlignment().getValue());
                this.defaultTabStops.add(t2);
            }
            firstTab = (float) this.defaultTabStops.get(this.defaultTabStops.getCount() - 1).getPosition().getValue();
        }
        else {
            if (this.getIndentLeft() < 0.0f) {
                firstTab = this.getLeftMargin();
            }
            else {
                firstTab = this.getLeftMargin() + this.getIndentLeft();
            }
            final Tab t3 = new Tab(null);
            t3.getPosition().setValue(firstTab);
            this.defaultTabStops.add(t3);
        }
        // Example: frame width 2, scale 1, tabStep 0.5, left margin 0.1, no indent gives count 5.
        // The single stop is 0.1, and j = 1 to 5 add 0.6, 1.1, 1.6, 2.1 and 2.6; j = 0 is skipped
        // because 0.1 is not past 0.1 + 1e-05.
        final int count = (int) (this.frame.getWidth() / this.scale / this.tabStep) + 1;
        if (count < 50) {
            for (int j = 0; j <= count; ++j) {
                if (this.tabStep * j + this.getLeftMargin() > firstTab + 1e-05) {
                    firstTab = this.tabStep * j + this.getLeftMargin();
                    final Tab t4 = new Tab(null);
                    t4.getPosition().setValue(firstTab);
                    this.defaultTabStops.add(t4);
                }
            }
        }
    }

    /**
     * Like layoutText for text supplied directly: the text always counts as a word start, and
     * trailingSpace flips the flow choice in layoutRun. A bare line break closes the line through
     * newLine.
     */
    public void addText(final String text, final boolean trailingSpace) throws Exception {
        if (!"\r\n".equals(text) && !"\n".equals(text)) {
            this.layoutRun(text, true, false, trailingSpace);
            return;
        }
        this.pendingBreak = true;
        this.atLineStart = true;
        this.newLine(true);
    }

    /**
     * Closes the last line and returns every glyph shape from every line, after shifting each line
     * up by half the summed leading and trailing spacing. Call it once, after all runs.
     */
    public TextShapeCollection collectLines() throws Exception {
        double totalSpacing = 0.0;
        boolean isMultiline = false;
        boolean skipSpacing = false;
        double spacingAccum = 0.0;
        // Only a top-aligned text (vertical alignment 0) with several paragraphs and a positive
        // first-paragraph space-after gets an extra shift, applied later to reversed lines only.
        if (this.shape.getShape().getParas().getCount() > 1 && !this.shape.getShape().getParas().get(0).getSpAfter().isDefault() && this.shape.getShape().getParas().get(0).getSpAfter().getValue() > 0.0 && this.verticalAlign == 0) {
            spacingAccum = this.shape.getShape().getParas().get(0).getSpAfter().getValue();
        }
        // isMultiline is set only if a newline remains after the text passes through stripChar for
        // CR and then LF; only then does line leading count toward the shift.
        if (this.shape.getInheritedText() != null && CharRepeater.stripChar(CharRepeater.stripChar(this.shape.getInheritedText().getValue().getText(), '\r'), '\n').indexOf("\n") != -1) {
            isMultiline = true;
        }
        final TextShapeCollection result = new TextShapeCollection();
        // A line with shapes is always closed; an empty line is closed too unless it is a wrap
        // line.
        if (this.currentLine.getShapes().getCount() > 0) {
            this.newLine(false);
        }
        else if (!this.currentLine.isWrap()) {
            this.newLine(false);
        }
        for (int j = 0; j < this.lines.getCount(); ++j) {
            final TextLine t = this.lines.get(j);
            // Leading of every line but the last is added and trailing is subtracted at 1.56
            // times. Example: three lines with leading 0.1 in multiline text give 0.2, and each
            // line then moves up by 0.1.
            if (t.getLeading() != 0.0 && isMultiline && j != this.lines.getCount() - 1) {
                totalSpacing += t.getLeading();
            }
            if (t.getTrailing() != 0.0) {
                totalSpacing -= t.getTrailing() * 1.56f;
            }
            // Once a line follows an empty line, that line and all later ones are flagged
            // overflow, because skipSpacing is never reset.
            if (j > 0 && this.lines.get(j - 1).getShapes().getCount() == 0) {
                skipSpacing = true;
            }
            if (skipSpacing) {
                t.setOverflow(true);
            }
        }
        for (int j = 0; j < this.lines.getCount(); ++j) {
            final TextLine t = this.lines.get(j);
            // Reversed lines are the ones flushLineLayout marked in centred vertical flow; only
            // they also absorb the first paragraph's space-after.
            if (t.isReversed()) {
                t.moveY(t.getOrigin().getY() - (float) spacingAccum - (float) totalSpacing / 2.0f);
            }
            else {
                t.moveY(t.getOrigin().getY() - (float) totalSpacing / 2.0f);
            }
            final Iterator iterator = t.getShapes().iterator();
            while (iterator.hasNext()) {
                result.add((TextShape) iterator.next());
            }
        }
        return result;
    }

    /**
     * Returns the text bounds' width plus the raw left and right margin cell values, and the
     * bounds' height. Unlike getLeftMargin, these margins are not divided by the page scale.
     */
    private PointF createLineBounds() throws Exception {
        final PointF t = new PointF();
        final TextBlock tb = this.shape.getInheritedTextBlock();
        final float rightMargin = !tb.getRightMargin().isDefault() ? (float) tb.getRightMargin().getValue() : 0.0f;
        final float leftMargin = !tb.getLeftMargin().isDefault() ? (float) tb.getLeftMargin().getValue() : 0.0f;
        t.setX(this.shape.getTextBounds().getWidth() + rightMargin + leftMargin);
        t.setY(this.shape.getTextBounds().getHeight());
        return t;
    }

    /**
     * True when the current paragraph has a nonzero bullet and the current line is a wrap line;
     * layout code uses it to decide whether a bullet glyph starts the line.
     */
    private boolean hasBulletInLine() {
        return this.currentPara != null && !this.currentPara.getBullet().isDefault() && this.currentPara.getBullet().getValue() != 0 && this.currentLine.isWrap();
    }

    /**
     * Same as hasBulletInLine but without the line check; the right-to-left branch uses it after
     * an explicit newline.
     */
    private boolean hasBullet() {
        return this.currentPara != null && !this.currentPara.getBullet().isDefault() && this.currentPara.getBullet().getValue() != 0;
    }

    /**
     * Each margin getter returns 0 for a default cell, and otherwise the cell value divided by the
     * shape's page-to-drawing scale.
     */
    private float getRightMargin() throws Exception {
        final TextBlock tb = this.shape.getInheritedTextBlock();
        return !tb.getRightMargin().isDefault() ? (float) tb.getRightMargin().getValue() / this.shape.getPageToDrawingScale() : 0.0f;
    }

    private float getLeftMargin() throws Exception {
        final TextBlock tb = this.shape.getInheritedTextBlock();
        return !tb.getLeftMargin().isDefault() ? (float) tb.getLeftMargin().getValue() / this.shape.getPageToDrawingScale() : 0.0f;
    }

    private float getTopMargin() throws Exception {
        final TextBlock tb = this.shape.getInheritedTextBlock();
        return !tb.getTopMargin().isDefault() ? (float) tb.getTopMargin().getValue() / this.shape.getPageToDrawingScale() : 0.0f;
    }

    private float getBottomMargin() throws Exception {
        final TextBlock tb = this.shape.getInheritedTextBlock();
        return !tb.getBottomMargin().isDefault() ? (float) tb.getBottomMargin().getValue() / this.shape.getPageToDrawingScale() : 0.0f;
    }

    /**
     * Unlike the other indent getters, this one does not test for a default cell; with no current
     * paragraph it returns 0.
     */
    private float getIndentLeft() {
        if (this.currentPara != null) {
            return (float) this.currentPara.getIndLeft().getValue() / this.shape.getPageToDrawingScale();
        }
        return 0.0f;
    }

    private float getIndentRight() {
        if (this.currentPara != null) {
            if (this.currentPara.getIndRight().isDefault()) {
                return 0.0f;
            }
            return (float) this.currentPara.getIndRight().getValue() / this.shape.getPageToDrawingScale();
        }
        return 0.0f;
    }

    private float getIndentFirst() {
        if (this.currentPara != null && !this.currentPara.getIndFirst().isDefault()) {
            return (float) this.currentPara.getIndFirst().getValue() / this.shape.getPageToDrawingScale();
        }
        return 0.0f;
    }

    /**
     * Builds the stops lazily for callers such as tabOffsetFor that may run before layoutText has
     * built them.
     */
    private TabCollection getDefaultTabs() throws Exception {
        if (this.defaultTabStops == null) {
            this.buildDefaultTabs();
        }
        return this.defaultTabStops;
    }

    /**
     * A line counts as started once it has a shape or the cursor has moved off its origin;
     * positionLine and startLineAtMargin act only on lines that have not started.
     */
    private boolean isLineDirty() {
        return this.currentLine.getShapes().getCount() > 0 || this.position.getX() != this.currentLine.getOrigin().getX();
    }

    /**
     * Sets the start X of a horizontal line that has not started. Right-to-left lines start at
     * textWidth minus the right indent and margin; other lines start at the left indent plus
     * margin. Wrap lines add the first-line indent, and negative results clamp to 0. Example:
     * margin 0.1, indent 0.5, first indent -0.25 gives 0.35.
     */
    private void positionLine(final float textWidth) throws Exception {
        if (!this.currentLine.isVertical() && !this.isLineDirty()) {
            if (this.rightToLeft) {
                this.position.setX(textWidth - this.getIndentRight() - this.getRightMargin());
            }
            else {
                this.position.setX(this.getIndentLeft() + this.getLeftMargin());
            }
            if (this.currentLine.isWrap()) {
                this.position.setX(this.position.getX() + this.getIndentFirst());
            }
            if (this.position.getX() < 0.0f) {
                this.position.setX(0.0f);
            }
            this.currentLine.moveX(this.position.getX());
        }
    }

    /**
     * Same as the left-to-right branch of positionLine whatever the direction. layoutRun calls it
     * before every character, and it has effect only until the line starts.
     */
    private void startLineAtMargin() throws Exception {
        if (!this.currentLine.isVertical() && !this.isLineDirty()) {
            this.position.setX(this.getIndentLeft() + this.getLeftMargin());
            if (this.currentLine.isWrap()) {
                this.position.setX(this.position.getX() + this.getIndentFirst());
            }
            if (this.position.getX() < 0.0f) {
                this.position.setX(0.0f);
            }
            this.currentLine.moveX(this.position.getX());
        }
    }

    /**
     * Returns the advance of text in the font pickFont chooses, adding the font's tracking once
     * per character when that tracking is finite and nonzero.
     */
    private float measureText(final String text) throws Exception {
        float width = 0.0f;
        final TextFont selectedFont = this.pickFont(text);
        float fTracking = 0.0f;
        if (selectedFont.getTracking() != 0.0f && !Float.isInfinite(selectedFont.getTracking())) {
            fTracking = selectedFont.getTracking();
        }
        if (!this.getAllCaps()) {
            // Right-to-left text in a font other than the primary one is measured word by word on
            // spaces, with each gap counted as one primary-font space.
            if (CharRunCopier.isRtlText(text) && !CharRepeater.equalsString(selectedFont.getFamilyName(), this.primaryFont.getFamilyName())) {
                final String[] parts = CharRepeater.splitByChar(text, ' ');
                for (final String part : parts) {
                    width += selectedFont.measureScaledString(part);
                }
                return width + (this.primaryFont.measureScaledString(" ") * (parts.length - 1) + fTracking * text.length());
            }
            return selectedFont.measureScaledString(text) + fTracking * text.length();
        }
        // In small-caps mode an all-uppercase text is measured as is. Otherwise each character is
        // measured as its uppercase form: lowercase ones in a 0.78-size font with 0.78 of the
        // tracking. Example "Ab": width(A) + t plus width(B at 78%) + 0.78t.
        final String upper = text.toUpperCase();
        if (CharRepeater.equalsString(upper, text)) {
            return selectedFont.measureScaledString(text) + fTracking * text.length();
        }
        final TextFont capsFont = FontFactory.getInstance().createMetrics(selectedFont.getFamilyName(), selectedFont.getSize() * 0.78f, selectedFont.getStyleFlags());
        for (int i = 0; i < text.length(); ++i) {
            if (upper.charAt(i) == text.charAt(i)) {
                width += selectedFont.measureScaledString("" + upper.charAt(i)) + fTracking;
            }
            else {
                width += capsFont.measureScaledString("" + upper.charAt(i)) + fTracking * 0.78f;
            }
        }
        return width;
    }

    /**
     * Concatenates the Txt runs into fullText, recording each run's start, and then records each
     * word's start. The run order here must match the order runs reach layoutText for the offsets
     * to line up.
     */
    private void indexTextRuns() {
        final Text targetText = this.shape.getInheritedText();
        if (this.shape == null || this.shape.getInheritedText() == null) {
            return;
        }
        for (int j = 0; j < targetText.getValue().getCount(); ++j) {
            final FormatTxt cFormat = targetText.getValue().get(j);
            if (cFormat instanceof Txt) {
                final Txt run = (Txt) cFormat;
                this.runOffsets.put(run, this.fullText.length());
                this.fullText += run.getText();
            }
        }
        // Splitting can yield empty strings between adjacent separators; these are dropped so each
        // wrapOffsets entry belongs to a real word.
        final String[] strArray = this.fullText.split(" |\\r|\\n|\\t|\\u2028");
        final ArrayList<String> list = new ArrayList<String>();
        for (int j = 0; j < strArray.length; ++j) {
            if (strArray[j] != null && strArray[j].length() > 0) {
                list.add(strArray[j]);
            }
        }
        final String[] paraWordsAll = list.toArray(new String[list.size()]);
        this.wrapOffsets = new int[paraWordsAll.length];
        if (paraWordsAll.length > 0) {
            // Each search starts after the previous word, so repeated words map to successive
            // occurrences. Example "ab cd ab" gives 0, 3, 6.
            this.wrapOffsets[0] = this.fullText.indexOf(paraWordsAll[0], 0);
            for (int j = 1; j < paraWordsAll.length; ++j) {
                if (this.wrapOffsets[j - 1] + paraWordsAll[j - 1].length() < this.fullText.length()) {
                    this.wrapOffsets[j] = this.fullText.indexOf(paraWordsAll[j], this.wrapOffsets[j - 1] + paraWordsAll[j - 1].length());
                }
            }
        }
    }

    /**
     * True only for the eleven language ids listed.
     */
    private boolean isEastAsianLang(final int lang) {
        return lang == 4 || lang == 31748 || lang == 2052 || lang == 3076 || lang == 5124 || lang == 4100 || lang == 1028 || lang == 1041 || lang == 17 || lang == 1042 || lang == 18;
    }

    /**
     * Starts from baseFont. Text with any character above U+00FF switches to the symbol font (for
     * three language ids) or to the fallback font when those are set. If the result's family name
     * lacks the tested substring and TextRunWriter reports it cannot render the text,
     * TextRunWriter's fallback choice is returned instead.
     */
    private TextFont pickFont(final String text) throws Exception {
        TextFont candidateFont = this.baseFont;
        if (!this.isLatin1Text(text)) {
            if ((this.languageId == 1037 || this.languageId == 2057 || this.languageId == 1025) && this.symbolFont != null) {
                candidateFont = this.symbolFont;
            }
            else if (this.fallbackFont != null) {
                candidateFont = this.fallbackFont;
            }
        }
        if (candidateFont.getFamilyName().indexOf("Segoe") == -1 && !TextRunWriter.canRenderText(candidateFont, text)) {
            candidateFont.getFamilyName();
            candidateFont = TextRunWriter.chooseFallbackFont(candidateFont, text);
        }
        return candidateFont;
    }

    /**
     * null counts as Latin-1; otherwise every char must be at most U+00FF.
     */
    private boolean isLatin1Text(final String text) {
        if (text == null) {
            return true;
        }
        final char[] chars = text.toCharArray();
        for (final char ch : chars) {
            if (!this.isLatin1Char(ch)) {
                return false;
            }
        }
        return true;
    }

    private boolean isLatin1Char(final char c) {
        return c <= '\u00ff';
    }

    /**
     * null counts as containing a surrogate, which makes emitWord draw it as a single run rather
     * than per character.
     */
    private boolean containsSurrogate(final String text) {
        if (text == null) {
            return true;
        }
        final char[] chars = text.toCharArray();
        for (final char ch : chars) {
            if (this.isSurrogate(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.isSurrogate alone covers both halves; the result is true for any high or low
     * surrogate code unit.
     */
    private boolean isSurrogate(final char c) {
        final boolean highSurrogate = Character.isHighSurrogate(c);
        final boolean lowSurrogate = Character.isLowSurrogate(c);
        final boolean surrogatePair = Character.isSurrogate(c);
        return highSurrogate || lowSurrogate || surrogatePair;
    }

    /**
     * Vertical-flow handling of text that contains tabs. The text is split on LF and U+2028, each
     * piece's tab-separated spans are placed on successive tab stops, and new lines are started
     * between pieces. The text must not be empty, since its first character is read.
     */
    private void layoutWords(final String text, final boolean wordStart) throws Exception {
        // A leading line break closes the current line before the pieces are laid out.
        if (text.toCharArray()[0] == '\n' || text.toCharArray()[0] == '\u2028') {
            this.newLine(true);
        }
        final String[] paras = CharRepeater.splitByChars(text, new char[] { '\n', '\u2028' });
        boolean isDiv = false;
        if (paras.length == 0) {
            return;
        }
        for (int i = 0; i < paras.length; ++i) {
            String para = paras[i];
            if (!CharRepeater.equalsString(this.stripControlChars(para), "")) {
                // A piece without tabs is laid out as an ordinary run, with a line break after
                // every piece but the last.
                if (para.indexOf(9) < 0) {
                    this.layoutRun(para, wordStart, false, false);
                    if (i < paras.length - 1) {
                        this.newLine(true);
                    }
                    continue;
                }
                // When, after leading spaces are trimmed, a tab still comes after other text, the
                // text before the first tab is emitted first.
                if (CharRepeater.trimStart(paras[i], " ".toCharArray()).indexOf(9) > 0) {
                    this.emitText(para.substring(0, 0 + paras[i].indexOf(9)));
                    para = CharRepeater.substringOf(paras[i], 0, paras[i].indexOf(9));
                }
                final String[] spans = CharRepeater.splitByChar(para, '\t');
                for (int j = 0; j < spans.length; ++j) {
                    final String span = this.stripControlChars(spans[j]);
                    if (!CharRepeater.equalsString(span.trim(), "")) {
                        // Both branches move to the next stop. A span that overflows the frame
                        // width also moves to one more stop once an empty span past the second has
                        // set isDiv.
                        if (this.position.getX() + this.measureText(span) > this.frame.getWidth() + 0.055) {
                            this.placeText(span);
                            if (isDiv) {
                                this.placeText("");
                            }
                        }
                        else {
                            this.placeText(span);
                        }
                        this.layoutRun(span, wordStart || j > 0, false, false);
                    }
                    else {
                        // An empty span whose next stop lies beyond the frame width starts a new
                        // line before the tab is placed.
                        if (this.tabOffsetFor(span) > this.frame.getWidth()) {
                            this.newLine(false);
                            this.placeText(span);
                        }
                        if (j > 1) {
                            isDiv = true;
                        }
                    }
                }
            }
            if (i < paras.length - 1) {
                this.newLine(true);
                // When the whole text ends with a tab, the new line after a piece also starts at
                // the first tab stop.
                if (text.charAt(text.length() - 1) == '\t') {
                    this.placeText("");
                }
            }
        }
    }

    /**
     * Finds the first default stop past the cursor X and returns where text of the given width
     * must start to align there: centred for alignment 1, ending at the stop for 2, starting at it
     * otherwise. The cursor is not moved. Example: stop 2.0, width 0.5, alignment 1 gives 1.75.
     * With no stop past the cursor, the cursor X is returned.
     */
    private float tabOffsetFor(final String text) throws Exception {
        int alignment = 0;
        float x = this.position.getX();
        this.position.getX();
        for (final Tab t : this.getDefaultTabs()) {
            if (!((float) t.getPosition().getValue() > this.position.getX() + 1e-05)) {
                continue;
            }
            x = (float) t.getPosition().getValue();
            alignment = t.getAlignment().getValue();
            this.tabAlignment = alignment;
            // The stop plus the right margin is compared with the page height cell value (the
            // factor 72/72 is 1); exceeding it sets tabOverflow.
            if (x + this.getRightMargin() > this.shape.getShape().getPage().getPageSheet().getPageProps().getPageHeight().getValue() * 72 / 72.0f) {
                this.tabOverflow = true;
            }
            break;
        }
        float layoutX;
        switch (alignment) {
            case 1: {
                layoutX = x - this.measureText(text) / 2.0f;
                break;
            }
            case 2: {
                layoutX = x - this.measureText(text);
                break;
            }
            default: {
                layoutX = x;
                break;
            }
        }
        return layoutX;
    }

    /**
     * Moves the cursor X to the next default stop past it, aligned for the given text, as in
     * tabOffsetFor. Vertical flow delegates to placeAtTab instead.
     */
    private void placeText(final String text) throws Exception {
        if (this.shape.getInheritedTextBlock().getTextDirection().getValue() == 1) {
            this.placeAtTab(text);
            return;
        }
        int alignment = 0;
        float cursor = this.position.getX();
        // For a primary family matching the name check, after a full-width space, a cursor before
        // ten tab steps jumps to half a unit short of that. Example: tabStep 0.5 moves the cursor
        // to 4.5.
        if (this.primaryFont.getFamilyName().indexOf("Gothic") != -1 && this.fullWidthSpaceSeen && cursor < this.tabStep * 10.0f) {
            cursor = this.tabStep * 10.0f - 0.5f;
        }
        float layoutX = cursor;
        // Stop positions are divided by scale here, unlike in tabOffsetFor. A negative cursor
        // jumps straight to 0 left-aligned instead of searching.
        if (!(this.position.getX() < 0.0f)) {
            for (final Tab t : this.getDefaultTabs()) {
                if ((float) t.getPosition().getValue() / this.scale > cursor + 1e-05) {
                    layoutX = (float) t.getPosition().getValue() / (float) this.scale;
                    alignment = t.getAlignment().getValue();
                    break;
                }
            }
        }
        else {
            layoutX = 0.0f;
            alignment = 0;
        }
        // Example: stop 1.0, alignment 2, text width 0.3 puts the cursor at 0.7; empty text sets
        // it to the stop.
        switch (alignment) {
            case 1: {
                this.position.setX(layoutX - this.measureText(text) / 2.0f);
                break;
            }
            case 2: {
                this.position.setX(layoutX - this.measureText(text));
                break;
            }
            default: {
                this.position.setX(layoutX);
                break;
            }
        }
    }

    /**
     * True when the run starts exactly at a word start in fullText or begins with a space. Runs
     * not found in runOffsets give false.
     */
    private boolean isRunStartOnBreak(final Txt currentText) {
        if (!this.runOffsets.containsKey(currentText)) {
            return false;
        }
        final int currentOffset = this.runOffsets.get(currentText).intValue();
        for (int i = 0; i < this.wrapOffsets.length; ++i) {
            if (this.wrapOffsets[i] == currentOffset) {
                return true;
            }
        }
        return currentText.getText().startsWith(" ");
    }

    /**
     * True when the character just before the run in fullText is a tab; layoutRun then uses it to
     * re-place the tab after a wrap.
     */
    private boolean isAfterTab(final Txt currentText) {
        if (!this.runOffsets.containsKey(currentText)) {
            return false;
        }
        final int currentOffset = this.runOffsets.get(currentText).intValue();
        return currentOffset > 0 && this.fullText.charAt(currentOffset - 1) == '\t';
    }

    /**
     * Upper-cases the first character of every word that begins inside this run. Example: a run
     * "foo bar" at offset 10 with word starts 10 and 14 becomes "Foo Bar". The loop ends at the
     * first word start at or past the run's end.
     */
    String applyCapitalization(final Txt run) {
        String text = run.getText();
        if (!this.runOffsets.containsKey(run)) {
            return text;
        }
        final int runStart = this.runOffsets.get(run).intValue();
        for (int i = 0; i < this.wrapOffsets.length && this.wrapOffsets[i] < runStart + run.getText().length(); ++i) {
            if (this.wrapOffsets[i] >= runStart) {
                final int localIdx = this.wrapOffsets[i] - runStart;
                text = text.substring(0, 0 + localIdx) + text.substring(localIdx, localIdx + 1).toUpperCase() + text.substring(localIdx + 1);
            }
        }
        return text;
    }

    /**
     * Draws a bullet for a right-to-left line. It computes where text starts after the bullet,
     * stores the gap in bulletOffset and moves the cursor left past it. The line is then marked
     * fixed.
     */
    private void layoutBullet(final float lineWidth) throws Exception {
        String bulletStr = BulletSymbols.getBulletSymbol(this.currentPara);
        if (bulletStr.length() == 0) {
            return;
        }
        // Called before measuring so the cursor holds the line's start when the line has not
        // started.
        this.positionLine(lineWidth);
        float scaleFactor = 1.0f;
        if (this.currentPara.getBullet().getValue() == 1) {
            scaleFactor = 0.8f;
        }
        // Bullet type 1 is drawn at 80% size; a positive bullet font size on the paragraph
        // replaces the primary font's size.
        float bulletSize = this.primaryFont.getSize() * scaleFactor;
        if (!this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
            bulletSize = (float) this.currentPara.getBulletFontSize().getValue() * scaleFactor;
        }
        final float firstIndent = this.getLeftMargin() + this.getIndentLeft() + this.getIndentFirst();
        final float firstLineIndent = firstIndent > 0.0f ? firstIndent : 0.0f;
        // The generated symbol uses a fixed named font family, but a custom bullet string from the
        // paragraph is drawn in the primary font.
        TextFont bulletFont = FontFactory.getInstance().createMetrics("Arial Unicode MS", bulletSize, this.primaryFont.getStyleFlags());
        if (this.currentPara.getBulletStr() != null && this.currentPara.getBulletStr().getValue().length() > 0) {
            bulletStr = this.currentPara.getBulletStr().getValue();
            bulletFont = this.primaryFont;
        }
        // In vertical flow the bullet sits at the cursor, with a matrix that flips Y and is offset
        // by the frame height times 72, and the advance grows by the left indent.
        if (this.shape.getInheritedTextBlock().getTextDirection().getValue() == 1) {
            final TextShape bulletGlyph = new TextShape(bulletFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), bulletStr, this.primaryFont.getTextBounds(bulletStr), 0.0f);
            bulletGlyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.frame.getHeight() * 72.0f));
            this.currentLine.addShape(bulletGlyph);
            this.position.setY(this.position.getY() + this.getIndentLeft());
            this.atLineStart = false;
            return;
        }
        final float bulletGlyphWidth = bulletFont.measureString(bulletStr);
        float lineStart = bulletGlyphWidth + firstLineIndent;
        // Without a usable text position after the bullet, text starts at the first tab multiple
        // past bullet plus indent, capped at the left margin plus indent. Example: tabStep 0.5,
        // bullet 0.1, indent 0.2 gives 0.5, capped at 0.25, so bulletOffset is 0.05.
        if (this.currentPara.getTextPosAfterBullet().isDefault() || !(this.currentPara.getTextPosAfterBullet().getValue() > bulletGlyphWidth)) {
            for (int i = 0; i < 50; ++i) {
                if (this.tabStep * i > bulletGlyphWidth + firstLineIndent) {
                    lineStart = this.tabStep * i;
                    break;
                }
            }
            if (firstLineIndent > 1.0E-6) {
                if (this.getLeftMargin() + this.getIndentLeft() > 0.0f) {
                    lineStart = Math.min(lineStart, this.getLeftMargin() + this.getIndentLeft());
                }
            }
            else if (this.getIndentLeft() > 0.0f) {
                lineStart = Math.min(lineStart, this.getIndentLeft());
            }
        }
        else {
            lineStart = (float) this.currentPara.getTextPosAfterBullet().getValue() + firstLineIndent;
        }
        this.bulletOffset = lineStart - firstLineIndent;
        // Every glyph uses this baseline offset: half the frame height plus half the line spacing,
        // scaled by 72 in the matrix.
        final float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
        // The glyph is placed to the left of the cursor by its own width because right-to-left
        // text grows leftward.
        final TextShape glyph = new TextShape(bulletFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX() - bulletFont.measureString(bulletStr), this.position.getY()), bulletStr, this.primaryFont.getTextBounds(bulletStr), 0.0f);
        // Bullet type 3 shifts its glyph left by a tenth of its width within the matrix.
        if (this.currentPara.getBullet().getValue() == 3) {
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, bulletFont.measureString(bulletStr) * 72.0f * -0.1f, yOffset * 72.0f));
        }
        else {
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
        }
        this.currentLine.addShape(glyph);
        this.atLineStart = false;
        this.position.setX(this.position.getX() - this.bulletOffset);
        this.currentLine.markFixed();
    }

    /**
     * Left-to-right counterpart of layoutBullet. It starts from the margin and, after drawing the
     * bullet at the cursor, moves the cursor to where text begins. Right-to-left lines instead
     * move right by the bullet gap before drawing.
     */
    private void layoutBulletAtCursor() throws Exception {
        String bulletStr = BulletSymbols.getBulletSymbol(this.currentPara);
        if (bulletStr.length() == 0) {
            return;
        }
        this.startLineAtMargin();
        float scaleFactor = 1.0f;
        if (this.currentPara.getBullet().getValue() == 1) {
            scaleFactor = 0.8f;
        }
        float bulletSize = this.primaryFont.getSize() * scaleFactor;
        if (!this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
            bulletSize = (float) this.currentPara.getBulletFontSize().getValue() * scaleFactor;
        }
        else if (this.currentPara.getBulletFontSize().getValue() == 0.0) {
            bulletSize = 0.013888889f;
        }
        final float textOffset = this.getLeftMargin() + this.getIndentLeft() + this.getIndentFirst();
        final float firstLineIndent = textOffset > 0.0f ? textOffset : 0.0f;
        TextFont bulletFont = FontFactory.getInstance().createMetrics("Arial Unicode MS", bulletSize, this.primaryFont.getStyleFlags());
        if (this.currentPara.getBulletStr() != null && this.currentPara.getBulletStr().getValue().length() > 0) {
            bulletStr = this.currentPara.getBulletStr().getValue();
            bulletFont = this.primaryFont;
        }
        if (this.shape.getInheritedTextBlock().getTextDirection().getValue() == 1) {
            final TextShape bulletGlyph = new TextShape(bulletFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), bulletStr, this.primaryFont.getTextBounds(bulletStr), 0.0f);
            bulletGlyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.frame.getHeight() * 72.0f));
            this.currentLine.addShape(bulletGlyph);
            this.position.setY(this.position.getY() + this.getIndentLeft());
            this.atLineStart = false;
            return;
        }
        final float bulletGlyphWidth = bulletFont.measureString(bulletStr);
        float lineStart = bulletGlyphWidth + firstLineIndent;
        if (this.currentPara.getTextPosAfterBullet().isDefault() || !(this.currentPara.getTextPosAfterBullet().getValue() > bulletGlyphWidth)) {
            for (int i = 0; i < 50; ++i) {
                if (this.tabStep * i > bulletGlyphWidth + firstLineIndent) {
                    lineStart = this.tabStep * i;
                    break;
                }
            }
            if (firstLineIndent > 1.0E-6) {
                // The cap to margin plus indent applies only when it differs from the first-line
                // start, that is, when the first-line indent is nonzero.
                if (this.getLeftMargin() + this.getIndentLeft() > 0.0f && this.getLeftMargin() + this.getIndentLeft() != firstLineIndent) {
                    lineStart = Math.min(lineStart, this.getLeftMargin() + this.getIndentLeft());
                }
            }
            else if (this.getIndentLeft() > 0.0f) {
                lineStart = Math.min(lineStart, this.getIndentLeft());
            }
        }
        else {
            lineStart = (float) this.currentPara.getTextPosAfterBullet().getValue() + firstLineIndent;
        }
        this.bulletOffset = lineStart - firstLineIndent;
        final float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
        if (this.rightToLeft) {
            this.position.setX(this.position.getX() + this.bulletOffset);
        }
        final TextShape glyph = new TextShape(bulletFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), bulletStr, this.primaryFont.getTextBounds(bulletStr), 0.0f);
        if (this.currentPara.getBullet().getValue() == 3) {
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, bulletFont.measureString(bulletStr) * 72.0f * -0.1f, yOffset * 72.0f));
        }
        else {
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
        }
        this.currentLine.addShape(glyph);
        this.atLineStart = false;
        if (!this.rightToLeft) {
            this.position.setX(lineStart);
        }
        this.currentLine.markFixed();
    }

    /**
     * Appends the text's tokens to dest: whitespace runs, '-', '/', '+', single CJK characters and
     * other runs. A token that ends the text is kept only if it is whitespace, CJK or an other
     * run, so a trailing '-', '/' or '+' is dropped. Example: "ab-cd-" gives "ab", "-", "cd".
     */
    static void splitWords(final String source, final ArrayList dest) {
        final int srcLen = source.length();
        if (srcLen < 1) {
            return;
        }
        int i = 0;
        int c = 0;
        while (i < srcLen) {
            // The groups between them cover every character, so each match starts at i and its
            // length advances i without gaps.
            final Match m = TextFlowLayout.tokenPattern.match(source, i);
            if (!m.isSuccess()) {
                break;
            }
            i += m.getLength();
            if (i != srcLen) {
                if (m.getGroups().getGroup(1).isSuccess()) {
                    CollectionUtils.addAndGetIndex(dest, m.getValue());
                    ++c;
                    continue;
                }
                CollectionUtils.addAndGetIndex(dest, m.getValue());
                continue;
            }
            if (m.getGroups().getGroup(1).isSuccess() || m.getGroups().getGroup(5).isSuccess() || m.getGroups().getGroup(6).isSuccess()) {
                CollectionUtils.addAndGetIndex(dest, m.getValue());
            }
            break;
        }
    }

    /**
     * Lays out a run in vertical flow. Characters collect in a buffer that is emitted as glyphs
     * whenever a line break, a tab or the frame height forces a new column. Here the cursor Y is
     * the advance and the frame height is the limit.
     */
    private void layoutCharacters(final String runText, final boolean atWordStart) throws Exception {
        final char[] charSequence = runText.toCharArray();
        final float maxWidth = this.frame.getHeight();
        final StringBuilder buffer = new StringBuilder();
        boolean splitAfterTab = false;
        if (this.hasBulletInLine() && this.atLineStart) {
            this.layoutBulletAtCursor();
        }
        for (int k = 0; k < charSequence.length; ++k) {
            // LF and U+2028 both end the column, but only LF marks a new paragraph start for
            // bullets and spacing.
            if (this.isNewlineChar(charSequence[k])) {
                if (charSequence[k] != '\u2028') {
                    this.atLineStart = true;
                    this.pendingBreak = true;
                }
                this.emitGlyphs(StringBuilderHelper.toText(buffer));
                this.flushLineLayout(true);
                ++this.lineCount;
                buffer.delete(0, 0 + buffer.length());
                if (this.hasBulletInLine() && charSequence[k] == '\n' && k + 1 != charSequence.length) {
                    this.layoutBulletAtCursor();
                }
            }
            else if (charSequence[k] == '\t') {
                this.pendingBreak = false;
                final String words = runText.substring(k);
                // Two tabs in a row after some content emit the buffer at once so the second tab
                // starts from there.
                if (k < charSequence.length - 1 && charSequence[k + 1] == '\t' && (this.position.getY() != 0.0f || CharRepeater.trim(StringBuilderHelper.toText(buffer), " ".toCharArray()).length() != 0)) {
                    splitAfterTab = true;
                    this.emitGlyphs(StringBuilderHelper.toText(buffer));
                }
                // When the rest of the run has no newline and its tab-aligned start overflows the
                // height, the column is closed before tabbing.
                if (words.indexOf("\n") == -1 && this.position.getY() + this.tabAlignedX(words) > this.frame.getHeight() && CharRepeater.replaceStr(this.stripControlChars(words), "\t", "").length() > 0) {
                    this.flushLineLayout(false);
                }
                if (!splitAfterTab && (this.position.getY() != 0.0f || CharRepeater.trim(StringBuilderHelper.toText(buffer), " ".toCharArray()).length() != 0)) {
                    this.emitGlyphs(StringBuilderHelper.toText(buffer));
                }
                // A remainder that is just a tab only moves to the next stop, and the run ends.
                if ("\t".equals(CharRepeater.trim(words, " ".toCharArray()))) {
                    this.placeText("");
                    return;
                }
                // When the word after this tab will not fit, the column is closed and the word
                // starts at the first stop of the next one.
                if (k + 1 < charSequence.length && !this.isWhitespaceChar(charSequence[k + 1]) && this.position.getY() + this.measureWidthChars(this.wordAt(charSequence, k + 1)) > this.frame.getHeight()) {
                    this.flushLineLayout(false);
                    this.placeText("");
                    buffer.delete(0, 0 + buffer.length());
                }
                else {
                    // A tab ending the run hands the remainder to layoutWords, which handles its
                    // tab stops.
                    if (k + 1 >= charSequence.length) {
                        this.layoutWords(words, atWordStart);
                        return;
                    }
                    buffer.delete(0, 0 + buffer.length());
                    this.placeText("");
                }
            }
            else {
                this.pendingBreak = false;
                final float indent = this.shapeWidth;
                buffer.append(charSequence[k]);
                final String nextChar = (k + 1 < charSequence.length) ? Character.toString(charSequence[k + 1]) : "";
                // A break is considered at a break character, or when the buffer plus the next
                // character would pass the height; a zero height disables the width test.
                if ((this.isBreakChar(charSequence[k], this.primaryFont) && k < charSequence.length) || (maxWidth != 0.0f && !"\n".equals(nextChar) && this.position.getY() + indent + this.bulletOffset + this.measureWidthChars(StringBuilderHelper.toText(buffer) + nextChar) > maxWidth)) {
                    String nextWord = this.wordAt(charSequence, k + 1);
                    // For fonts matching the family-name checks on non-ASCII text, only the next
                    // character counts as the next word, since such text can break between
                    // characters; after '-' the following run of name characters is used.
                    if (this.primaryFont.getFamilyName().indexOf("Gothic") != -1 || ("SimSun".equals(this.primaryFont.getFamilyName()) && !"\r".equals(nextChar) && !ByteUtil.isAsciiText(runText))) {
                        nextWord = nextChar;
                        if (charSequence[k] == '-' && this.primaryFont.getFamilyName().indexOf("Gothic") != -1) {
                            nextWord = this.cjkRunAt(charSequence, k + 1);
                        }
                    }
                    final float indentBelowTop = indent - this.getTopMargin();
                    // A break happens when the buffer plus the next word overflows the advance
                    // limit. For alignment 0 or 3, a test on the X cursor can also trigger it.
                    if ((this.position.getY() + this.bulletOffset + this.measureWidthChars(StringBuilderHelper.toText(buffer) + nextWord) > maxWidth && nextWord.length() != 0 && !"\r".equals(nextChar)) || (this.position.getX() + indentBelowTop + this.bulletOffset + this.measureWidthChars(StringBuilderHelper.toText(buffer) + nextWord) > maxWidth && (this.horzAlign == 0 || this.horzAlign == 3))) {
                        final ArrayList tokens = new ArrayList();
                        final String parseText = StringBuilderHelper.toText(buffer);
                        splitWords(parseText, tokens);
                        // With several tokens, a Latin-1 buffer that does not end in a break
                        // character moves its last token to the next column. Other buffers are
                        // emitted whole, except that a trailing '(' or U+FF08 stays with the next
                        // column.
                        if (tokens.size() != 0 && tokens.size() != 1) {
                            final String lastToken = (String) tokens.get(tokens.size() - 1);
                            final String bufferString = StringBuilderHelper.toText(buffer);
                            final char last = bufferString.charAt(bufferString.length() - 1);
                            if (!this.isBreakChar(last, this.primaryFont) && (lastToken.length() != 1 || !this.isBreakChar(lastToken.charAt(0), this.primaryFont))) {
                                if (!"(".equals(nextChar) && last <= '\u00ff') {
                                    this.emitGlyphs(StringBuilderHelper.toText(buffer).substring(0, 0 + (buffer.length() - lastToken.length())));
                                    if (k + 1 != charSequence.length && !this.isNewlineChar(charSequence[k + 1])) {
                                        this.flushLineLayout(false);
                                    }
                                    if (k + 1 != charSequence.length && charSequence[k + 1] == '\t') {
                                        this.placeText("");
                                    }
                                    buffer.delete(0, 0 + (buffer.length() - lastToken.length()));
                                }
                                else {
                                    this.emitGlyphs(StringBuilderHelper.toText(buffer));
                                    if (k + 1 != charSequence.length && !this.isNewlineChar(charSequence[k + 1])) {
                                        this.flushLineLayout(false);
                                    }
                                    if (k + 1 != charSequence.length && charSequence[k + 1] == '\t') {
                                        this.placeText("");
                                    }
                                    buffer.delete(0, 0 + buffer.length());
                                }
                            }
                            else if (last != '(' && last != '\uff08') {
                                this.emitGlyphs(StringBuilderHelper.toText(buffer));
                                if (k + 1 != charSequence.length && !this.isNewlineChar(charSequence[k + 1])) {
                                    this.flushLineLayout(false);
                                }
                                if (k + 1 != charSequence.length && charSequence[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                buffer.delete(0, 0 + buffer.length());
                            }
                            else {
                                this.emitGlyphs(CharRepeater.substringOf(bufferString, bufferString.length() - 1, 1));
                                if (k + 1 != charSequence.length && !this.isNewlineChar(charSequence[k + 1])) {
                                    this.flushLineLayout(false);
                                }
                                if (k + 1 != charSequence.length && charSequence[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                buffer.delete(0, 0 + (buffer.length() - 1));
                            }
                        }
                        else {
                            final ArrayList combinedTokens = new ArrayList();
                            splitWords(parseText + nextWord, combinedTokens);
                            // A lone token that is not the whole text and is only a space, or
                            // gives no tokens with the next word, just closes the column and keeps
                            // the buffer.
                            if (!runText.equals(this.shape.getInheritedText().getValue().getText()) && (" ".equals(parseText) || combinedTokens.size() == 0)) {
                                this.flushLineLayout(false);
                            }
                            else {
                                this.emitGlyphs(parseText);
                                final boolean breakAtWord = parseText.length() == 1 && this.isBreakChar(parseText.charAt(0), this.primaryFont);
                                if (k + 1 != charSequence.length && !breakAtWord && !this.isNewlineChar(charSequence[k + 1]) && charSequence[k + 1] != '\r') {
                                    this.flushLineLayout(false);
                                }
                                if (k + 1 != charSequence.length && charSequence[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                buffer.delete(0, 0 + buffer.length());
                            }
                        }
                    }
                }
                // A run that ends in an opening parenthesis that overflows sends the parenthesis
                // to the next column. Example: buffer "abc(" emits "abc", closes the column and
                // keeps "(".
                if (this.isBreakChar(charSequence[k], this.primaryFont) && k == runText.length() - 1 && StringBuilderHelper.toText(buffer).length() > 1
                        && this.position.getY() + indent + this.bulletOffset + this.measureWidthChars(StringBuilderHelper.toText(buffer)) > maxWidth
                        && (charSequence[k] == '(' || charSequence[k] == '\uff08')) {
                    this.emitGlyphs(StringBuilderHelper.toText(buffer).substring(0, 0 + (buffer.length() - 1)));
                    this.flushLineLayout(false);
                    buffer.delete(0, 0 + (buffer.length() - 1));
                }
            }
        }
        // Emits what is left after the last break.
        if (StringBuilderHelper.toText(buffer).length() > 0) {
            this.emitGlyphs(StringBuilderHelper.toText(buffer));
        }
    }

    /**
     * Looks targetValue up in the shape's plain text. Only a match at index 0 continues, since any
     * later start returns "". It then returns the characters after it up to the first CR, LF, tab
     * or U+2028. Example: plain text "ab\tcd e" and target "ab\t" give "cd e".
     */
    private String readFollowingText(final String targetValue) {
        String textVal = "";
        final String plainText = this.shape.getShape().getPureText();
        final int startIndex = plainText.indexOf(targetValue);
        if (startIndex != -1) {
            if (startIndex + targetValue.length() > targetValue.length()) {
                return textVal;
            }
            for (final char ch : plainText.substring(startIndex + targetValue.length()).toCharArray()) {
                if (this.isWhitespaceChar(ch)) {
                    return textVal;
                }
                textVal = textVal + ch;
            }
        }
        return textVal;
    }

    /**
     * Lays out one run. Vertical flow is used when the text direction is 1 without trailing space,
     * or when trailing space is given in other directions. Otherwise right-to-left text is split
     * into words, reordered and drawn leftward, and left-to-right text is scanned character by
     * character with wrapping at the line width plus left margin.
     */
    private void layoutRun(final String text, final boolean atWordStart, final boolean allowLineBreaks, final boolean hasTrailingSpace) throws Exception {
        if ((this.shape.getInheritedTextBlock().getTextDirection().getValue() == 1 && !hasTrailingSpace) || (hasTrailingSpace && this.shape.getInheritedTextBlock().getTextDirection().getValue() != 1)) {
            this.currentLine.setVertical(true);
            this.layoutCharacters(text, atWordStart);
            return;
        }
        this.currentLine.setVertical(false);
        float lineWidth = this.frame.getWidth();
        final TextFont font = this.pickFont(text);
        if (this.autoFit) {
            // Auto-fit widens the limit by slightly more than the run's width, so the run itself
            // never wraps.
            lineWidth += font.measureString(text) * 1.01f;
        }
        this.positionLine(lineWidth);
        final StringBuilder lineBuffer = new StringBuilder();
        final char[] characters = text.toCharArray();
        if (characters.length == 0) {
            return;
        }
        // Text after a tab that ends the run, used to align it at its tab stop.
        final String upcomingText = this.readFollowingText(text);
        final String startWord = this.wordAt(characters, 0);
        // When the run's first word does not fit on a started line, either the trailing partial
        // word of the previous run moves down with it, or, for a word start, a new line begins.
        if (!this.rightToLeft && !this.isWhitespaceChar(characters[0]) && this.position.getX() + this.measureText(startWord) > lineWidth + this.getLeftMargin() && this.isLineDirty()) {
            if (this.pendingLineStart > 0 && !atWordStart) {
                this.wrapPendingLine();
            }
            else if (atWordStart) {
                // allowLineBreaks comes from isAfterTab in layoutText, so text that followed a tab
                // starts again at the first stop of the new line.
                if (allowLineBreaks) {
                    this.newLine(false);
                    this.startLineAtMargin();
                    this.placeText("");
                }
                else {
                    this.newLine(false);
                }
            }
        }
        if (this.hasBulletInLine() && this.atLineStart && !this.rightToLeft) {
            this.layoutBulletAtCursor();
        }
        if (this.rightToLeft) {
            final ArrayList compWords = new ArrayList();
            final ArrayList editWords = new ArrayList();
            if (this.hasBulletInLine()) {
                this.layoutBullet(lineWidth);
            }
            // CR becomes a space and three control characters are removed before splitting into
            // words.
            splitWords(CharRepeater.replaceStr(CharRepeater.replaceStr(CharRepeater.replaceStr(text.replace('\r', ' '), "\u008d", ""), "\u008e", ""), "\u008f", ""), compWords);
            for (int w = 0; w < compWords.size(); ++w) {
                final String word = (String) compWords.get(w);
                final TextHolder holder = new TextHolder();
                holder.value = word;
                CollectionUtils.addAndGetIndex(editWords, holder);
            }
            // The words are stored on the shape as TextHolders, reversed when there is more than
            // one, and reordered by BidiReorderer before drawing.
            this.shape.getShape().setTextHolders(editWords);
            if (this.shape.getShape().getTextHolders().size() > 1) {
                Collections.reverse(this.shape.getShape().getTextHolders());
            }
            new BidiReorderer().reorder(this.shape.getShape().getTextHolders(), true, true);
            for (int w = 0; w < this.shape.getShape().getTextHolders().size(); ++w) {
                final String word = ((TextHolder) this.shape.getShape().getTextHolders().get(w)).value;
                // A space that does not fit left of the cursor starts a new line before it is
                // drawn.
                if (word.indexOf("\n") == -1 && w != this.shape.getShape().getTextHolders().size() - 1 && " ".equals(word) && this.position.getX() < this.measureText(word)) {
                    this.newLine(false);
                    this.positionLine(lineWidth);
                    this.drawAt(word, lineWidth);
                }
                else if (w < this.shape.getShape().getTextHolders().size() - 1) {
                    final String nextWord = ((TextHolder) this.shape.getShape().getTextHolders().get(w + 1)).value;
                    if (word.indexOf("\n") != -1) {
                        this.newLine(false);
                        this.positionLine(lineWidth);
                        if (this.hasBullet()) {
                            this.layoutBullet(lineWidth);
                        }
                    }
                    else if (this.position.getX() - this.measureText(word) - this.measureText(nextWord) < 0.0f && ((!"\n".equals(CharRepeater.firstToken(nextWord, ' ')) && !" ".equals(nextWord)) || w != this.shape.getShape().getTextHolders().size() - 2)) {
                        if (this.position.getX() < this.measureText(word)) {
                            this.newLine(false);
                            this.positionLine(lineWidth);
                            this.drawAt(word, lineWidth);
                        }
                        else {
                            this.drawAt(word, lineWidth);
                            this.newLine(false);
                            this.positionLine(lineWidth);
                        }
                    }
                    else {
                        this.drawAt(word, lineWidth);
                    }
                }
                else if (word.indexOf("\n") != -1 && !this.wrapEnabled) {
                    this.newLine(false);
                    this.positionLine(lineWidth);
                }
                else {
                    this.drawAt(word, lineWidth);
                    this.positionLine(lineWidth);
                }
            }
            return;
        }
        for (int k = 0; k < characters.length; ++k) {
            // Has effect only until the line starts, so once the first character lands this call
            // is a no-op.
            this.startLineAtMargin();
            // A line break ends any pending word, so wrapPendingLine cannot move it afterwards.
            if (this.isNewlineChar(characters[k])) {
                this.clearPendingLine();
                if (characters[k] != '\u2028') {
                    this.atLineStart = true;
                    this.pendingBreak = true;
                }
                // The line is not closed for a last newline in middle-aligned text below a third
                // of the height when the buffer holds only spaces, or for a run ending in ") \r"
                // before the newline.
                final boolean innerOverflow = this.verticalAlign == 1 && k == text.length() - 1 && CharRepeater.trim(text, " \r\n".toCharArray()).length() != 0 && this.position.getY() * 3.0f > this.frame.getHeight() && lineBuffer.length() > 0 && CharRepeater.trim(StringBuilderHelper.toText(lineBuffer), " ".toCharArray()).length() == 0;
                final boolean trailingPrefix = k == text.length() - 1 && lineBuffer.length() == 0 && k > 3 && text.charAt(k - 3) == ')' && text.charAt(k - 2) == ' ' && text.charAt(k - 1) == '\r';
                if (!innerOverflow && !trailingPrefix) {
                    this.emitText(StringBuilderHelper.toText(lineBuffer));
                    this.finishLine(characters[k] != '\u2028', false, true);
                    ++this.lineCount;
                }
                lineBuffer.delete(0, 0 + lineBuffer.length());
                if (this.hasBulletInLine() && !this.rightToLeft && characters[k] == '\n' && k + 1 != characters.length) {
                    this.layoutBulletAtCursor();
                }
            }
            else if (characters[k] == '\t') {
                // A tab followed by U+3000 enables the cursor push in placeText.
                if (k + 1 < characters.length && characters[k + 1] == '\u3000') {
                    this.fullWidthSpaceSeen = true;
                }
                this.clearPendingLine();
                // Marks the line fixed once a tab is used.
                this.currentLine.markFixed();
                this.pendingBreak = false;
                if (StringBuilderHelper.toText(lineBuffer).length() != 0) {
                    this.emitText(StringBuilderHelper.toText(lineBuffer));
                    lineBuffer.delete(0, 0 + lineBuffer.length());
                }
                // For a tab that ends the run, the following text decides the stop. A
                // right-aligned stop past the page bound instead puts the cursor one tab step past
                // the margin.
                if (k + 1 == characters.length) {
                    if (this.tabOffsetFor(upcomingText) > this.frame.getWidth()) {
                        this.newLine(false);
                        this.startLineAtMargin();
                    }
                    if (this.tabAlignment == 2 && this.tabOverflow) {
                        this.position.setX(this.tabStep + this.getLeftMargin());
                        return;
                    }
                    this.placeText(upcomingText);
                    return;
                }
                // When the word after the tab would pass the line limit at its stop, a new line
                // starts at its first stop.
                if (!this.isWhitespaceChar(characters[k + 1]) && this.tabOffsetFor("") + this.measureText(this.wordAt(characters, k + 1)) > this.frame.getWidth() + this.getLeftMargin()) {
                    this.newLine(false);
                    this.startLineAtMargin();
                    this.placeText("");
                }
                else {
                    this.placeText("");
                    if (characters[k + 1] == '\t' && this.tabOffsetFor("") > this.frame.getWidth()) {
                        this.newLine(false);
                        this.startLineAtMargin();
                    }
                }
            }
            else {
                this.pendingBreak = false;
                // CR, LF, tab, U+2028 and U+008D are not buffered; plain spaces are, and they end
                // any pending partial word.
                if (!this.isWhitespaceChar(characters[k]) && !this.isSoftHyphen(characters[k])) {
                    lineBuffer.append(characters[k]);
                }
                if (characters[k] == ' ') {
                    this.clearPendingLine();
                }
                final String nextLetter = (k + 1 < characters.length) ? Character.toString(characters[k + 1]) : "";
                // A break is considered at a break character or when the buffer plus the next
                // character overflows.
                if (this.isBreakChar(characters[k], this.primaryFont) || this.position.getX() + this.measureText(StringBuilderHelper.toText(lineBuffer) + nextLetter) > lineWidth + this.getLeftMargin()) {
                    String nextWord = this.wordAt(characters, k + 1);
                    if (this.primaryFont.getFamilyName().indexOf("Gothic") != -1 || ("SimSun".equals(this.primaryFont.getFamilyName()) && !"\r".equals(nextLetter) && !ByteUtil.isAsciiText(text))) {
                        nextWord = this.cjkRunAt(characters, k + 1);
                    }
                    // The break happens only when the buffer plus the next word overflows and the
                    // next character is not CR.
                    if (nextWord.length() != 0 && !"\r".equals(nextLetter) && this.position.getX() + this.measureText(StringBuilderHelper.toText(lineBuffer) + nextWord) > lineWidth + this.getLeftMargin()) {
                        final ArrayList localTokens = new ArrayList();
                        final String lastWord = StringBuilderHelper.toText(lineBuffer);
                        splitWords(lastWord, localTokens);
                        // With several tokens, a Latin-1 buffer followed by a name character other
                        // than '(' or U+3000 keeps its last token for the next line. Other buffers
                        // are emitted whole, except a trailing '(' or U+FF08, which stays.
                        if (localTokens.size() != 0 && localTokens.size() != 1) {
                            final String lastToken = (String) localTokens.get(localTokens.size() - 1);
                            final String bufferString = StringBuilderHelper.toText(lineBuffer);
                            final char last = bufferString.charAt(bufferString.length() - 1);
                            if (!this.isBreakChar(last, this.primaryFont) && (lastToken.length() != 1 || !this.isBreakChar(lastToken.charAt(0), this.primaryFont))) {
                                if (!"(".equals(nextLetter) && !"\u3000".equals(nextLetter) && DiagramUtils.isValidNameChar(nextLetter.charAt(0)) && last <= '\u00ff') {
                                    this.emitText(StringBuilderHelper.toText(lineBuffer).substring(0, 0 + (lineBuffer.length() - lastToken.length())));
                                    if (k + 1 != characters.length && !this.isNewlineChar(characters[k + 1])) {
                                        this.newLine(false);
                                    }
                                    if (k + 1 != characters.length && characters[k + 1] == '\t') {
                                        this.placeText("");
                                    }
                                    lineBuffer.delete(0, 0 + (lineBuffer.length() - lastToken.length()));
                                }
                                else {
                                    this.emitText(StringBuilderHelper.toText(lineBuffer));
                                    if (k + 1 != characters.length && !this.isNewlineChar(characters[k + 1])) {
                                        this.newLine(false);
                                    }
                                    if (k + 1 != characters.length && characters[k + 1] == '\t') {
                                        this.placeText("");
                                    }
                                    lineBuffer.delete(0, 0 + lineBuffer.length());
                                }
                            }
                            else if (last != '(' && last != '\uff08') {
                                this.emitText(StringBuilderHelper.toText(lineBuffer));
                                if (k + 1 != characters.length && !this.isNewlineChar(characters[k + 1])) {
                                    this.newLine(false);
                                }
                                if (k + 1 != characters.length && characters[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                lineBuffer.delete(0, 0 + lineBuffer.length());
                            }
                            else {
                                this.emitText(CharRepeater.substringOf(bufferString, bufferString.length() - 1, 1));
                                if (k + 1 != characters.length && !this.isNewlineChar(characters[k + 1])) {
                                    this.newLine(false);
                                }
                                if (k + 1 != characters.length && characters[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                lineBuffer.delete(0, 0 + (lineBuffer.length() - 1));
                            }
                        }
                        else {
                            final ArrayList runTokens = new ArrayList();
                            final ArrayList combinedTokens = new ArrayList();
                            final String combined = lastWord + nextWord;
                            splitWords(text, runTokens);
                            splitWords(combined, combinedTokens);
                            // A lone-token buffer only starts a new line when the run is not the
                            // whole text and the buffer is a space, empty of tokens, a lone break
                            // character or a high surrogate; the buffer is then kept. Otherwise it
                            // is emitted and a line break follows.
                            if (!text.equals(this.shape.getInheritedText().getValue().getText()) && (runTokens.size() == 0 || (lastWord.length() == 1 && (runTokens.size() == 1 || "\uff08".equals(lastWord)) && this.isBreakChar(lastWord.charAt(0), this.primaryFont)) || " ".equals(lastWord) || combinedTokens.size() == 0 || (characters[k] >= '\ud800' && characters[k] <= '\udbff'))) {
                                this.newLine(false);
                            }
                            else {
                                this.emitText(lastWord);
                                final boolean breakSeparator = lastWord.length() == 1 && this.isBreakChar(lastWord.charAt(0), this.primaryFont);
                                if (k + 1 != characters.length && (!breakSeparator || characters[k + 1] == '\u3000') && !this.isNewlineChar(characters[k + 1]) && characters[k + 1] != '\r') {
                                    this.newLine(false);
                                }
                                if (k + 1 != characters.length && characters[k + 1] == '\t') {
                                    this.placeText("");
                                }
                                lineBuffer.delete(0, 0 + lineBuffer.length());
                            }
                        }
                    }
                }
                // A run ending in an opening parenthesis that overflows, alone or with the next
                // character from the shape's text, sends the parenthesis to the next line.
                if (this.isBreakChar(characters[k], this.primaryFont) && k == text.length() - 1) {
                    final int curIndex = this.shape.getInheritedText().getValue().getText().indexOf(StringBuilderHelper.toText(lineBuffer));
                    String curWord = "";
                    if (curIndex != -1) {
                        curWord = this.shape.getInheritedText().getValue().getText().substring(curIndex, curIndex + 1);
                    }
                    if (StringBuilderHelper.toText(lineBuffer).length() > 1 && (this.position.getX() + this.measureText(StringBuilderHelper.toText(lineBuffer)) > lineWidth + this.getLeftMargin() || this.position.getX() + this.measureText(StringBuilderHelper.toText(lineBuffer) + curWord) > lineWidth + this.getLeftMargin()) && (characters[k] == '(' || characters[k] == '\uff08')) {
                        this.emitText(StringBuilderHelper.toText(lineBuffer).substring(0, 0 + (lineBuffer.length() - 1)));
                        this.newLine(false);
                        lineBuffer.delete(0, 0 + (lineBuffer.length() - 1));
                    }
                }
            }
        }
        // When a run ends inside a word on a started line, the part after the last space is
        // recorded as pending. Example: "foo ba" emits "foo ", marks, then emits "ba", so a
        // following run continuing "ba" can pull it down. With no space, the whole remainder is
        // pending.
        final String remainder = StringBuilderHelper.toText(lineBuffer);
        if (remainder.length() > 0) {
            if (this.currentLine.getShapes().getCount() != 0 && this.pendingLineStart == 0 && atWordStart && !remainder.endsWith(" ")) {
                final int spaceInd = remainder.lastIndexOf(" ");
                final String head = remainder.substring(0, 0 + (spaceInd + 1));
                final String tail = remainder.substring(spaceInd + 1);
                this.emitText(head);
                this.markPendingLine();
                this.emitText(tail);
            }
            else {
                this.emitText(remainder);
            }
        }
    }

    /**
     * Records the index of the next shape added to the current line as the start of a movable
     * partial word.
     */
    private void markPendingLine() {
        this.pendingLineStart = this.currentLine.getShapes().getCount();
    }

    private void clearPendingLine() {
        this.pendingLineStart = 0;
    }

    // Moves the shapes after the pending break point of the current line onto a new line
    private void wrapPendingLine() throws Exception {
        // Acts only when the mark lies inside the current line. The old line is finished first
        // with the moved shapes still in it, so its alignment is corrected once they are removed.
        if (this.pendingLineStart > 0 && this.pendingLineStart < this.currentLine.getShapes().getCount()) {
            final TextLine oldLine = this.currentLine;
            final TextShapeCollection oldShapes = oldLine.getShapes();
            this.finishLine(false, false, false);
            this.positionLine(0.0f);
            final float firstLeft = oldShapes.get(this.pendingLineStart).getPosition().getX();
            final TextShape lastShape = oldShapes.get(oldShapes.getCount() - 1);
            final float lastRight = lastShape.getPosition().getX() + lastShape.getSize().getX();
            // Every moved shape shifts by the same dx, so spacing within the word is kept.
            // Example: first left 3.0 and new start 0.1 give dx 2.9.
            final float dx = firstLeft - this.position.getX();
            while (this.pendingLineStart < oldShapes.getCount()) {
                final TextShape moved = oldShapes.get(this.pendingLineStart);
                moved.setPosition(new PointF(moved.getPosition().getX() - dx, moved.getPosition().getY()));
                this.position.setX(moved.getPosition().getX() + moved.getSize().getX());
                this.currentLine.addShape(moved);
                oldShapes.removeAt(this.pendingLineStart);
            }
            // Centred lines move right by half the removed width, right-aligned lines by all of
            // it, and codes 3 and 4 trim spaces.
            switch (this.horzAlign) {
                case 1: {
                    oldLine.moveX(oldLine.getOrigin().getX() + (lastRight - firstLeft) / 2.0f);
                    break;
                }
                case 2: {
                    oldLine.moveX(oldLine.getOrigin().getX() + (lastRight - firstLeft));
                    break;
                }
                case 3: {
                    oldLine.trimSpaces();
                    break;
                }
                case 4: {
                    oldLine.trimSpaces();
                    break;
                }
                default: {
                    break;
                }
            }
            this.clearPendingLine();
        }
    }

    /**
     * Returns the word starting at start. It stops before CR, LF, tab or U+2028 and includes a
     * break character as its last character. After an opening parenthesis, the word is read from
     * the shape's display text instead, at index start + 1 of that text.
     */
    private String wordAt(final char[] chars, final int start) {
        final StringBuilder buffer = new StringBuilder();
        if (start > 0 && start < chars.length && chars[start - 1] == '(' && chars[start] != ')') {
            final String lineStr = this.shape.getShape().getDisplayText();
            if (lineStr.length() > 0 && (lineStr.indexOf("\r\n") == -1 || "\r\n".equals(lineStr.substring(lineStr.length() - 2, lineStr.length() - 2 + 2)))) {
                return asciiWordAt(lineStr.toCharArray(), start + 1);
            }
        }
        for (int k = start; k < chars.length; ++k) {
            if (this.isBreakChar(chars[k], this.primaryFont)) {
                buffer.append(chars[k]);
                break;
            }
            if (this.isWhitespaceChar(chars[k])) {
                break;
            }
            buffer.append(chars[k]);
        }
        return CharRepeater.trimEnd(StringBuilderHelper.toText(buffer), " ".toCharArray());
    }

    /**
     * Collects name characters up to whitespace. A character from the break set of
     * isNewlineCharNoFont is included and ends the run. If the first character is neither, that
     * one character is returned.
     */
    private String cjkRunAt(final char[] chars, final int start) {
        final StringBuilder buffer = new StringBuilder();
        int i = start;
        while (i < chars.length) {
            if (this.isNewlineCharNoFont(chars[i])) {
                buffer.append(chars[i]);
                break;
            }
            if (!this.isWhitespaceChar(chars[i]) && DiagramUtils.isValidNameChar(chars[i])) {
                buffer.append(chars[i]);
                i++;
                continue;
            }
            if (buffer.length() == 0) {
                buffer.append(chars[i]);
            }
            break;
        }
        return CharRepeater.trimEnd(StringBuilderHelper.toText(buffer), " ".toCharArray());
    }

    /**
     * Collects characters up to and including the first space or ')', then trims trailing spaces.
     * Example: "abc) x" gives "abc)".
     */
    static String asciiWordAt(final char[] chars, final int start) {
        final StringBuilder buffer = new StringBuilder();
        for (int k = start; k < chars.length; ++k) {
            if (chars[k] == ' ' || chars[k] == ')') {
                buffer.append(chars[k]);
                break;
            }
            buffer.append(chars[k]);
        }
        return CharRepeater.trimEnd(StringBuilderHelper.toText(buffer), " ".toCharArray());
    }

    /**
     * Two break sets: fonts matching the family-name checks break at full-width parentheses
     * instead of ASCII ones. Both sets include space, U+3000, '-', '+', '?', '/' and U+25CF.
     */
    private boolean isBreakChar(final char ch, final TextFont currentFont) {
        if (currentFont.getFamilyName().indexOf("Gothic") == -1 && !"SimSun".equals(currentFont.getFamilyName())) {
            return ch == ' ' || ch == '\u3000' || ch == '-' || ch == '+' || ch == '(' || ch == ')' || ch == '?' || ch == '/' || ch == '\uff08' || ch == '\u25cf';
        }
        return ch == ' ' || ch == '\u3000' || ch == '-' || ch == '+' || ch == '\uff08' || ch == '\uff09' || ch == '?' || ch == '/' || ch == '\uff08' || ch == '\u25cf';
    }

    /**
     * Break set without font dependence and without '/'; cjkRunAt uses it to end a run.
     */
    private boolean isNewlineCharNoFont(final char ch) {
        return ch == ' ' || ch == '\u3000' || ch == '-' || ch == '+' || ch == '(' || ch == ')' || ch == '?' || ch == '\uff08' || ch == '\u25cf';
    }

    private boolean isNewlineChar(final char ch) {
        return ch == '\n' || ch == '\u2028';
    }

    /**
     * Only CR, LF, tab and U+2028 count; a plain space does not, so spaces stay in word buffers.
     */
    private boolean isWhitespaceChar(final char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == '\u2028';
    }

    private boolean isSoftHyphen(final char ch) {
        return ch == '\u008d';
    }

    /**
     * Emits one glyph per character for vertical flow. Name characters are placed at the cursor
     * and advance by glyph width. Other characters are placed below by the ascent, flipped by the
     * line matrix and advance by glyph height. Super- and subscript use a font at 0.666978 of the
     * size.
     */
    private void emitGlyphs(final String word) throws Exception {
        if (CharRepeater.equalsString(this.stripControlChars(word), "")) {
            return;
        }
        TextFont selectedFont = this.pickFont(word);
        if (selectedFont.isSuperscript() || selectedFont.isSubscript()) {
            selectedFont = FontFactory.getInstance().createMetrics(selectedFont.getFamilyName(), selectedFont.getSize() * 0.666978f, selectedFont.getStyleFlags());
        }
        this.shape.getInheritedTextBlock();
        final char[] chararr = word.toCharArray();
        for (int i = 0; i < chararr.length; ++i) {
            TextShape glyph;
            if (DiagramUtils.isValidNameChar(chararr[i])) {
                glyph = new TextShape(selectedFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), word.substring(i, i + 1), selectedFont.getTextBounds(word.substring(i, i + 1)), 0.0f);
                this.position.setY(this.position.getY() + glyph.getSize().getX());
            }
            else {
                // Characters CharInfo reports as skippable get no glyph and no advance.
                if (CharInfo.isSkippable(chararr[i])) {
                    continue;
                }
                // Three specific characters are replaced with U+302C before drawing.
                if (chararr[i] == '\u3002' || chararr[i] == '\u302a' || chararr[i] == '\u302d') {
                    chararr[i] = '\u302c';
                }
                final String text = Character.toString(chararr[i]);
                glyph = new TextShape(selectedFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY() + selectedFont.getAscent()), text, selectedFont.getTextBounds(text), 0.0f);
                glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.frame.getHeight() * 72.0f));
                this.position.setY(this.position.getY() + glyph.getSize().getY());
            }
            glyph.setSelected(true);
            this.currentLine.addShape(glyph);
        }
    }

    /**
     * Alignments 3 and 4 draw each whitespace or non-whitespace run as its own piece, or each
     * character for the listed languages; other alignments draw the text as one piece.
     */
    private void emitText(final String text) throws Exception {
        if (this.horzAlign != 3 && this.horzAlign != 4) {
            this.emitWord(text);
            return;
        }
        if (this.isEastAsianLang(this.languageId)) {
            for (int i = 0; i < text.length(); ++i) {
                this.emitWord("" + text.charAt(i));
            }
        }
        else {
            for (final Match m : (Iterable<Match>) new Regex("\\s+|\\S+").matchAll(text)) {
                if (m.isSuccess()) {
                    this.emitWord(m.getValue());
                }
            }
        }
    }

    /**
     * Draws text left to right starting at the cursor and advances the cursor. Text whose width is
     * infinite in the font draws nothing. The advance uses original, which may still hold the
     * control characters stripped from text.
     */
    private void drawGlyphs(final String original, final String text, TextFont left) {
        if (Float.isInfinite(left.measureString(text))) {
            return;
        }
        if (left.isSuperscript() || left.isSubscript()) {
            final boolean superscript = left.isSuperscript();
            final boolean subscript = left.isSubscript();
            left = FontFactory.getInstance().createMetrics(left.getFamilyName(), left.getSize() * 0.666978f, left.getStyleFlags());
            left.setSuperscript(superscript);
            left.setSubscript(subscript);
        }
        final String upper = text.toUpperCase();
        // In small-caps mode, characters that change when upper-cased are drawn as uppercase in a
        // 0.78-size font, each as a separate shape.
        if (this.getAllCaps() && !CharRepeater.equalsString(text, upper)) {
            final TextFont capsFont = FontFactory.getInstance().createMetrics(left.getFamilyName(), left.getSize() * 0.78f, left.getStyleFlags());
            for (int j = 0; j < text.length(); ++j) {
                if (upper.charAt(j) == text.charAt(j)) {
                    this.drawRun("" + upper.charAt(j), left);
                }
                else {
                    this.drawRun("" + upper.charAt(j), capsFont);
                }
            }
            return;
        }
        // With finite nonzero tracking, each character is a separate shape advanced by its width
        // plus the tracking. Spaces use the primary font.
        if (left.getTracking() != 0.0f && !Float.isInfinite(left.getTracking())) {
            for (int j = 0; j < text.length(); ++j) {
                TextFont localFont = left;
                if (text.charAt(j) == ' ') {
                    localFont = this.primaryFont;
                }
                final float tracking = left.getTracking();
                final TextShape glyph = new TextShape(localFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), "" + text.charAt(j), localFont.getTextBounds("" + text.charAt(j)), 0.0f);
                float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
                if (left.isSuperscript()) {
                    yOffset *= 0.98f;
                }
                else if (left.isSubscript()) {
                    yOffset += 0.05f;
                }
                glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
                this.currentLine.addShape(glyph);
                // Trailing is recorded only for wrap lines in multi-paragraph text; leading only
                // for wrap lines. collectLines later sums both.
                if (!this.spaceAfter.isDefault() && this.currentLine.isWrap() && this.multiParagraph) {
                    this.currentLine.setTrailing(this.spaceAfter.getValue());
                }
                if (!this.spaceBefore.isDefault() && this.currentLine.isWrap()) {
                    this.currentLine.setLeading(this.spaceBefore.getValue());
                }
                this.position.setX(this.position.getX() + localFont.measureString("" + text.charAt(j)) + tracking);
            }
        }
        else {
            final TextShape glyph = new TextShape(left, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), text, left.getTextBounds(text), 0.0f);
            float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
            if (left.isSuperscript()) {
                yOffset *= 0.9917f;
            }
            else if (left.isSubscript()) {
                yOffset += 0.05f;
            }
            // Fonts with slant of at least 1.5 divide the baseline offset by the slant.
            if (left.getSlant() >= 1.5) {
                yOffset /= (float) left.getSlant();
            }
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
            glyph.setSelected(this.currentLine.isVertical());
            this.currentLine.addShape(glyph);
            if (!this.spaceAfter.isDefault() && this.currentLine.isWrap() && this.multiParagraph) {
                this.currentLine.setTrailing(this.spaceAfter.getValue());
            }
            if (!this.spaceBefore.isDefault() && this.currentLine.isWrap()) {
                this.currentLine.setLeading(this.spaceBefore.getValue());
            }
            this.position.setX(this.position.getX() + left.measureString(original));
        }
    }

    /**
     * Draws one piece of horizontal text, first placing a line that has not started. Non-Latin-1
     * text without surrogates whose font differs from the primary one, and whose family does not
     * contain "Emoji", is drawn one character at a time so each can pick its own font.
     */
    private void emitWord(final String text) throws Exception {
        final String stripped = this.stripControlChars(text);
        if (CharRepeater.equalsString(stripped, "")) {
            return;
        }
        this.positionLine(0.0f);
        final TextFont f = this.pickFont(text);
        if (!CharRepeater.equalsString(this.primaryFont.getFamilyName(), f.getFamilyName()) && f.getFamilyName().indexOf("Emoji") == -1 && !this.isLatin1Text(text) && !this.containsSurrogate(text)) {
            final char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                final TextFont charFont = this.pickFont(Character.toString(chars[i]));
                this.drawGlyphs(Character.toString(chars[i]), Character.toString(chars[i]), charFont);
            }
        }
        else {
            this.drawGlyphs(text, stripped, f);
        }
    }

    /**
     * Right-to-left counterpart of drawGlyphs. Each glyph is placed to the left of the cursor by
     * the stripped text's width, and the cursor then moves left by the width of the unstripped
     * text.
     */
    private void drawAt(final String text, final float startingPosition) throws Exception {
        final String stripped = this.stripControlChars(text);
        if (CharRepeater.equalsString(stripped, "")) {
            return;
        }
        this.positionLine(startingPosition);
        TextFont f = this.pickFont(text);
        final float advance = f.measureString(stripped);
        if (Float.isInfinite(advance)) {
            return;
        }
        if (f.isSuperscript() || f.isSubscript()) {
            final boolean superscript = f.isSuperscript();
            final boolean subscript = f.isSubscript();
            f = FontFactory.getInstance().createMetrics(f.getFamilyName(), f.getSize() * 0.666978f, f.getStyleFlags());
            f.setSuperscript(superscript);
            f.setSubscript(subscript);
        }
        final String upper = stripped.toUpperCase();
        if (this.getAllCaps() && !CharRepeater.equalsString(stripped, upper)) {
            final TextFont capsFont = FontFactory.getInstance().createMetrics(f.getFamilyName(), f.getSize() * 0.78f, f.getStyleFlags());
            for (int fi = 0; fi < stripped.length(); ++fi) {
                if (upper.charAt(fi) == stripped.charAt(fi)) {
                    this.drawRun("" + upper.charAt(fi), f);
                }
                else {
                    this.drawRun("" + upper.charAt(fi), capsFont);
                }
            }
            return;
        }
        if (f.getTracking() != 0.0f && !Float.isInfinite(f.getTracking())) {
            for (int j = 0; j < stripped.length(); ++j) {
                TextFont localFont = f;
                if (stripped.charAt(j) == ' ') {
                    localFont = this.primaryFont;
                }
                final float tracking = f.getTracking();
                final TextShape glyph = new TextShape(localFont, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX() - advance, this.position.getY()), "" + stripped.charAt(j), localFont.getTextBounds("" + stripped.charAt(j)), 0.0f);
                float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
                if (f.isSuperscript()) {
                    yOffset *= 0.98f;
                }
                else if (f.isSubscript()) {
                    yOffset += 0.05f;
                }
                glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
                this.currentLine.addShape(glyph);
                this.position.setX(this.position.getX() - localFont.measureString("" + stripped.charAt(j)) + tracking);
            }
        }
        else {
            final TextShape glyph = new TextShape(f, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX() - advance, this.position.getY()), stripped, f.getTextBounds(stripped), 0.0f);
            float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
            if (f.isSuperscript()) {
                yOffset *= 0.98f;
            }
            else if (f.isSubscript()) {
                yOffset += 0.05f;
            }
            glyph.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
            this.currentLine.addShape(glyph);
            this.position.setX(this.position.getX() - f.measureString(text));
        }
    }

    /**
     * Draws one character run at the cursor on the shared baseline and advances the cursor by its
     * width.
     */
    private void drawRun(final String r, final TextFont f) {
        final TextShape text = new TextShape(f, this.fillColor, DrawColor.EMPTY, new PointF(this.position.getX(), this.position.getY()), r, f.getTextBounds(r), 0.0f);
        float yOffset = this.frame.getHeight() / 2.0f + this.computeSpacing(false) / 2.0f;
        if (f.isSuperscript()) {
            yOffset *= 0.98f;
        }
        else if (f.isSubscript()) {
            yOffset += 0.05f;
        }
        text.setLineStyle(new AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, yOffset * 72.0f));
        this.currentLine.addShape(text);
        this.position.setX(this.position.getX() + f.measureString(r));
    }

    /**
     * Closes the line with bullet handling enabled and line spacing applied normally.
     */
    private void newLine(final boolean freshParagraph) throws Exception {
        this.finishLine(freshParagraph, true, false);
    }

    /**
     * Closes the current horizontal line. It trims trailing blank shapes, aligns the line, applies
     * spacing and adds the line to lines. A new line then opens at the cursor's Y. Vertical lines
     * go to flushLineLayout instead.
     */
    private void finishLine(final boolean freshParagraph, final boolean allowWrap, final boolean skipLeading) throws Exception {
        if (this.currentLine.isVertical()) {
            this.flushLineLayout(freshParagraph);
            return;
        }
        if (this.currentLine.getShapes().getCount() > 0) {
            // Walks back from the end: each shape left empty after stripChar(' ') is removed, and
            // the first non-empty one gets the stripped text.
            for (int ts = this.currentLine.getShapes().getCount() - 1; ts >= 0; --ts) {
                final TextShape text = this.currentLine.getShapes().get(ts);
                final String str = CharRepeater.stripChar(text.getText(), ' ');
                if (str.length() > 0) {
                    text.setText(str);
                    break;
                }
                this.currentLine.getShapes().removeAt(ts);
            }
            float lineOrigin;
            // With a positive left indent and margins wider than half the remaining width, the
            // origin is chosen from the margins and bounds. Otherwise computeAlignX decides it.
            if (this.getIndentLeft() > 0.0f && this.getLeftMargin() + this.getRightMargin() > (this.createLineBounds().getX() - this.getIndentLeft()) / 2.0f) {
                final float movex = Math.max(Math.max(this.getLeftMargin(), this.getRightMargin()), this.createLineBounds().getX() - this.getLeftMargin());
                if (movex + this.getRightMargin() + this.currentLine.getExtent() > this.createLineBounds().getX()) {
                    lineOrigin = movex;
                }
                else {
                    switch (this.horzAlign) {
                        case 1: {
                            lineOrigin = (this.createLineBounds().getX() - this.currentLine.getExtent() - movex - this.getRightMargin()) / 2.0f + movex;
                            break;
                        }
                        case 2: {
                            lineOrigin = this.createLineBounds().getX() - this.currentLine.getExtent() - this.getRightMargin();
                            break;
                        }
                        default: {
                            lineOrigin = movex;
                            break;
                        }
                    }
                }
            }
            else {
                lineOrigin = this.computeAlignX();
            }
            // The origin is raised so the first shape's left edge is not negative.
            if (this.currentLine.getShapes().getCount() > 0 && this.currentLine.getShapes().get(0).getLeft() + lineOrigin < 0.0f) {
                lineOrigin = -this.currentLine.getShapes().get(0).getLeft();
            }
            this.currentLine.moveX(lineOrigin);
            if (allowWrap) {
                this.centerBullet();
            }
        }
        this.advanceLineSpacing(skipLeading);
        // Wrap lines with a bullet move down by 1.5% of the line span, or 1.2% for bullet type 2.
        if (this.hasBulletInLine() && this.currentLine.isWrap()) {
            float bulletShift = 0.015f;
            if (this.currentPara.getBullet().getValue() == 2) {
                bulletShift = 0.012f;
            }
            this.position.setY(this.position.getY() + this.currentLine.getSpan() * bulletShift);
        }
        this.currentLine.moveY(this.position.getY());
        // setMode receives whatever lines.add returns.
        this.currentLine.setMode(this.lines.add(this.currentLine));
        // A fresh paragraph adds space-after plus space-before, divided by scale, only when both
        // are set.
        if (freshParagraph && !this.spaceAfter.isDefault() && !this.spaceBefore.isDefault()) {
            this.position.setY(this.position.getY() + ((float) this.spaceAfter.getValue() + (float) this.spaceBefore.getValue()) / (float) this.scale);
        }
        this.currentLine = new TextLine(this.position.getY(), this.frame.getWidth(), this.shape, freshParagraph, false, this.rightToLeft);
        this.position.setX(this.currentLine.getOrigin().getX());
        this.linesStarted = true;
    }

    /**
     * Only alignments 3 and 4 trim spaces from the closing line.
     */
    private void centerBullet() {
        if (this.horzAlign == 3 || this.horzAlign == 4) {
            this.currentLine.trimSpaces();
        }
    }

    /**
     * Like computeSpacing, but a positive line spacing is not divided by scale. It can also add
     * paragraph spacing: space-before after the first newline when the flag is set, and
     * space-after terms for the first paragraph. Example: spacing -1.2 and font size 0.15 give
     * 0.09, doubled to 0.18 for alignment 0 or 2.
     */
    private float computeBulletIndent(final boolean spacing) {
        final float lineSpace = (float) this.lineSpacing.getValue();
        float spacing2;
        if (ByteUtil.isFinite(this.lineSpacing.getValue())) {
            if (lineSpace > 0.0f) {
                spacing2 = lineSpace / 2.0f;
            }
            else if (lineSpace < 0.0f) {
                spacing2 = this.primaryFont.getSize() * -lineSpace / 2.0f;
                if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                    spacing2 = (float) (this.currentPara.getBulletFontSize().getValue() * -lineSpace) / 2.0f;
                }
            }
            else {
                spacing2 = this.primaryFont.getSize() / 2.0f;
                if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                    spacing2 = (float) this.currentPara.getBulletFontSize().getValue() / 2.0f;
                }
            }
        }
        else {
            spacing2 = this.primaryFont.getSize() / 2.0f;
            if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                spacing2 = (float) this.currentPara.getBulletFontSize().getValue() / 2.0f;
            }
        }
        if (this.verticalAlign == 2) {
            spacing2 *= 2.0f;
        }
        if (this.verticalAlign == 0) {
            spacing2 *= 2.0f;
        }
        if (ByteUtil.isFinite(this.spaceBefore.getValue()) && this.spaceBefore.getValue() != 0.0 && this.lineCount != 0 && spacing) {
            if (this.spaceAfter.getValue() < 0.0) {
                spacing2 += (float) this.spaceBefore.getValue() + (float) this.spaceAfter.getValue();
            }
            else {
                spacing2 += (float) this.spaceBefore.getValue();
            }
        }
        // First paragraph with positive line spacing: adds space-after times 36.
        if (this.spaceAfter != null && ByteUtil.isFinite(this.spaceAfter.getValue()) && this.spaceAfter.getValue() != 0.0 && lineSpace > 0.0f && this.currentPara != null && this.currentPara.getIX() == 0) {
            spacing2 += (float) this.spaceAfter.getValue() * 72.0f / 2.0f;
        }
        // First paragraph with negative line spacing after a hard break: subtracts the size of
        // space-after, plus 0.01.
        if (this.spaceAfter != null && ByteUtil.isFinite(this.spaceAfter.getValue()) && this.spaceAfter.getValue() != 0.0 && this.spaceBefore.getValue() != 0.0 && lineSpace < 0.0f && this.currentPara != null && this.currentPara.getIX() == 0 && this.pendingBreak) {
            if (this.spaceAfter.getValue() < 0.0) {
                spacing2 += (float) this.spaceAfter.getValue() + 0.01f;
            }
            else {
                spacing2 += (float) -this.spaceAfter.getValue() + 0.01f;
            }
        }
        return spacing2;
    }

    /**
     * Measures text for vertical flow. Name characters add their glyph width; every other
     * character adds one line height, matching how emitGlyphs advances them.
     */
    private float measureWidthChars(final String fx) throws Exception {
        float subtotal = 0.0f;
        final char[] chars = fx.toCharArray();
        final TextFont f = this.pickFont(fx);
        for (final char c : chars) {
            if (DiagramUtils.isValidNameChar(c)) {
                subtotal += f.measureCharWidth(c);
            }
            else {
                subtotal += f.getLineHeight();
            }
        }
        return subtotal;
    }

    /**
     * Vertical counterpart of tabOffsetFor. It uses the paragraph stops unshifted and compares
     * them with the cursor Y. With no paragraph stops it returns 0.
     */
    private float tabAlignedX(final String text) throws Exception {
        if (this.paraTabStops != null && this.paraTabStops.getCount() != 0) {
            int alignment = 0;
            float x = this.position.getY();
            this.position.getY();
            for (final Tab t : this.paraTabStops) {
                if ((float) t.getPosition().getValue() > this.position.getY()) {
                    x = (float) t.getPosition().getValue();
                    alignment = t.getAlignment().getValue();
                    break;
                }
            }
            float layoutX;
            switch (alignment) {
                case 1: {
                    layoutX = x - this.pickFont(text).measureString(text) / 2.0f;
                    break;
                }
                case 2: {
                    layoutX = x - this.pickFont(text).measureString(text);
                    break;
                }
                default: {
                    layoutX = x;
                    break;
                }
            }
            return layoutX;
        }
        return 0.0f;
    }

    /**
     * Vertical counterpart of placeText. It moves the cursor Y to the next paragraph stop, aligned
     * for next, and does nothing when the paragraph has no stops.
     */
    private void placeAtTab(final String next) throws Exception {
        if (this.paraTabStops != null && this.paraTabStops.getCount() != 0) {
            int alignment = 0;
            float y = this.position.getY();
            if (!(this.position.getY() < 0.0f)) {
                for (final Tab t : this.paraTabStops) {
                    if ((float) t.getPosition().getValue() > this.position.getY()) {
                        y = (float) t.getPosition().getValue();
                        alignment = t.getAlignment().getValue();
                        break;
                    }
                }
            }
            else {
                y = 0.0f;
                alignment = 0;
            }
            switch (alignment) {
                case 1: {
                    this.position.setY(y - this.measureWidthChars(next) / 2.0f);
                    break;
                }
                case 2: {
                    this.position.setY(y - this.measureWidthChars(next));
                    break;
                }
                default: {
                    this.position.setY(y);
                    break;
                }
            }
        }
    }

    /**
     * Closes a vertical line, that is, one column. The column is placed across the frame width
     * according to verticalAlign, shifting earlier columns, and along the height according to
     * horzAlign. The next column then starts at the left indent.
     */
    private void flushLineLayout(final boolean freshParagraph) throws Exception {
        // The column width used for shifting is the line extent plus half-spacing from
        // computeBulletIndent.
        final float lineHeight = this.currentLine.getExtent() + this.computeBulletIndent(false);
        switch (this.verticalAlign) {
            // Alignment 0 puts the new column at the right edge and shifts earlier ones left; 2
            // puts it at the left margin and shifts earlier ones right.
            case 0: {
                this.currentLine.moveX(this.frame.getWidth() + this.getLeftMargin() - this.currentLine.getExtent());
                for (final TextLine txt : this.lines) {
                    txt.moveX(txt.getOrigin().getX() - lineHeight);
                }
                break;
            }
            case 2: {
                this.currentLine.moveX(this.getLeftMargin());
                for (final TextLine txt : this.lines) {
                    txt.moveX(txt.getOrigin().getX() + lineHeight);
                }
                break;
            }
            // Otherwise earlier columns are marked reversed and shifted right by half, and the new
            // one is centred. Example: width 2, column width 0.3, earlier extents 0.3 put it at
            // 0.7 plus the margin.
            default: {
                float linesWidth = 0.0f;
                for (final TextLine txt : this.lines) {
                    txt.setReversed(true);
                    txt.moveX(txt.getOrigin().getX() + lineHeight / 2.0f);
                    linesWidth += txt.getExtent();
                }
                this.currentLine.setAngle(this.lineSpacing.getValue());
                this.currentLine.moveX((this.frame.getWidth() - lineHeight - linesWidth) / 2.0f + this.getLeftMargin());
                break;
            }
        }
        // Along the column, alignment 1 centres, 2 aligns to the bottom margin and other codes
        // align to the top margin.
        switch (this.horzAlign) {
            case 1: {
                this.currentLine.moveY((this.frame.getHeight() - this.currentLine.getSpan()) / 2.0f + this.getTopMargin());
                break;
            }
            case 2: {
                this.currentLine.moveY(this.frame.getHeight() - this.currentLine.getSpan() - this.getBottomMargin());
                break;
            }
            default: {
                this.currentLine.moveY(this.getTopMargin());
                break;
            }
        }
        this.currentLine.setMode(this.lines.add(this.currentLine));
        this.position.setY(this.getIndentLeft());
        this.currentLine = new TextLine(0.0f, this.frame.getHeight(), this.shape, freshParagraph, true, this.rightToLeft);
        // A new paragraph starts its first column after the first-line indent as well.
        if (freshParagraph) {
            this.position.setY(this.position.getY() + this.getIndentFirst());
        }
    }

    /**
     * Applies line spacing before a horizontal line is placed. Top alignment (0) only moves the
     * cursor down. Other alignments move earlier lines up by the spacing, and all but alignment 2
     * also move the cursor down.
     */
    private void advanceLineSpacing(final boolean freshParagraph) throws Exception {
        final float spacing = this.computeSpacing(true);
        if (this.verticalAlign == 0) {
            this.position.setY(this.position.getY() + spacing);
        }
        else if (this.verticalAlign == 2) {
            for (final TextLine txt : this.lines) {
                txt.moveY(txt.getOrigin().getY() - spacing);
            }
            // Under alignment 2 the cursor moves by a quarter of the spacing, and only before any
            // line exists.
            if (this.lines.getCount() == 0) {
                this.position.setY(this.position.getY() + spacing / 4.0f);
            }
        }
        else if (this.rightToLeft) {
            for (final TextLine txt : this.lines) {
                txt.moveY(txt.getOrigin().getY() - spacing);
            }
            if (this.lines.getCount() == 0) {
                this.position.setY(this.position.getY() + spacing);
            }
            else {
                this.position.setY(this.position.getY() + spacing);
            }
        }
        else {
            for (final TextLine txt : this.lines) {
                txt.moveY(txt.getOrigin().getY() - spacing);
            }
            this.position.setY(this.position.getY() + spacing);
        }
    }

    /**
     * Half the gap contributed by one line. A positive line spacing is used directly, divided by
     * scale; a negative one is a multiple of the font size, taken from the shape until a line
     * exists and from a positive bullet size when set; zero or non-finite gives half the font
     * size. Example: spacing 0.2 and scale 1 give 0.1.
     */
    private float computeSpacing(final boolean spacing) {
        float spacing2;
        if (ByteUtil.isFinite(this.lineSpacing.getValue())) {
            if (this.lineSpacing.getValue() > 0.0) {
                spacing2 = (float) this.lineSpacing.getValue() / 2.0f / (float) this.scale;
            }
            else if (this.lineSpacing.getValue() < 0.0) {
                if (this.linesStarted) {
                    spacing2 = (float) (this.primaryFont.getSize() * -this.lineSpacing.getValue()) / 2.0f;
                }
                else {
                    spacing2 = (float) (this.shape.getFontSize(this.primaryFont.getSize()) * -this.lineSpacing.getValue()) / 2.0f;
                }
                if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                    spacing2 = (float) (this.currentPara.getBulletFontSize().getValue() * -this.lineSpacing.getValue()) / 2.0f;
                }
            }
            else {
                spacing2 = this.primaryFont.getSize() / 2.0f;
                if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                    spacing2 = (float) this.currentPara.getBulletFontSize().getValue() / 2.0f;
                }
            }
        }
        else {
            spacing2 = this.primaryFont.getSize() / 2.0f;
            if (this.hasBulletInLine() && !this.currentPara.getBulletFontSize().isDefault() && this.currentPara.getBulletFontSize().getValue() > 0.0) {
                spacing2 = (float) this.currentPara.getBulletFontSize().getValue() / 2.0f;
            }
        }
        // Alignments 0 and 2 double the result, because their spacing moves text in one direction
        // only.
        if (this.verticalAlign == 2) {
            spacing2 *= 2.0f;
        }
        if (this.verticalAlign == 0) {
            spacing2 *= 2.0f;
        }
        return spacing2;
    }

    /**
     * Returns the X origin for a closing horizontal line. Alignment 1 centres it in the room left
     * of the right margin and indent, alignment 2 aligns it to the right, and other codes keep the
     * line origin. Example: bounds 3, origin 0.1, extent 1.9, right margin 0.1 leave 0.9, so the
     * origin is 0.55.
     */
    private float computeAlignX() throws Exception {
        float frameWidth;
        switch (this.horzAlign) {
            case 1: {
                if (this.rightToLeft) {
                    final float rem = this.currentLine.getOrigin().getX() - this.createLineBounds().getX() / 2.0f - this.currentLine.getExtent() / 2.0f - this.getRightMargin() - this.getIndentRight();
                    if (rem > 0.0f) {
                        frameWidth = this.currentLine.getOrigin().getX() - rem;
                        break;
                    }
                    frameWidth = this.currentLine.getOrigin().getX();
                    break;
                }
                final float rem = this.createLineBounds().getX() - this.currentLine.getOrigin().getX() - this.currentLine.getExtent() - this.getRightMargin() - this.getIndentRight();
                if (rem > 0.0f) {
                    frameWidth = rem / 2.0f + this.currentLine.getOrigin().getX();
                    break;
                }
                frameWidth = this.currentLine.getOrigin().getX();
                break;
            }
            case 2: {
                if (this.rightToLeft) {
                    frameWidth = this.createLineBounds().getX() - this.getRightMargin();
                    if (frameWidth < this.currentLine.getOrigin().getX()) {
                        frameWidth = this.currentLine.getOrigin().getX();
                    }
                    break;
                }
                frameWidth = this.createLineBounds().getX() - this.currentLine.getExtent() - this.getRightMargin() - this.getIndentRight();
                if (frameWidth < this.currentLine.getOrigin().getX()) {
                    frameWidth = this.currentLine.getOrigin().getX();
                }
                break;
            }
            default: {
                frameWidth = this.currentLine.getOrigin().getX();
                break;
            }
        }
        // A zero-width frame always gives origin 0.
        if (this.frame.getWidth() == 0.0f) {
            frameWidth = 0.0f;
        }
        return frameWidth;
    }

    /**
     * Checks CR, LF, tab and U+2028 in turn, plus one further character when the base font's
     * family matches the name checked. For each character found, the text is replaced by the
     * result of substringOf at its first index with length 1. Callers compare the result with ""
     * to decide a piece is blank.
     */
    private String stripControlChars(String text) {
        if (text.indexOf(13) != -1) {
            text = CharRepeater.substringOf(text, text.indexOf(13), 1);
        }
        if (text.indexOf(10) != -1) {
            text = CharRepeater.substringOf(text, text.indexOf(10), 1);
        }
        if (text.indexOf(9) != -1) {
            text = CharRepeater.substringOf(text, text.indexOf(9), 1);
        }
        if (text.indexOf(8232) != -1) {
            text = CharRepeater.substringOf(text, text.indexOf(8232), 1);
        }
        if (text.indexOf(61472) != -1 && "Wingdings".equals(this.baseFont.getFamilyName())) {
            text = CharRepeater.substringOf(text, text.indexOf(61472), 1);
        }
        return text;
    }
}
