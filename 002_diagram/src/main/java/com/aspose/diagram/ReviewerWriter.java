/*
 * Writes one reviewer as an XML Row element keyed by an IX attribute. The row holds Name and
 * Initials string cells, a Color cell, and ReviewerID and CurrentIndex integer value cells. write
 * places these between the start and end of the row, so the single write methods put their cells
 * inside a row only when called through it.
 */
package com.aspose.diagram;

class ReviewerWriter
{
	private Reviewer reviewer;
	
	private XmlWriter writer;
	
	private SectionWriter helper;
	
	ReviewerWriter(Reviewer reviewer, XmlWriter writer)
	{
		this.reviewer = reviewer;
		this.writer = writer;
		this.helper = new SectionWriter(writer);
	}

	void write() throws Exception
	{	
		this.writer.writeStartElement("Row");
		
		// Unlike a hyperlink row, which is keyed by a name, this row is keyed by the integer IX.
		this.writer.writeIntAttribute("IX", this.reviewer.getIX());
		
		writeName();
		writeInitials();
		writeColor();
		writeReviewerId();
		writeCurrentIndex();
		
		this.writer.writeEndElement();
	}
	
	void writeName() throws Exception
	{
		this.writer.writeStrCell("Name", this.reviewer.getName());
	}
	
	void writeInitials() throws Exception
	{
		this.writer.writeStrCell("Initials", this.reviewer.getInitials());
	}
	
	void writeColor() throws Exception
	{
		this.writer.writeColorCell("Color", this.reviewer.getColor());
	}
	
	void writeReviewerId() throws Exception
	{
		this.writer.writeIntValueCell("ReviewerID", this.reviewer.getReviewerID());
	}
	
	void writeCurrentIndex() throws Exception
	{
		this.writer.writeIntValueCell("CurrentIndex", this.reviewer.getCurrentIndex());
	}
}
