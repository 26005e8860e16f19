package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline (bookmark) tree of the document: the /Outlines dictionary and its items. Items are
 * added in document order with their level; an item of level n goes under the last item of
 * level n - 1.
 */
public class Outlines extends FontElement
{
	private final List<OutlineItem> items = new ArrayList<OutlineItem>();
	// path.get(n) is the last item added at level n
	private final List<OutlineItem> path = new ArrayList<OutlineItem>();

	public Outlines(RenderContext context)
	{
		super(context);
	}

	public boolean isEmpty()
	{
		return items.isEmpty();
	}

	/**
	 * Adds an item. A level deeper than one below the last item is placed one below it.
	 */
	public void addOutline(String title, int level, PdfGoToAction destination, boolean open)
	{
		OutlineItem item = new OutlineItem(context, title, destination, open);
		int depth = Math.max(0, Math.min(level, path.size()));
		if (depth == 0)
			items.add(item);
		else
			path.get(depth - 1).children.add(item);
		while (path.size() > depth)
			path.remove(path.size() - 1);
		path.add(item);
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Outlines");
		if (!items.isEmpty())
		{
			writer.writeEntry("/First", items.get(0).getReference());
			writer.writeEntry("/Last", items.get(items.size() - 1).getReference());
			writer.writeEntry("/Count", visibleCount(items));
		}
		writer.endDictionary();
		writer.endObject();
		writeItems(writer, items, getReference());
	}

	private static int visibleCount(List<OutlineItem> list)
	{
		int count = 0;
		for (OutlineItem item : list)
		{
			count++;
			if (item.open)
				count += visibleCount(item.children);
		}
		return count;
	}

	private static void writeItems(PdfFileWriter writer, List<OutlineItem> list, String parentReference) throws Exception
	{
		for (int i = 0; i < list.size(); i++)
		{
			OutlineItem item = list.get(i);
			writer.beginObject(item);
			writer.beginDictionary();
			writer.writeNamedText("/Title", item.title, true);
			writer.writeEntry("/Parent", parentReference);
			if (i > 0)
				writer.writeEntry("/Prev", list.get(i - 1).getReference());
			if (i < list.size() - 1)
				writer.writeEntry("/Next", list.get(i + 1).getReference());
			if (!item.children.isEmpty())
			{
				writer.writeEntry("/First", item.children.get(0).getReference());
				writer.writeEntry("/Last", item.children.get(item.children.size() - 1).getReference());
				// A closed item gives the negative count of its hidden descendants.
				int count = visibleCount(item.children);
				writer.writeEntry("/Count", item.open ? count : -count);
			}
			if (item.destination != null)
				writer.writeEntry("/A", item.destination.getReference());
			writer.endDictionary();
			writer.endObject();
			if (item.destination != null)
				item.destination.writeTo(writer);
			writeItems(writer, item.children, item.getReference());
		}
	}

	private static class OutlineItem extends FontElement
	{
		final String title;
		final PdfGoToAction destination;
		final boolean open;
		final List<OutlineItem> children = new ArrayList<OutlineItem>();

		OutlineItem(RenderContext context, String title, PdfGoToAction destination, boolean open)
		{
			super(context);
			this.title = title;
			this.destination = destination;
			this.open = open;
		}

		@Override
		public void writeTo(PdfFileWriter writer)
		{
			// Items are written by Outlines, which knows their siblings.
		}
	}
}
