package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

public class TextboxStyleResolver implements ShapeResolver
{
	private PairFlags result = new PairFlags();

	/**
	 * One PairFlags instance is reused, so every call returns the same object, overwritten each
	 * time.
	 */
	@Override
	public PairFlags resolve(XmlNode node)
	{
		// The index holds only "textbox" at position 0; any other name takes the default branch.
		switch (keys.indexOf(node.localName))
		{
			case 0:
			result.secondary = true;
			break;
			default:
			result.secondary = false;
		}
		return result;
	}
	
	/**
	* 0- text box
	*/
	private static final PerfectHashIndex keys =
			new PerfectHashIndex("textbox");

}
