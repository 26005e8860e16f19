/*
 * A control field whose name is formatted with "Prop.{0}.{1}". It is built either from bytes at an
 * offset or from explicit type, id, version and settings.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class PropertyField extends ControlFieldBase
{
	public PropertyField(byte[] leadRead, int offset, ComplexFieldsFactory complexFieldsFactory) throws Exception
	{
		super(leadRead, offset, complexFieldsFactory);
	}

	public PropertyField(int type, int id, int version, ComplexFieldsFactory parentCollection, ArrayList<String> fieldSettings)
	{
		super(type, id, version, parentCollection, fieldSettings);
	}

	@Override
	protected String getNameFormat()
	{
		return "Prop.{0}.{1}";
	}
}
