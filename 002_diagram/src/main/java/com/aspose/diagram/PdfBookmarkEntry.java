package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;

/**
 * A bookmark of a PDF export: its text, the page it leads to and its sub-bookmarks. The renderer
 * sets the location on the destination page when that page is rendered.
 */
public class PdfBookmarkEntry
{
	private String text;
	private Page destination;
	private String destinationName;
	private boolean open = true;
	private final ArrayList subEntry = new ArrayList();
	private boolean rendered;

	/**
	 * The index of the rendered destination page; valid once isRendered is true.
	 */
	int pageIndex = -1;

	/**
	 * The point on the destination page the bookmark shows; valid once isRendered is true.
	 */
	PointF location;

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public Page getDestination()
	{
		return destination;
	}

	public void setDestination(Page destination)
	{
		this.destination = destination;
	}

	/**
	 * The name of a named destination the bookmark leads to instead of a page, or null.
	 */
	public String getDestinationName()
	{
		return destinationName;
	}

	/**
	 * Whether the bookmark shows its sub-bookmarks when the document opens.
	 */
	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}

	/**
	 * The sub-bookmarks, PdfBookmarkEntry items, in order.
	 */
	public ArrayList getSubEntry()
	{
		return subEntry;
	}

	/**
	 * Whether the destination page has been rendered and the location set.
	 */
	boolean isRendered()
	{
		return rendered;
	}

	void setLocation(int pageIndex, PointF location)
	{
		this.pageIndex = pageIndex;
		this.location = location;
		this.rendered = true;
	}

	/**
	 * Whether the bookmark leads somewhere: to a rendered page or to a named destination.
	 */
	boolean hasTarget()
	{
		return rendered || (destinationName != null && destinationName.length() != 0);
	}
}
