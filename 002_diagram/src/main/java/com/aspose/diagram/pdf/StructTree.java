package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The structure tree root of a tagged PDF: one /Document element whose kids are the pages, and
 * the parent tree that maps struct-parent keys to the elements of marked content and links.
 */
public class StructTree extends FontElement
{
	private final List<StructElement> roots = new ArrayList<StructElement>();
	private final ArrayList parentTree = new ArrayList();
	private int nextKey;

	public StructTree(RenderContext context, DocumentInfoDictionary info)
	{
		super(context);
		StructElement document = new StructElement(context, "/Document");
		document.setStructParent(getReference());
		document.setTitle(info.getTitle());
		roots.add(document);
	}

	public List<StructElement> getRoots()
	{
		return roots;
	}

	/**
	 * The parent tree entries by key: a list of element references (the marked content of a
	 * page) or one element reference (a link).
	 */
	public ArrayList getParentTree()
	{
		return parentTree;
	}

	/**
	 * The next struct-parent key; keys run 0, 1, 2, ... in the order entries are added.
	 */
	public int nextId()
	{
		return nextKey++;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/StructTreeRoot");
		StringBuilder kids = new StringBuilder("[");
		for (StructElement root : roots)
			kids.append(root.getReference()).append(' ');
		writer.writeEntry("/K", kids.append(']').toString());
		StringBuilder nums = new StringBuilder("<< /Nums [");
		for (int key = 0; key < parentTree.size(); key++)
		{
			nums.append(key).append(' ');
			Object entry = parentTree.get(key);
			if (entry instanceof List)
			{
				nums.append('[');
				for (Object reference : (List) entry)
					nums.append(reference).append(' ');
				nums.append("] ");
			}
			else
			{
				nums.append(entry).append(' ');
			}
		}
		writer.writeEntry("/ParentTree", nums.append("] >>").toString());
		writer.writeEntry("/ParentTreeNextKey", nextKey);
		writer.endDictionary();
		writer.endObject();
		for (StructElement root : roots)
			root.writeTo(writer);
	}
}
