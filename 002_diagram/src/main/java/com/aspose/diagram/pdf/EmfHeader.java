package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

/**
 * The header record (EMR_HEADER) at the start of an enhanced metafile: the bounds of the picture
 * in device pixels and the resolution of the reference device, from its size in pixels and in
 * millimetres.
 */
public class EmfHeader
{
	private int left;
	private int top;
	private int right;
	private int bottom;
	private float scaleX;
	private float scaleY;

	/**
	 * Reads the header from the start of the record, little-endian, leaving the reader after the
	 * reference device's size in millimetres.
	 */
	public void read(BinaryStreamReader reader) throws Exception
	{
		long type = reader.readUInt32();
		if (type != 1)
			throw new IllegalStateException("Not an EMF header record.");
		reader.readUInt32(); // record size
		left = reader.readInt32();
		top = reader.readInt32();
		right = reader.readInt32();
		bottom = reader.readInt32();
		for (int i = 0; i < 4; i++)
			reader.readInt32(); // frame, in 0.01 mm
		if (reader.readUInt32() != 0x464D4520L) // " EMF"
			throw new IllegalStateException("Invalid EMF signature.");
		reader.readUInt32(); // version
		reader.readUInt32(); // size of the file
		reader.readUInt32(); // number of records
		reader.readUInt16(); // number of handles
		reader.readUInt16(); // reserved
		reader.readUInt32(); // description length
		reader.readUInt32(); // description offset
		reader.readUInt32(); // palette entries
		int devicePixelsX = reader.readInt32();
		int devicePixelsY = reader.readInt32();
		int deviceMillimetersX = reader.readInt32();
		int deviceMillimetersY = reader.readInt32();
		scaleX = deviceMillimetersX > 0 ? devicePixelsX * 25.4f / deviceMillimetersX : 96f;
		scaleY = deviceMillimetersY > 0 ? devicePixelsY * 25.4f / deviceMillimetersY : 96f;
	}

	/**
	 * The bounds of the picture in device pixels.
	 */
	public RectangleF getBounds()
	{
		return new RectangleF(left, top, right - left, bottom - top);
	}

	/**
	 * The horizontal resolution of the reference device, in pixels per inch.
	 */
	public float getScaleX()
	{
		return scaleX;
	}

	/**
	 * The vertical resolution of the reference device, in pixels per inch.
	 */
	public float getScaleY()
	{
		return scaleY;
	}
}
