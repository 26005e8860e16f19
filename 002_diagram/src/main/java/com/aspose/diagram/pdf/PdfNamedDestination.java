package com.aspose.diagram.pdf;

/**
 * A named destination that a link inside the document leads to; the export resolves the name to
 * a page (Annotations.destinationMap).
 */
public class PdfNamedDestination
{
	private final String name;

	public PdfNamedDestination(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
