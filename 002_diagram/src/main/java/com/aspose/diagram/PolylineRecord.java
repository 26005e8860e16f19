/*
 * Parses and rebuilds a polyline record made of two mode bytes, a 32-bit point count and two
 * 8-byte doubles per point. It renders the record as POLYLINE(modeA,modeB,x1,y1,...) text.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.ByteFormatter;

class PolylineRecord
		extends IntRange
{
	private byte modeA;

	private byte modeB;

	private int pointCount;

	private double[] points;

	public PolylineRecord(byte[] data, int pos) throws Exception
	{
		super(0);
		this.modeA = data[pos + 1];
		this.modeB = data[pos + 2];
		this.pointCount = ByteReader.readInt32(data, pos + 3);

		// Rejects a negative count, or one whose 16 bytes per point exceed the bytes left after
		// pos. The long arithmetic keeps a huge count from overflowing.
		if (this.pointCount < 0 || (long)this.pointCount * 16L > (long)(data.length - pos))
			throw new IllegalArgumentException("Invalid polyline point count: " + this.pointCount);

		this.points = new double[this.pointCount * 2];

		for (int i = 0; i < this.points.length; i++)
		{
			// values past the end of the buffer stay zero
			if (data.length >= pos + 7 + (8 * i) + 8)
				this.points[i] = ByteReader.readDouble(data, pos + 7 + (8 * i));
		}

		// The length counts the lead byte, the two mode bytes and the four count bytes before the
		// points, so 3 points give 7 + 48 = 55.
		this.setLength(7 + (8 * this.points.length));
	}

	@Override
	public String format(String... formats)
	{
		String retval = "POLYLINE(" + ByteFormatter.format(this.modeA) + "," + ByteFormatter.format(this.modeB);

		for (int i = 0; i < this.points.length; i++)
		{
			retval = retval + "," + ValueConverter.formatNumber(this.points[i]);
		}

		return retval + ")";
	}

	@Override
	public byte[] toBytes() throws Exception
	{
		byte[] retval = new byte[this.getLength()];
		retval[0] = (byte)139;
		retval[1] = this.modeA;
		retval[2] = this.modeB;

		System.arraycopy(ByteConverter.getBytes(this.pointCount), 0, retval, 3, 4);

		for (int i = 0; i < this.points.length; i++)
		{
			byte[] v = ByteReader.getBytes(this.points[i]);
			System.arraycopy(v, 0, retval, 7 + (8 * i), v.length);
		}

		return retval;
	}
}
