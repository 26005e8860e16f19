/*
 * Wraps a FontDescriptor with a size and text attributes, and measures text through the
 * descriptor. Bold, italic, underline and strikethrough come from the fixed styleFlags bits. The
 * other effects are settable booleans. The vertical metrics are scaled once, at the size given to
 * the constructor.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Case;
import com.aspose.diagram.graphics.PointF;

public class TextFont {
	private final FontDescriptor font;
	private float size;
	private double slant;
	private Case textCase;
	private final int styleFlags;
	private final float ascent;
	private final float descent;
	private final float lineGap;
	private float tracking;
	private boolean superscript;
	private boolean subscript;
	private boolean allCaps;
	private boolean smallCaps;
	private boolean embeddable;
	private boolean doubleStrikethrough;
	private boolean doubleUnderline;

	public TextFont(float size, int styleFlags, FontDescriptor trueTypeFont) {
		// A null descriptor is rejected because every metric and measurement goes through it.
		if (trueTypeFont == null) {
			throw new IllegalArgumentException("trueTypeFont");
		}

		this.font = trueTypeFont;
		this.size = size;
		this.styleFlags = styleFlags;
		// These metrics are computed once at the constructor's size. setSize later changes
		// measurements but not ascent, descent or line height.
		this.ascent = font.scaleToUnits(font.getLineGap(), this.size);
		this.descent = font.scaleToUnits(font.getCapHeight(), this.size);
		this.lineGap = font.scaleToUnits(font.getXHeight(), this.size);
		this.embeddable = font.isOpenType();
	}

	/**
	 * True when the requested font was not found and another one stands in for it (the flag
	 * FontManager.resolveFont sets on the descriptor it falls back to).
	 */
	public boolean isSubstituted() {
		return font.isItalic();
	}

	public FontDescriptor getFont() {
		return font;
	}

	public int getStyleFlags() {
		return styleFlags;
	}

	public boolean isItalic() {
		// styleFlags bits: 0x01 italic, 0x02 bold, 0x04 underline, 0x08 strikethrough.
		return (styleFlags & 0x01) != 0;
	}

	public boolean isBold() {
		return (styleFlags & 0x02) != 0;
	}

	public Case getTextCase() {
		return textCase;
	}

	public void setTextCase(Case textCase) {
		this.textCase = textCase;
	}

	public boolean isEmbeddable() {
		return embeddable;
	}

	public boolean isStrikethrough() {
		return (styleFlags & 0x08) != 0;
	}

	public boolean isAllCaps() {
		return allCaps;
	}

	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public boolean isSmallCaps() {
		return smallCaps;
	}

	public void setSmallCaps(boolean smallCaps) {
		this.smallCaps = smallCaps;
	}

	public boolean isDoubleStrikethrough() {
		return doubleStrikethrough;
	}

	/**
	 * Marks the text of this font as struck through with two lines.
	 */
	public void setDoubleStrikethrough(boolean doubleStrikethrough) {
		this.doubleStrikethrough = doubleStrikethrough;
	}

	public boolean isDoubleUnderline() {
		return doubleUnderline;
	}

	/**
	 * Marks the text of this font as underlined with two lines.
	 */
	public void setDoubleUnderline(boolean doubleUnderline) {
		this.doubleUnderline = doubleUnderline;
	}

	public boolean isUnderlined() {
		return (styleFlags & 0x04) != 0;
	}

	public String getFamilyName() {
		return font.getFamily();
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}

	public double getSlant() {
		return slant;
	}

	public void setSlant(double slant) {
		this.slant = slant;
	}

	public float getAscent() {
		return ascent;
	}

	public float getDescent() {
		return descent;
	}

	public float getLineHeight() {
		// Line height is ascent plus descent; lineGap is not added.
		return ascent + descent;
	}

	public float getTracking() {
		return tracking;
	}

	public void setTracking(float tracking) {
		this.tracking = tracking;
	}

	public float measureCharWidth(char c) {
		return font.measureCharWidth(c, size);
	}

	public float measureString(String s) {
		if (isSubscript()) {
			return font.measureWidth(s, size);
		} else {
			return font.measureWidth(s, size);
		}
	}

	/**
	 * Superscript or subscript text is measured at 65 percent of the size, unless the family name
	 * contains Gothic. At size 10 that is 6.5.
	 */
	public float measureScaledString(String text) {
		// Super- and subscript text is measured at a reduced size, except for Gothic families
		if (getFamilyName().indexOf("Gothic") == -1) {
			if (isSuperscript() || isSubscript()) {
				return font.measureWidth(text, size * 0.65f);
			}
		}

		return font.measureWidth(text, size);
	}

	public PointF getTextBounds(String text) {
		// The width comes from measureString at the full size, not from measureScaledString.
		return new PointF(measureString(text), getLineHeight());
	}

	public boolean isSuperscript() {
		return superscript;
	}

	public void setSuperscript(boolean superscript) {
		this.superscript = superscript;
	}

	public boolean isSubscript() {
		return subscript;
	}

	public void setSubscript(boolean subscript) {
		this.subscript = subscript;
	}
}
