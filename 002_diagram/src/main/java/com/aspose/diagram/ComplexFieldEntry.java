/*
 * Turns a field entry stored in a binary record into text. The constructor reads a name index and
 * a section/row key from the bytes at the given offset, and the name list comes from the factory's
 * context target. format fills the subclass's template with the resolved name as {0} and the
 * factory's field name for that section and row as {1}, so subclasses supply only the template.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import java.util.ArrayList;

/** 
	Represents the base class for complex field entries.
 */
abstract class ComplexFieldEntry extends IntRange
{
	private ComplexFieldsFactory factory;
	private ArrayList<String> names;
	private int fieldSection;
	private int fieldRow;
	private int nameIndex;
	
	public ComplexFieldEntry(byte[] data, int offset, ComplexFieldsFactory factory) throws Exception
	{
		super(6);
		this.factory = factory;
		this.names = factory.getContext().getTarget().getStrings();
		
		fieldSection = data[offset + 3] & 0xff;
		fieldRow = data[offset + 4] & 0xff;
		// The name index spans the two bytes at offset+1 and offset+2, just before the section and
		// row bytes.
		nameIndex = ByteReader.readUInt16(data, offset + 1);
	}
	
	@Override
	public String format(String... parms) throws Exception
	{
		String fieldName = resolveName();
		String param = this.factory.fieldNameFromKey(fieldSection, fieldRow);

		return CharRepeater.format(this.getTemplate(), new Object[] {fieldName, param});
	}
	
	protected abstract String getTemplate();
	protected ComplexFieldsFactory getFactory(){ return this.factory; }
	protected int getRow(){ return this.fieldRow; }
	protected int getNameIndex(){ return this.nameIndex; }
	
	private String resolveName()
	{
		String result = "";
		// An index past the end of the list gives an empty name rather than an exception, so the
		// template still formats.
		if (nameIndex < names.size())
		{
			result = names.get(nameIndex);
		}
		return result;
	}

}
