package com.aspose.diagram.pdf;

/**
 * One glyph of a font: the character code it is mapped from, its glyph id in the font program
 * (0 is the missing glyph) and its advance width in font units.
 */
public class Glyph
{
	private final int code;
	private final int glyphId;
	private final int width;

	public Glyph(int code, int glyphId, int width)
	{
		this.code = code;
		this.glyphId = glyphId;
		this.width = width;
	}

	public int getCode()
	{
		return code;
	}

	public int getGlyphId()
	{
		return glyphId;
	}

	public int getWidth()
	{
		return width;
	}
}
