package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of the structure tree of a tagged PDF: its type (/S), the page its content is on,
 * an optional title and marked-content id, and its kids (elements or object references).
 */
public class StructElement extends FontElement
{
	private final String type;
	private final List<FontElement> children = new ArrayList<FontElement>();
	private String structParent;
	private String page;
	private String title;
	private int markedContentId = -1;

	public StructElement(RenderContext context, String type)
	{
		super(context);
		this.type = type;
	}

	/**
	 * Sets the reference of the page the element's content is on (/Pg).
	 */
	public void setParent(String pageReference)
	{
		this.page = pageReference;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setMarkedContentId(int markedContentId)
	{
		this.markedContentId = markedContentId;
	}

	/**
	 * Adds a kid; an element kid gets this element as its parent (/P).
	 */
	public void addChild(FontElement child)
	{
		if (child instanceof StructElement)
			((StructElement) child).structParent = getReference();
		children.add(child);
	}

	public List<FontElement> getChildren()
	{
		return children;
	}

	void setStructParent(String reference)
	{
		this.structParent = reference;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/StructElem");
		writer.writeEntry("/S", type);
		writer.writeEntry("/P", structParent);
		writer.writeEntry("/Pg", page);
		writer.writeNamedText("/T", title, true);
		StringBuilder kids = new StringBuilder("[");
		for (FontElement child : children)
			kids.append(child.getReference()).append(' ');
		if (markedContentId >= 0)
			kids.append(markedContentId);
		kids.append(']');
		writer.writeEntry("/K", kids.toString());
		writer.endDictionary();
		writer.endObject();
		for (FontElement child : children)
			child.writeTo(writer);
	}
}
