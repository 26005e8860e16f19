package com.aspose.diagram;

/**
 Stores generic info about a style property.
*/
class PropertyHolder
{
	/**
	 * Values are stored as given, with no checks.
	 */
	private int index;
	private String name;
	private String value;

	public void setIndex(int value)
	{
		index = value;
	}

	public void setName(String value)
	{
		name = value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
