/*
 * Writes one hyperlink as an XML Row element, with N and Del attributes followed by nine cells.
 * write opens the row, sets the attributes, calls each write method in a fixed order and closes
 * the element. Called on their own, the single write methods would emit a cell outside any Row.
 * The string cells go through writeStrCell and the three flags through writeBoolCell.
 */
package com.aspose.diagram;

class HyperlinkWriter
{
	private Hyperlink hyperlink;
	
	private XmlWriter writer;
	
	private SectionWriter helper;
	
	HyperlinkWriter(Hyperlink hyperlink, XmlWriter writer)
	{
		this.hyperlink = hyperlink;
		this.writer = writer;
		this.helper = new SectionWriter(writer);
	}
	
	void write() throws Exception
	{	
		// The cells appear in the output in the order of the calls below, Description first and
		// SortKey last.
		this.writer.writeStartElement("Row");
		
		this.writer.writeAttribute("N", this.hyperlink.getName());
		// Del is written as a boolean attribute, not as a cell like the other flags.
		this.writer.writeBoolAttribute("Del", this.hyperlink.getDel());
		
		writeDescription();
		writeAddress();
		writeSubAddress();
		writeExtraInfo();
		writeFrame();
		writeNewWindow();
		writeDefault();
		writeInvisible();
		writeSortKey();

		this.writer.writeEndElement();
	}
	
	void writeDescription() throws Exception
	{
		this.writer.writeStrCell("Description", this.hyperlink.getDescription());
	}
	
	void writeAddress() throws Exception
	{
		this.writer.writeStrCell("Address", this.hyperlink.getAddress());
	}
	
	void writeSubAddress() throws Exception
	{
		this.writer.writeStrCell("SubAddress", this.hyperlink.getSubAddress());
	}
	
	void writeExtraInfo() throws Exception
	{
		this.writer.writeStrCell("ExtraInfo", this.hyperlink.getExtraInfo());
	}
	
	void writeFrame() throws Exception
	{
		this.writer.writeStrCell("Frame", this.hyperlink.getFrame());
	}
	
	void writeNewWindow() throws Exception
	{
		this.writer.writeBoolCell("NewWindow", this.hyperlink.getNewWindow());
	}
	
	void writeDefault() throws Exception
	{
		this.writer.writeBoolCell("Default", this.hyperlink.getDefault());
	}
	
	void writeInvisible() throws Exception
	{
		this.writer.writeBoolCell("Invisible", this.hyperlink.getInvisible());
	}
	
	void writeSortKey() throws Exception
	{
		this.writer.writeStrCell("SortKey", this.hyperlink.getSortKey());
	}
}
