package com.aspose.diagram.pdf;

/**
 * An optional content group (a layer a viewer can show or hide), written as /Type /OCG with its
 * name.
 */
public class OptionalContentGroup extends FontElement
{
	private final String name;

	public OptionalContentGroup(RenderContext context, String name)
	{
		super(context);
		this.name = name;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		writer.beginObject(this);
		writer.beginDictionary();
		writer.writeEntry("/Type", "/OCG");
		writer.writeNamedText("/Name", name, true);
		writer.endDictionary();
		writer.endObject();
	}
}
