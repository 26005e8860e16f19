/*
 * Holds paragraph, text and control settings with their default values, and maps property numbers
 * to bits. toBitMask turns a property number into a single-bit mask, while flagFor, hasFlag and
 * setFlag record and test bits in the flags field.
 */
package com.aspose.diagram;

class TextFormatProperties extends SettingsBase
{
	int formatIndex;
	int lineSpacing = 1;
	int tabStop = -1;
	int spaceBefore = 1;
	int spaceAfter = 8;
	int leftMargin = 0;
	int indent;
	byte horizontalAlign;
	byte verticalAlign;
	char fillChar;
	byte lineRule = 2;
	byte keepNext = 0;
	byte keepLines = 0;
	byte pageBreakBefore = 0;
	String fontName;
	byte outlineLevel;
	String altText;
	int flags;
	int bookmarkId = -1;
	// Text, list and combo box properties, with the defaults of the control stream format.
	int maxLength = 0;
	int scrollBars = 0;
	char passwordChar = 0;
	int listWidth = 0;
	int boundColumn = 1;
	int textColumn = -1;
	int columnCount = 1;
	int listRows = 8;
	int columnInfoCount = 0;
	int matchEntry = 2;
	int listStyle = 0;
	int showDropButtonWhen = 0;
	int dropButtonStyle = 1;
	int multiSelect = 0;
	String groupName;

	TextFormatProperties()
	{
		// mask starts as the sign bit plus bits 0 and 2 (0x80000005); variousPropertyBits and
		// version also get fixed starting values.
		variousPropertyBits = 746588187;
        version = 2;
        mask = -2147483648 + 5;
    }

	/**
	 * Returns a mask with one bit set for each listed property number, and 0 for any other number.
	 * Example: 16 gives 1 << 23, and 14 gives 1 << 0, which is 1.
	 */
	static int toBitMask( int bitNumber )
	{
		int c = 0;
		switch (bitNumber)
		{
			case 16:
				c = 23;
				break;
			case 2:
				c = 25;
				break;
			case 3:
				c = 2;
				break;
			case 4:
				c = 1;
				break;
			case 12:
				c = 24;
				break;
			case 0:
				c = 29;
				break;
			case 9:
				c = 28;
				break;
			case 1:
				c = 4;
				break;
			case 7:
				c = 26;
				break;
			case 39:
				c = 21;
				break;
			case 31:
				c = 12;
				break;
			case 5:
				c = 7;
				break;
			case 40:
				c = 22;
				break;
			case 36:
				c = 17;
				break;
			case 29:
				c = 10;
				break;
			case 35:
				c = 16;
				break;
			case 14:
				c = 0;
				break;
			case 32:
				c = 13;
				break;
			case 34:
				c = 15;
				break;
			case 25:
				c = 3;
				break;
			case 27:
				c = 6;
				break;
			case 38:
				c = 20;
				break;
			case 28:
				c = 9;
				break;
			case 33:
				c = 14;
				break;
			case 15:
				c = 27;
				break;
			case 26:
				c = 5;
				break;
			case 8:
				c = 8;
				break;
			case 37:
				c = 18;
				break;
			case 41:
				c = 30;
				break;
			case 30:
				c = 11;
				break;
			default:
				return 0;
		}
		return (1 << c);
	}

	/**
	 * Only field 42 has a flag bit, 1. For any other field, hasFlag returns false and setFlag
	 * changes nothing.
	 */
	private int flagFor( int field )
	{
		switch(field)
		{
			case 42: return 1;
			default:
				return 0;
		}
	}

	boolean hasFlag( int field )
	{
		return (flags & flagFor(field)) != 0;
	}

	void setFlag( int field )
	{
		flags |= flagFor(field);
	}
}
