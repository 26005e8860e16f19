package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;

public class ColorRecord 
{
	public final int firstIndex;
	
	public final int secondIndex;
	
	public final Color color;
		
	/**
	 * Reads two ints, then red, green, blue and alpha as 16-bit values. Only the high byte of each
	 * is kept: 0xAB12 gives 0xAB. fromArgb takes alpha first.
	 */
	public ColorRecord(BinaryRecordReader reader) throws Exception
	{
		firstIndex = reader.readInt();
		secondIndex = reader.readInt();
		
		int r = reader.readShort() & 0x0FFFF;
		// When System.Drawing.Color.FromArgb then values should be between 0 to 255
		r = (byte)(r >> 8) & 0xFF;
		
		int g = reader.readShort() & 0x0FFFF;
		// When System.Drawing.Color.FromArgb then values should be between 0 to 255
		g = (byte)(g >> 8) & 0xFF;
		
		int b = reader.readShort() & 0x0FFFF;
		// When System.Drawing.Color.FromArgb then values should be between 0 to 255
		b = (byte)(b >> 8) & 0xFF;
		
		int a = reader.readShort() & 0x0FFFF;
		// When System.Drawing.Color.FromArgb then values should be between 0 to 255
		a = (byte)(a >> 8) & 0xFF;
		
		color = Color.fromArgb(a, r, g, b);
	}
}
