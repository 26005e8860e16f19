/*
 * Passes its node and reader context to BaseReader and adds no behaviour of its own.
 */
package com.aspose.diagram;

class NoOpRecord extends BaseReader
{
	public NoOpRecord(PathNode node, ReaderContext context)
	{
		super(node, context);
	}
}
