/*
 * Writes one annotation as a Row element whose IX attribute is the annotation's index, followed by
 * X, Y, ReviewerID, MarkerIndex, Comment and LangID cells in that order, then closes the Row.
 * Every write method emits one cell through the shared XmlWriter, so writeRow must be called where
 * the row belongs in the output.
 */
package com.aspose.diagram;

/**
 * Generates the XML for a single comment in a &lt;Comments&gt; collection.
 */
class AnnotationRowWriter
{
	private Annotation annotation;
	private XmlWriter writer;
	private SectionWriter valueWriter;

	AnnotationRowWriter(Annotation anno, XmlWriter writer)
	{
		annotation = anno;
		this.writer = writer;
		valueWriter = new SectionWriter(writer);
	}
	
	void writeRow() throws Exception
	{
		// IX goes out right after the start tag, before any child cell is written.
		writer.writeStartElement("Row");
		writer.writeIntAttribute("IX", annotation.getIX());
		writeX();
		writeY();
		writeReviewerId();
		writeMarkerIndex();
		writeComment();
		writeLangId();
		writer.closeElement();
	}
	
	void writeX() throws Exception
	{
		writer.writeDoubleCell("X", annotation.getX());
	}

	void writeY() throws Exception
	{
		writer.writeDoubleCell("Y", annotation.getY());
	}

	void writeReviewerId() throws Exception
	{
		writer.writeIntValueCell("ReviewerID", annotation.getReviewerID());
	}

	void writeMarkerIndex() throws Exception
	{
		writer.writeIntValueCell("MarkerIndex", annotation.getMarkerIndex());
	}

	void writeComment() throws Exception
	{
		writer.writeStrCell("Comment", annotation.getComment());
	}

	void writeLangId() throws Exception
	{
		writer.writeIntValueCell("LangID", annotation.getLangID());
	}
}
