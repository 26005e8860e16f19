/*
 * Fills a StyleRecord with document-level values when begin is called. It sets fixed name and
 * version strings, the company as title, the document language ID, a units label and one named
 * entry per page.
 */
package com.aspose.diagram;

class DocumentInfoWriter extends ShapeTransformBase
{
	private Diagram diagram;
	private StyleRecord writer;

	public DocumentInfoWriter(Diagram diagram, StyleRecord writer)
	{
		this.diagram = diagram;
		this.writer = writer;
	}

	@Override
	public void begin()
	{
		writer.setName("Microsoft Visio 2010");
		writer.setTitle(diagram.getDocumentProps().getCompany());
		writer.setCaption("14.0.4756.1000");
		writer.setDescription("14.0.14");
		writer.setOrder(diagram.getDocumentSheet().getDocProps().getDocLangID().getValue());
		// A metric value of 2 selects "Metric"; any other value gives "US Units".
		writer.setUrl(diagram.getMetric() == 2 ? "Metric" : "US Units");
		writer.setLevel(11);
		// Page entries get 1-based ids, so the page at index 0 is stored as id 1 with its name.
		for (int i = 0; i < diagram.getPages().getCount(); i++)
		{
			writer.getStyle().add(new IdNamePair(i + 1, diagram.getPages().get(i).getName()));
		}
	}
}
