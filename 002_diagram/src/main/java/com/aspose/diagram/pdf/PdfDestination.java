package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF2;

/**
 * A destination in the document: a point on one of its pages, written as an explicit
 * destination array [page /XYZ left top 0] (zoom 0 keeps the viewer's zoom).
 */
public class PdfDestination
{
	private final int pageIndex;
	private final PointF2 location;
	private final PdfDocument document;

	public PdfDestination(int pageIndex, PointF2 location, PdfDocument document)
	{
		this.pageIndex = pageIndex;
		this.location = location;
		this.document = document;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	/**
	 * The destination array; the page reference is looked up when it is written, so pages
	 * written after the destination was made are found.
	 */
	@Override
	public String toString()
	{
		return "[" + document.getPageTree().getPageReference(pageIndex) + " /XYZ "
				+ PdfWriter.formatFloat(location.getX()) + " " + PdfWriter.formatFloat(location.getY()) + " 0]";
	}
}
