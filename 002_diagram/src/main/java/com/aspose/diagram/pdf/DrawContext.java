package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.SizeF;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Ties the content visitor to one PDF document written to a stream: pages begin and end here,
 * and the page being written takes the content.
 */
public class DrawContext
{
	private final DiagramModel stream;
	private final PdfDocumentSettings options;
	private final PdfDocument document;

	public DrawContext(DiagramModel stream, PdfDocumentSettings options) throws Exception
	{
		this.stream = stream;
		this.options = options;
		this.document = new PdfDocument(stream, options);
	}

	public PdfDocumentSettings getOptions()
	{
		return options;
	}

	public PdfDocument getDocument()
	{
		return document;
	}

	public void beginPage(SizeF size) throws Exception
	{
		document.beginPage(size);
	}

	public void endPage() throws Exception
	{
		document.endPage();
	}

	/**
	 * The writer of the page begun last, or null between pages.
	 */
	public PageContentWriter getContentWriter()
	{
		return document.getPage();
	}

	/**
	 * The document's links and the named destinations they lead to.
	 */
	public Annotations getDestinations()
	{
		return document.getAnnotations();
	}

	public Outlines getOutlines()
	{
		return document.getOutlines();
	}

	/**
	 * Writes the rest of the document (objects, cross references, trailer) and flushes the stream.
	 */
	public void flush() throws Exception
	{
		document.close();
		stream.flush();
	}
}
