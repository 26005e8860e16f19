/*
 * Builds a PDF GoTo action that jumps to a point on a page chosen by index. getDestination
 * produces an array such as "[<page ref> /XYZ <x y> 0]", resolving the page through the context's
 * page tree at call time.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.graphics.PointF;

public class XyzDestination extends PdfGoToAction
{
	private int pageIndex;

	private PointF location;
	
	public XyzDestination(int pageIndex, PointF location, RenderContext renderContext)
	{
		// The page is resolved from pageIndex through the page tree here, and again each time
		// getDestination runs.
		super(renderContext.getPageTree().getPageReference(pageIndex), location, renderContext);
		this.pageIndex = pageIndex;
		this.location = location;
	}
	
	
	@Override
	public String getDestination()
	{
		final StringBuilder sb = new StringBuilder(32);
		sb.append('[');
		sb.append(context.getPageTree().getPageReference(getPageIndex()));
		sb.append(" /XYZ ");
		PdfWriter.appendPoint(location, sb);
		// Under the PDF /XYZ form the last entry is the zoom, and 0 leaves the viewer's current
		// zoom unchanged.
		sb.append(" 0]");
		return StringBuilderHelper.toText(sb);
	}

	public int getPageIndex()
	{
		return pageIndex;
	}
}
