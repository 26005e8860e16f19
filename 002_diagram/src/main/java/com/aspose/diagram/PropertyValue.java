package com.aspose.diagram;

/**
 * One property of a property set section (FormatId): its identifier, its name (null for the
 * properties that have a fixed meaning) and its value, a String, Integer, Boolean, DateTime or
 * byte[] (clipboard data).
 */
class PropertyValue
{
	private int id;
	private String name;
	private Object value;

	PropertyValue(int id, String name, Object value)
	{
		this.id = id;
		this.name = name;
		this.value = value;
	}

	int getId()
	{
		return id;
	}

	String getName()
	{
		return name;
	}

	Object getValue()
	{
		return value;
	}
}
