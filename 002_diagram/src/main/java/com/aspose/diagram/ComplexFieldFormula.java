/*
 * Holds a field reference as a row, column and index, and converts it between an 8-byte record and
 * formula text. Subclasses supply the text pattern, which receives the field name looked up from
 * the row and column plus an optional bracketed index.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

abstract class ComplexFieldFormula extends IntRange {
	
	private ComplexFieldsFactory fieldFactory;
	private int row;
	private int column;
	private int index;

	/**
	 * Reads the record at offset: a 4-byte index after the lead byte, then the row at +5 and the
	 * column at +6. The lead and trailing bytes are not kept.
	 */
	public ComplexFieldFormula(byte[] data, int offset, ComplexFieldsFactory fieldFactory) 
	{
		super(8);
		this.fieldFactory = fieldFactory;
		this.row = data[offset + 5] & 0xFF;
		this.column = data[offset + 6] & 0xFF;
		this.index = ByteReader.readInt32(data, offset + 1);
	}
	
	public ComplexFieldFormula(int row, int column, int formulaIndex, ComplexFieldsFactory fieldFactory)
	{
		super(8);
		this.fieldFactory = fieldFactory;
		this.row = row;
		this.column = column;
		this.index = formulaIndex;
	}
	
	/**
     * Returns Field formula text.
     * @return Field formula text.
     */
	@Override
	public String format(String... args) throws Exception {
		String fieldName = fieldFactory.fieldNameFromKey(row, column);
		String index = indexSuffix();
		return CharRepeater.format(getFormatPattern(), new Object[]{ fieldName, index });
	}

	/**
	 * Returns field formula bytes.
	 * @return Bytes.
	 */
	@Override
	public byte[] toBytes() 
	{
		byte[] buf = new byte[getLength()];
		
		// Writes the layout that the byte constructor reads, with a fixed lead byte 0x72 and a
		// fixed trailing byte 0xC0.
		buf[0] = 0x72;
		System.arraycopy(ByteConverter.getBytes(index), 0, buf, 1, 4);
		buf[5] = (byte) row;
		buf[6] = (byte) column;
		buf[7] = (byte) 0xC0;
		
		return buf;
	}
	
	/**
	 * Returns field format pattern.
	 * @return Field format pattern.
	 */
	protected abstract String getFormatPattern();
	
	protected ComplexFieldsFactory getFieldFactory()
	{
		return fieldFactory;
	}
	
	protected int getColumn() 
	{
		return column;
	}
	
	protected int getIndex()
	{
		return index;
	}
	
	/**
     * Returns field index suffix.
     * @return Complex formula optional index.
     */
	protected String indexSuffix()
	{
		String index = "";
		// An index of -1 gives "[0]", zero or any other negative gives no suffix, and an index of
		// 2 gives "[3]".
		if (this.index == -1)
			index = "[0]";
		else if (this.index > 0)
			index = CharRepeater.format("[{0}]", new Object[]{ Integer.valueOf(this.index + 1) }); // Shape data cell index is 0 based

		return index;
	}
}
