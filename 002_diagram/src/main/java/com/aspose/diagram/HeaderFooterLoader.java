package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the HeaderFooter element of the document part: its color, the header and footer font,
 * the two margins with their units and the six header and footer texts.
 */
class HeaderFooterLoader extends BaseReader
{
	private HeaderFooter headerFooter;

	private static final PerfectHashIndex CHILD_NAMES = new PerfectHashIndex("HeaderFooterFont", "HeaderMargin",
			"FooterMargin", "HeaderLeft", "HeaderCenter", "HeaderRight", "FooterLeft", "FooterCenter", "FooterRight");

	public HeaderFooterLoader(HeaderFooter headerFooter, ReaderContext context)
	{
		super(headerFooter.getContext(), context);
		this.headerFooter = headerFooter;
	}

	@Override
	protected void readAttributes()
	{
		// An empty or missing color keeps the current one.
		String color = getReader().getStringAttribute("HeaderFooterColor", "");
		if (color.length() > 0)
			headerFooter.setHeaderFooterColor(ValueConverter.parseColor(color));
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		while (reader.readCellOrSectionName(cursor, "HeaderFooter"))
		{
			switch (CHILD_NAMES.indexOf(cursor.getValue()))
			{
				case 0:
					readHeaderFooterFont();
					break;
				case 1:
					readMargin(headerFooter.getHeaderMargin());
					break;
				case 2:
					readMargin(headerFooter.getFooterMargin());
					break;
				case 3:
					headerFooter.setHeaderLeft(getReader().readStringValue());
					break;
				case 4:
					headerFooter.setHeaderCenter(getReader().readStringValue());
					break;
				case 5:
					headerFooter.setHeaderRight(getReader().readStringValue());
					break;
				case 6:
					headerFooter.setFooterLeft(getReader().readStringValue());
					break;
				case 7:
					headerFooter.setFooterCenter(getReader().readStringValue());
					break;
				case 8:
					headerFooter.setFooterRight(getReader().readStringValue());
					break;
			}
		}
	}

	/**
	 * Every attribute falls back to the font's current value.
	 */
	private void readHeaderFooterFont()
	{
		HeaderFooterFont font = headerFooter.getHeaderFooterFont();
		font.setHeight(getReader().getIntAttribute("Height", font.getHeight()));
		font.setWidth(getReader().getIntAttribute("Width", font.getWidth()));
		font.setEscapement(getReader().getIntAttribute("Escapement", font.getEscapement()));
		font.setOrientation(getReader().getIntAttribute("Orientation", font.getOrientation()));
		font.setWeight(getReader().getIntAttribute("Weight", font.getWeight()));
		font.setItalic(getReader().getTriStateAttribute("Italic", font.getItalic()));
		font.setUnderline(getReader().getTriStateAttribute("Underline", font.getUnderline()));
		font.setStrikeOut(getReader().getTriStateAttribute("StrikeOut", font.getStrikeOut()));
		// The writer puts these out unsigned; the long value is cut back to its 32 bits.
		font.setCharSet((int) getReader().getLongAttribute("CharSet", font.getCharSet() & 0xFFFFFFFFL));
		font.setOutPrecision((int) getReader().getLongAttribute("OutPrecision", font.getOutPrecision() & 0xFFFFFFFFL));
		font.setClipPrecision((int) getReader().getLongAttribute("ClipPrecision", font.getClipPrecision() & 0xFFFFFFFFL));
		font.setQuality((int) getReader().getLongAttribute("Quality", font.getQuality() & 0xFFFFFFFFL));
		font.setPitchAndFamily((int) getReader().getLongAttribute("PitchAndFamily", font.getPitchAndFamily() & 0xFFFFFFFFL));
		font.setFaceName(getReader().getStringAttribute("FaceName", font.getFaceName()));
	}

	/**
	 * A margin carries its unit in the Unit attribute and its value as the element text.
	 */
	private void readMargin(DoubleValue margin) throws Exception
	{
		String unit = getReader().getStringAttribute("Unit", "");
		if (unit.length() > 0)
			margin.getUfe().setUnit(ValueConverter.parseUnit(unit));
		margin.setValue(getReader().readDoubleValue());
	}
}
