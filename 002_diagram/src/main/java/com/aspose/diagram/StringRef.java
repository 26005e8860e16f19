/*
 * Holds a string and records whether setValue was ever called, even with null.
 */
package com.aspose.diagram;

class StringRef
{
	private String value;
	private boolean valueSet;

	public String getValue()
	{
		return this.value;
	}

	public void setValue(final String source)
	{
		this.valueSet = true;
		this.value = source;
	}
}
