package com.aspose.diagram;

/**
 * Writes Documents/1/DataGraphic.xml of the VisioServerData package. The document model keeps no
 * data graphic items on this path, so the part holds its declaration and an empty root element,
 * which the package's relationships and content types point at.
 */
class DataGraphicWriter extends ShapeTransformBase
{
	private ThemeCollection table;
	private CellWriter writer;

	public DataGraphicWriter(ThemeCollection table, CellWriter writer)
	{
		this.table = table;
		this.writer = writer;
	}

	@Override
	public void write() throws Exception
	{
		writer.writeFlag(true);
		writer.writeStartElement("DataGraphics");
		writer.endElement();
	}
}
