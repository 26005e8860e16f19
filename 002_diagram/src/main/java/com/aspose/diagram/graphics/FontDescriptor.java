package com.aspose.diagram.graphics;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Encapsulates a platform font descriptor.
 */
public class FontDescriptor implements Cloneable {
	/**
	 * The unit to use in size specifications for sizing
	 */
	private int unitIndex = 3;
	/**
	 * Gets a font instance based on the descriptor
	 */
	private Font font;

	private byte flags;

	private final static float[] scaleTable = new float[] {
			1f, // World unit
			1f, // Display unit
			1f, // Pixels
			RenderContext.getScreenResolution2(), // Points
			RenderContext.getScreenResolution2(), // Inches
			RenderContext.getScreenResolution2(), // 1/300 of an inch
			RenderContext.getScreenResolution2() // Millimeters
	};

	private final String family = null;

	public Font getFont() {
		return font;
	}

	/**
	 * Constructs a font descriptor based on the style and font name specified
	 * 
	 * @param family
	 *            Name of the font family to use (such as Arial)
	 * @param size
	 *            Size of the font, in the units passed to unitIndex
	 * @param style
	 *            Style flags
	 * @param unitIndex
	 *            Unit index to use for font sizing (measures size)
	 */
	public FontDescriptor(String family, float size, int style, int unitIndex) {
		this(family, size, style, unitIndex, (byte) 0, false);
	}

	/**
	 * Constructs a font using the flags specified
	 * 
	 * @param familyName
	 *            Name of the font family to use
	 * @param emSize
	 *            Size of the font on in the specified units
	 * @param styleFlags
	 *            Bitflag indicating style of font
	 * @param unitIndex
	 *            Unit ID to use in the font size
	 * @param vertical
	 *            Unused
	 */
	public FontDescriptor(String familyName, float emSize, int styleFlags,
			int unitIndex, byte flags, boolean vertical) {
		// A null or empty family name is rejected before anything is stored.
		if (familyName == null || familyName.length() == 0)
			throw new IllegalArgumentException("family");

		this.unitIndex = unitIndex;
		this.flags = flags;

		// Translate size based on scaling back to native coordinates.
		float originalSize = emSize * RenderContext.getUnitScales()[this.unitIndex];
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and hashCode both delegate to the wrapped Font, so descriptors with the same
		// Font but different unitIndex are equal.
		FontDescriptor otherFont = obj instanceof FontDescriptor ? (FontDescriptor)obj : null;

        if (otherFont == null)
            return false;

        return this.getFont().equals(otherFont.getFont());
	}

	@Override
	public int hashCode() {
		return this.getFont().hashCode();
	}

	/**
	 * Gets whether the font is bolded
	 */
	public boolean isBold() {
		return this.font.isBold();
	}

	/**
	 * Gets whether the font is italic
	 */
	public boolean isItalic() {
		return this.font.isItalic();
	}

	public String getFamilyName() {
		return this.font.getName();
	}

	/**
	 * Gets the size of the font
	 * 
	 */
	public float getSize() {
		// Converts the stored size back to the descriptor's units. With unit index 3 at 96 DPI, a
		// 16 px font reports 16 / (96 / 72) = 12.
		return this.font.getSize2D()
				/ RenderContext.getUnitScales()[this.unitIndex];
	}

	/**
	 * Gets whether the font is strikethrough
	 */
	public boolean isStrikethrough() {
		try {
			// The attribute is compared by reference against the library constant, and a missing
			// attribute counts as off. Any exception while reading attributes also gives false.
			if (this.font.getAttributes().get(TextAttribute.STRIKETHROUGH) != TextAttribute.STRIKETHROUGH_ON) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the style flags for this font, which is a combination of bits
	 * representing bold, italic, underline, and strikethrough in the following
	 * layout:
	 * <list type=bullet>
	 * <item>
	 * bit 0: bold</item>
	 * <item>
	 * bit 1: italic</item>
	 * <item>
	 * bit 2: underline</item>
	 * <item>
	 * bit 3: strikethrough</item>
	 * </list>
	 * 
	 */
	public int getStyleFlags() {
		// Example: a bold, underlined font gives 1 | 4 = 5. applyStyle reads the same bit layout.
		int result = 0;
		if (isBold())
			result |= 1;
		if (isItalic())
			result |= 2;
		if (isUnderline())
			result |= 4;
		if (isStrikethrough())
			result |= 8;

		return result;
	}

	/**
	 * Gets whether the font is underlined
	 */
	public boolean isUnderline() {
		try {
			if (this.font.getAttributes().get(TextAttribute.UNDERLINE) != TextAttribute.UNDERLINE_ON) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the unit index used for size specifications in this descriptor
	 */
	public int getUnitIndex() {
		return unitIndex;
	}

	/**
	 * Generates a human-readable representation of the descriptor.
	 */
	@Override
    public String toString() {
        return "[Font: Name=" + getFamilyName() + ", Size=" + getSize() +
               ", Style=" + getStyleFlags() + ", Units=" + getUnitIndex() + "]";
    }

	/**
	 * With clone set, the copy skips null values because Hashtable rejects them. Without it, p
	 * itself is modified and returned.
	 */
	public static Map applyStyle(Map p, int style, boolean clone) {
		Map result;
		if (clone) {
			result = new Hashtable(p.size());

			Iterator i = p.keySet().iterator();
			while (i.hasNext()) {
				Object key = i.next();
				Object value = p.get(key);

				if (value != null)
					result.put(key, value);
			}
		} else
			result = p;

		// Apply or clear each style attribute
		if ((style & 0x1) == 1) // bold
			result.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		else
			result.remove(TextAttribute.WEIGHT);

		// Italic is always set explicitly, to oblique or regular; the other styles are removed
		// when their bit is clear.
		if ((style & 0x2) == 2) // italic
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		else
			result.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);

		if ((style & 0x4) == 4) // underline
			result.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		else
			result.remove(TextAttribute.UNDERLINE);

		if ((style & 0x8) == 8) // strikethrough
			result.put(TextAttribute.STRIKETHROUGH,
					TextAttribute.STRIKETHROUGH_ON);
		else
			result.remove(TextAttribute.STRIKETHROUGH);

		return result;
	}
}
