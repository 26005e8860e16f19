/*
 * Writes the Pages dictionary. /Count and /Kids come from the page reference strings added so far,
 * and /Resources comes from the PageResources this tree creates and owns. The resource maps are
 * written only after this object is closed.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;

public class PageTree extends FontElement
{
	private final PageResources resources;
	private final PdfArray pageReferences = new PdfArray();

	public PageTree(RenderContext ctx)
	{
		super(ctx);
		this.resources = new PageResources(ctx);
	}

	public void addPageReference(String reference)
	{
		CollectionUtils.add(pageReferences, reference);
	}

	public String getPageReference(int index)
	{
		return (String)pageReferences.get(index);
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/Pages");
		// /Count and /Kids are read from the same list, so they always agree.
		writer.writeEntry("/Count", pageReferences.size());
		writer.writeKey("/Kids");
		pageReferences.writeTo(writer);

		writer.writeKey("/Resources");
		writer.beginDictionary();
		resources.writeTypes(writer);
		writer.endDictionary();

		writer.endDictionary();
		writer.endObject();
		resources.writeMaps(writer);
	}

	public int getPageCount()
	{
		return pageReferences.size();
	}

	public PageResources getResources()
	{
		return resources;
	}
}
