package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;
import java.util.ArrayList;

/**
 * An 8-byte reference to a cell of a named row (Actions, Controls, User, Prop, Hyperlink): a
 * marker byte, the row's name index as 4 bytes, the section, the cell and a trailing byte, the
 * layout of ComplexFieldFormula. The name is looked up in the document's name table.
 */
abstract class ControlFieldBase extends IntRange
{
	private ComplexFieldsFactory factory;
	private ArrayList<String> names;
	private int nameIndex;
	private int section;
	private int cell;

	public ControlFieldBase(byte[] data, int offset, ComplexFieldsFactory factory) throws Exception
	{
		super(8);
		this.factory = factory;
		this.names = factory.getNames();
		this.nameIndex = ByteReader.readInt32(data, offset + 1);
		this.section = data[offset + 5] & 0xFF;
		this.cell = data[offset + 6] & 0xFF;
	}

	/**
	 * Section, cell and name index in the order ComplexFieldFormula takes section, cell and row.
	 */
	public ControlFieldBase(int section, int cell, int nameIndex, ComplexFieldsFactory factory, ArrayList<String> names)
	{
		super(8);
		this.factory = factory;
		this.names = names;
		this.nameIndex = nameIndex;
		this.section = section;
		this.cell = cell;
	}

	/**
	 * The row's name as {0} and the cell's name as {1}, as "User.{0}.{1}" gives "User.Row_1.Value".
	 */
	@Override
	public String format(String... args) throws Exception
	{
		String name = "";
		// An index past the name table yields an empty name instead of throwing.
		if (names != null && nameIndex >= 0 && nameIndex < names.size())
			name = names.get(nameIndex);
		return CharRepeater.format(getNameFormat(), new Object[] { name, factory.fieldNameFromKey(section, cell) });
	}

	@Override
	public byte[] toBytes()
	{
		byte[] buf = new byte[getLength()];
		buf[0] = 0x72;
		System.arraycopy(ByteConverter.getBytes(nameIndex), 0, buf, 1, 4);
		buf[5] = (byte) section;
		buf[6] = (byte) cell;
		buf[7] = (byte) 0xC0;
		return buf;
	}

	protected abstract String getNameFormat();

	protected ComplexFieldsFactory getFactory()
	{
		return factory;
	}

	protected int getNameIndex()
	{
		return nameIndex;
	}

	/**
	 * The cell of the row, as ComplexFieldEntry names it.
	 */
	protected int getRow()
	{
		return cell;
	}
}
