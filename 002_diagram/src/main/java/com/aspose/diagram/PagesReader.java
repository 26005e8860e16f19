package com.aspose.diagram;

/**
 * Reads the pages of a Diagram: for each "Page" element found under the pages node, it builds a
 * Page, loads it with a PageReader, then adds it to the diagram's pages. Other element names are
 * ignored.
 */
class PagesReader extends BaseReader {
	private Diagram diagram;

	public PagesReader(Diagram diag, ReaderContext ctx) {
		super(diag.getPages().getContext(), ctx);
		diagram = diag;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
			if ("Page".equals(cursor.getValue())) {
				readPage();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("Page", new ElementHandler[] { new ElementHandler(this, "ReadPage") });
	}

	public void readPage() throws Exception {
		// The page is added to the diagram only after load returns, so a failing load leaves the
		// collection unchanged.
		Page page = new Page(getNode());
		new PageReader(diagram, page, getReader()).load();
		diagram.getPages().add(page);
	}
}
