package com.aspose.diagram;

/**
 * Reads and writes a Layout element's Relationships and DisplayLevel cells.
 */
class LayoutWriter2 extends ShapePlaceStyleHandler 
{
	private Layout layout;

	public LayoutWriter2(Layout element, ReaderContext context) throws Exception
	{
		super(element, context);

		this.layout = element;
	}
    
	@Override
	public void read() throws Exception 
	{
		super.read();
	}
    
	@Override
	public void write() throws Exception
	{
		// A removed element produces no output.
		if (this.getElement().isRemoved()) return;
		super.write();
		// The element is emitted only when at least one of the two cells differs from its default.
		// Both cells are then written.
		if (!layout.getRelationships().isDefault() || !layout.getDisplayLevel().isDefault()) 
		{
			getText2().beginElement(this.getElement().getTagName(), 2);
			this.writeRelationshipsElement("Relationships");
			this.writeDisplayLevelElement("DisplayLevel");
			getText2().endElement();
		}
	}

	@Override
	public void readRelationships() throws Exception
	{
		readCell(layout.getRelationships());
	}

	@Override
	public void readDisplayLevel() throws Exception
	{
		readCell(layout.getDisplayLevel());
	}

	public void writeRelationshipsElement(String elementName) throws Exception
	{
		this.writeCell(elementName, layout.getRelationships(), 2);
	}

	public void writeDisplayLevelElement(String elementName) throws Exception
	{
		this.writeCell(elementName, layout.getDisplayLevel(), 2);
	}

}
