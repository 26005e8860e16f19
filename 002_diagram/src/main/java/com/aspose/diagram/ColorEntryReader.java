/*
 * Moves a color entry's IX index and RGB color between the entry and element attributes, reading
 * them in loadBody and writing them in beforeWrite.
 */
package com.aspose.diagram;

/**
 * Reads color entry records.
 *
 */
class ColorEntryReader extends AbstractElementLoader {

	private ColorEntry entry;
	
	public ColorEntryReader(ColorEntry entry, BinaryRecordBase context) throws Exception
	{
		super(entry.getContext(), context);
		this.entry = entry;
	}

	@Override
	protected void loadBody()
	{
		this.entry.setIX(getReader().getIntAttribute("IX", this.entry.getIX()));
		// A missing RGB attribute gives black rather than leaving the color unchanged.
		this.entry.setColor(ValueConverter.parseColor(getReader().getStringAttribute("RGB", "#000000")));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("IX", this.entry.getIX());
		getWriter().writeAttribute("RGB", ValueConverter.colorToHex(this.entry.getColor()));
	}

}
