/*
 * Reads a page's child elements into the Page until the reader returns to its starting depth. Each
 * Shapes element is passed to a ShapesReader that fills the page's shape collection. Each Connect
 * element is loaded into a new Connect. The handlers registered under the same element names name
 * the two public load methods.
 */
package com.aspose.diagram;

class PageShapesLoader extends BaseReader
{
	private Diagram diagram;
	private Page page;

	public PageShapesLoader(Diagram diagram, Page page, ReaderContext context)
	{
		super(page.getContext(), context);

		this.diagram = diagram;
		this.page = page;
	}

	@Override
	protected void readElements() throws Exception
	{
		try
		{
			ElementCursor cursor = new ElementCursor();
			cursor.setValue("");

			// Capturing the depth keeps the loop inside this element's subtree.
			int startDepth = getReader().getDepth();
			while (reader.readElementUntil(cursor, startDepth))
			{
				if ("Shapes".equals(cursor.getValue()))
				{
					loadShapes();
					continue;
				}
				if ("Connect".equals(cursor.getValue()))
				{
					loadConnect();
				}
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("Shapes", new ElementHandler[]{new ElementHandler(this, "LoadShapes")});
		getHandlers().register("Connect", new ElementHandler[]{new ElementHandler(this, "LoadConnect")});
	}

	public void loadShapes() throws Exception
	{
		new ShapesReader(null, diagram, page.getShapes(), getReader()).load();
	}

	public void loadConnect() throws Exception
	{
		Connect pending = new Connect(page.getConnects().getNode());
		new ConnectSerializer(pending, getReader()).load();
		// The Connect is added only after its load returns, so an exception leaves the collection
		// unchanged.
		page.getConnects().add(pending);
	}
}
