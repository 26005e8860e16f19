/*
 * Holds one mutable string value, set at construction and read directly.
 */
package com.aspose.diagram;

class NameHolder
{
	String value;

	public NameHolder(String name)
	{
		this.value = name;
	}
}
