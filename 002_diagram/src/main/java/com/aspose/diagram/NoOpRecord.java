package com.aspose.diagram;

class NoOpRecord extends BaseReader
{
	public NoOpRecord(PathNode node, ReaderContext context)
	{
		super(node, context);
	}

	/**
	 * Intentionally empty: the node is accepted, but nothing is read from it.
	 */
	@Override
	protected void load() throws Exception
	{
	}
}
