/*
 * Holds one property's name, caption, index, count and list of items, with plain getters and
 * setters that store values without checks.
 */
package com.aspose.diagram;

class PropertyEntry
{
	private String name;
	/**
	 Property name.
	*/
	public String getName()
	{
		return name;
	}
	public void setName(String value)
	{
		name = value;
	}

	private String caption;
	/**
	 Property caption.
	*/
	public String getCaption()
	{
		return caption;
	}
	public void setCaption(String value)
	{
		caption = value;
	}

	/**
	 * The list is created with the entry, has no setter, and getItems returns this same list, so
	 * callers add items in place.
	 */
	private java.util.ArrayList items = new java.util.ArrayList();
	/**
	 Property items.
	*/
	public java.util.ArrayList getItems()
	{
		return items;
	}

	private int index;
	/**
	 Index.
	*/
	public int getIndex()
	{
		return index;
	}
	public void setIndex(int value)
	{
		index = value;
	}

	private int count;
	/**
	 Count.
	*/
	public int getCount()
	{
		return count;
	}
	public void setCount(int value)
	{
		count = value;
	}

	public PropertyEntry()
	{
	}
}
