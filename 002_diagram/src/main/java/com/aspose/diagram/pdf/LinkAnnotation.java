package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;

/**
 * A link annotation: a rectangle on the page that opens a URI or, for a link inside the document,
 * goes to the page its named destination resolves to.
 */
public class LinkAnnotation extends FontElement
{
	private final RectangleF rect;
	private final String target;
	private final boolean local;
	private int index = -1;
	private int structParent = -1;
	private PdfGoToAction destination;

	public LinkAnnotation(RenderContext context, RectangleF rect, String target, boolean local)
	{
		super(context);
		this.rect = rect;
		this.target = target;
		this.local = local;
	}

	public String getTarget()
	{
		return target;
	}

	public boolean isLocal()
	{
		return local;
	}

	/**
	 * The position of the annotation among the document's links.
	 */
	public int getIndex()
	{
		return index;
	}

	void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * The key of the annotation in the structure tree's parent tree, or -1.
	 */
	public int getStructParent()
	{
		return structParent;
	}

	public void setStructParent(int structParent)
	{
		this.structParent = structParent;
	}

	/**
	 * The go-to action of a link inside the document, once its name is resolved.
	 */
	void setDestination(PdfGoToAction destination)
	{
		this.destination = destination;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Annot");
		writer.writeEntry("/Subtype", "/Link");
		writer.writeEntry("/Rect", rect);
		writer.writeEntry("/Border", new int[] { 0, 0, 0 });
		if (structParent >= 0)
			writer.writeEntry("/StructParent", structParent);
		if (local)
		{
			// An unresolved name gets no action, so the link does nothing.
			if (destination != null)
				writer.writeEntry("/A", destination.getReference());
		}
		else
		{
			writer.writeKey("/A");
			writer.beginDictionary();
			writer.writeEntry("/S", "/URI");
			writer.writeNamedText("/URI", target, false);
			writer.endDictionary();
		}
		writer.endDictionary();
		writer.endObject();
	}
}
