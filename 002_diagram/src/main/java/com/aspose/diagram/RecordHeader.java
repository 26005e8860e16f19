/*
 * Holds a row and column range with flags and a kind, and packs them into a fixed 19-byte record
 * through toBytes.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class RecordHeader
{
	private int firstRow;
	private int firstCol;
	private int lastRow;
	private int lastCol;
	private short flags;
	private short kind;

	public RecordHeader(int firstRow, int firstCol, int lastRow, int lastCol, short flags, short kind)
	{
		this.firstRow = firstRow;
		this.firstCol = firstCol;
		this.lastRow = lastRow;
		this.lastCol = lastCol;
		this.flags = flags;
		this.kind = kind;
	}

	public int getFirstRow()
	{
		return firstRow;
	}

	public int getFirstCol()
	{
		return firstCol;
	}

	public int getLastRow()
	{
		return lastRow;
	}

	public int getLastCol()
	{
		return lastCol;
	}

	public short getKind()
	{
		return kind;
	}

	public int getSize()
	{
		// Four ints, the two flag bytes and one kind byte make 19, the exact length toBytes fills.
		return 4 + 4 + 4 + 4 + 2 + 1;
		
	}

	public byte[] toBytes()
	{
		byte[] result = new byte[getSize()];
		int offset = 0;
		// Each pair goes last before first: lastRow, firstRow, lastCol, firstCol; swapping them
		// changes the record layout.
		System.arraycopy(ByteConverter.getBytes(getLastRow()), 0, result, offset, 4);
		offset += 4;
		System.arraycopy(ByteConverter.getBytes(getFirstRow()), 0, result, offset, 4);
		offset += 4;
		System.arraycopy(ByteConverter.getBytes(getLastCol()), 0, result, offset, 4);
		offset += 4;
		System.arraycopy(ByteConverter.getBytes(getFirstCol()), 0, result, offset, 4);
		offset += 4;
		System.arraycopy(ByteConverter.getBytes(flags), 0, result, offset, 2);
		offset += 2;
		// The cast keeps only the low byte of kind, so a kind of 300 is written as 44.
		result[offset] = (byte)getKind();
		return result;
	}
}
