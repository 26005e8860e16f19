package com.aspose.diagram;

/**
 * Reads the pages node. Each Page child becomes a new Page that is read in full and then appended
 * to the diagram's pages.
 */
class PagesReader extends BaseReader {
	private Diagram diagram;

	public PagesReader(Diagram diag, ReaderContext ctx) {
		super(diag.getPages().getPagesNode(), ctx);
		diagram = diag;
	}

	@Override
	protected void readBody() throws Exception {
		ElementCursor reader = new ElementCursor();
		reader.setValue("");

		// The loop ends when the reader leaves the parent element. Children other than Page are
		// passed over.
		while (xmlReader.readNext(reader, getParent().getName())) {
			if ("Page".equals(reader.getValue())) {
				readPage();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlerMap().register("Page", new ElementHandler[] { new ElementHandler(this, "NewPage") });
	}

	public void readPage() throws Exception {
		Page page = new Page(getParent());
		// The page is added only after PageReader finishes, so an exception leaves no half-read
		// page in the collection.
		new PageReader(diagram, page, getContext()).process();
		diagram.getPages().add(page);
	}
}
