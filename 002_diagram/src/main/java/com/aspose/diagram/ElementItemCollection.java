/*
 * Collection of ElementItem values that also allows insertion at an index.
 */
package com.aspose.diagram;

class ElementItemCollection extends Collection<ElementItem>
{
	public void insert(int index, ElementItem value)
	{
		getInnerList().add(index, value);
	}
}
