/*
 * Serialises one Master into an XmlWriter as a Master element. write opens the element, emits the
 * master's attributes, hands the same writer to a PageSheetXmlWriter for the page sheet, emits the
 * Icon attribute, writes a Rel child and closes the element. Because every step writes to the one
 * shared writer, output appears in exactly the order write calls these steps.
 */
package com.aspose.diagram;

class MasterWriter 
{
	private Master master;
    private XmlWriter writer;
    
	MasterWriter(final Master master, final XmlWriter writer)
	{
		this.master = master;
		this.writer = writer;
	}
	
	 
	/**
	 * The element opened here is closed by the final closeElement, so every step in between writes
	 * inside the Master element.
	 */
	void write() throws Exception
	{
        this.writer.writeStartElement("Master");
        
        this.writeProperties();
        this.writePageSheet();
        this.writeIcon();
        this.writeRel();
        this.writer.closeElement();
        
	}
	
	/**
	 * Writes the master attributes.
	 */
	private void writeProperties() throws Exception
	{
		this.writer.writeIntAttribute("ID", this.master.getID());
		this.writer.writeAttribute("BaseID", this.master.getBaseID());
	    this.writer.writeAttribute("UniqueID", this.master.getUniqueID());
        this.writer.writeBoolAttribute("MatchByName", this.master.getMatchByName());
		// Name, NameU and Prompt are omitted when empty, while ID, BaseID, UniqueID and the
		// integer and boolean attributes are written unconditionally.
		this.writer.writeAttributeIfNotEmpty("Name", this.master.getName());
	    this.writer.writeAttributeIfNotEmpty("NameU", this.master.getNameU());
        this.writer.writeIntAttribute("IconSize", this.master.getIconSize());
	    this.writer.writeIntAttribute("PatternFlags", this.master.getPatternFlags());
	    this.writer.writeAttributeIfNotEmpty("Prompt", this.master.getPrompt());
	    this.writer.writeBoolAttribute("Hidden", this.master.getHidden());
	    this.writer.writeBoolAttribute("IconUpdate", this.master.getIconUpdate());
	    this.writer.writeIntAttribute("AlignName", this.master.getAlignName());
	    this.writer.writeIntAttribute("MasterType", this.master.getMasterType());
		
	}	

	/**
	 * Writes the page sheet.
	 */
	public void writePageSheet() throws Exception
	{
		// The page-sheet writer shares this XmlWriter, so whatever it emits lands inside the open
		// Master element.
		PageSheetXmlWriter slPgWriter = new PageSheetXmlWriter( this.master.getPageSheet(), writer);
		slPgWriter.writePageSheet();
	}

	
	/**
	 * Writes the icon data.
	 */
	public void writeIcon()	throws Exception
	{
		byte[] icon = this.master.getIcon();
		// The icon bytes are handed as they are to writeBytesAttribute under the name Icon.
		this.writer.writeBytesAttribute("Icon", icon);
	}
	
	
	/**
	 * Writes the relationship element.
	 */
	private void writeRel() throws Exception
	{
	    this.writer.writeStartElement("Rel");
	    // When the relationship id is empty the r:id attribute is skipped, leaving a Rel element
	    // with no attributes.
	    this.writer.writeAttributeIfNotEmpty("r:id", this.master.getRelId());
	    this.writer.closeElement();
	} 	
}
