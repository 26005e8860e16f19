/*
 * A BaseReader bound to a path node and reader context that adds no behavior of its own.
 */
package com.aspose.diagram;

class StyleSheetNode extends BaseReader
{
	public StyleSheetNode(PathNode node, ReaderContext context)
	{
		super(node, context);
	}
}
