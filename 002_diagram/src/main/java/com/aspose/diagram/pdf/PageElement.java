package com.aspose.diagram.pdf;

/**
 * What a piece of page content is in a tagged PDF: its role (0 none, 1 paragraph, 2 artifact,
 * 3 pagination artifact, 4 shape, 5 figure, 6 and 7 span, 8 page) and the page it belongs to.
 */
public class PageElement
{
	private final int role;
	private final int pageIndex;

	public PageElement(int role, int pageIndex)
	{
		this.role = role;
		this.pageIndex = pageIndex;
	}

	public int getRole()
	{
		return role;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	/**
	 * The title (/T) of the element's structure element; page content carries none, so null.
	 */
	public String getTitle()
	{
		return null;
	}
}
