/*
 * Handles a layout element, adding the Relationships and DisplayLevel values to the base
 * shape-placement handling for both reading and writing.
 */
package com.aspose.diagram;

class LayoutV14Handler extends ShapePlaceStyleHandler 
{
	private Layout layout;

	public LayoutV14Handler(Layout element, BinaryRecordBase context) throws Exception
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
		// An element with nothing to write produces no output.
		if (getElement().isValid()) return;
		super.write();
		// The container element is emitted only when at least one value differs from its default;
		// both children are then written with index 2.
		if (!layout.getRelationships().isDefault() || !layout.getDisplayLevel().isDefault()) 
		{
			getWriter().writeStartElement(getElement().getPathNodeName(), 2);
			this.writeRelationshipsElement("Relationships");
			this.writeDisplayLevelElement("DisplayLevel");
			getWriter().endElement();
		}
	}

	@Override
	public void readRelationships() throws Exception
	{
		readStrValue(layout.getRelationships());
	}

	@Override
	public void readDisplayLevel() throws Exception
	{
		readIntValue(layout.getDisplayLevel());
	}

	public void writeRelationshipsElement(String elementName) throws Exception
	{
		writeStrElementIndexed(elementName, layout.getRelationships(), 2);
	}

	public void writeDisplayLevelElement(String elementName) throws Exception
	{
		writeIntElementIndexed(elementName, layout.getDisplayLevel(), 2);
	}

}
