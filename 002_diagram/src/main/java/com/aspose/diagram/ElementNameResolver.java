/*
 * Formats a NamedRevision label by returning its description text.
 */
package com.aspose.diagram;

class ElementNameResolver implements LabelProvider
{

	@Override
	public String format(NamedRevision element)
	{
		return element.getDescription();
	}

}
