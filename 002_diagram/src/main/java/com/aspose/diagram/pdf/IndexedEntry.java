/*
 * Structure element tagged with the index given at construction.
 */
package com.aspose.diagram.pdf;

public class IndexedEntry extends StructElement
{
	private int index = -1;

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}
	
	public IndexedEntry(RenderContext context, String name, int index)
	{
		super(context, name);
		this.index = index;
	}
}
