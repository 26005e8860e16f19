/*
 * A record carrying one string in a public field that the constructor sets.
 */
package com.aspose.diagram;

final class NamedString
		extends AbstractRecord
{
	public String value;

	public NamedString(String s)
	{
		this.value = s;
	}
}
