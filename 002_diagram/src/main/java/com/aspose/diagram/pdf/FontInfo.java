package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;
import com.aspose.diagram.CharRepeater;

public class FontInfo implements HandledObject {
	private long id;
	private int height = 0;
	private int pointSizeTenths = 0;
	private int weight = 0;
	private boolean italic;
	private boolean underlined;
	private boolean strikeout;	
	private int styleFlags = 0;
	private String faceName;
	private int charSet;

	public FontInfo() {
		this.styleFlags = 0;
		italic = false;
		underlined = false;
		strikeout = false;
		faceName = "Microsoft Sans Serif";
	}	
	
	public void readFrom(ShortRecordReader reader) throws Exception {
		height = reader.readShort();
		reader.readShort();
		pointSizeTenths = reader.readShort();
		reader.readShort();
		weight = reader.readShort();
		italic = reader.readBoolean();
		underlined = reader.readBoolean();
		strikeout = reader.readBoolean();
		charSet = reader.readByte() & 0xFF;
		reader.readByte();
		reader.readByte();
		reader.readByte();
		reader.readByte();
		faceName = reader.readString(32, getEncoding()).trim();
	}

	public void readFromStream(BinaryRecordReader reader) throws Exception 
	{		
		this.id = reader.readLong();
		this.height = reader.readShort();
		reader.readShort();
		pointSizeTenths = reader.readShort();
		reader.readShort();
		weight = reader.readShort();
		italic = reader.readBoolean();
		underlined = reader.readBoolean();
		strikeout = reader.readBoolean();
		this.charSet = reader.readByte() & 0xFF;
		reader.readByte();
		reader.readByte();
		reader.readByte();
		reader.readByte();
		faceName = CharRepeater.trimChars(reader.readUnicodeString(32).trim(), '\u0000');
		// Find out if there is trailing garbage in the string.
		for (int i = 0; i < this.faceName.length(); i++)
		{
			if (this.faceName.charAt(i) == '\0')
			{
				this.faceName = this.faceName.substring(0, 0+i);
				break;
			}
		}
	}

	public TextFont toFont() {
		return FontFactory.getInstance().createMetrics(faceName, getAbsoluteHeight(), this.getStyle());
	}

	public int getStyle() {
		if (styleFlags != 0)
			return styleFlags;
		
		if (weight >= 700)
			styleFlags |= 1;
		if (italic)
			styleFlags |= 2;
		
		if (underlined)
			styleFlags |= 4;
		if (strikeout)
			styleFlags |= 0x8;
		
		return styleFlags;
	}

	private float getAbsoluteHeight() {
		return (height != 0) ? Math.abs(height) * 0.96f : 12f;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public long getKey() {
		return this.id;
	}

	@Override
	public void setKey(long value) {
		id = value;
	}

	/// <summary>
	/// Gets font size in pt.
	/// </summary>
	public float getPointSize()
	{
		return (float)pointSizeTenths / 10;
	}

	public void setFaceName(String value)
	{
		faceName = value;
	}
	
	public Encoding getEncoding()
	{
		return Encoding.getEncoding(EncodingDetector.getCodePage(this.getCharset(), 1252));
	}
	
	/// <summary>
	/// Gets font character set.
	/// </summary>
	public int getCharset() {
		return charSet;
	}
}
