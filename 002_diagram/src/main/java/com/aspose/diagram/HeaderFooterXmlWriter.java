/*
 * Serializes one HeaderFooter as XML. writeHeaderFooter opens the HeaderFooter element and adds
 * its color attribute. It then writes the font, the two margins and the six header and footer
 * texts as child elements in a fixed order before closing it. Both the object and the XmlWriter
 * are given at construction and used by every write method, so the child methods must run while
 * HeaderFooter is open in order to nest inside it.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

class HeaderFooterXmlWriter
{
	private XmlWriter writer;
	private HeaderFooter headerFooter;

	/**
	 * Initializes new instance of HeaderFooterXmlWriter class
	 * @param headerFooter
	 * @param writer
	 */
	HeaderFooterXmlWriter(HeaderFooter headerFooter, XmlWriter writer)
	{
		this.headerFooter = headerFooter;
		this.writer = writer;
	}

	/**
	 * Writes HeaderFooter
	 */
	void writeHeaderFooter() throws Exception
	{
		//<HeaderFooter/>
		writer.writeStartElement("HeaderFooter");
		// The color is turned into hex text before the empty check decides whether to write it.
		writer.writeAttributeIfNotEmpty("HeaderFooterColor", ValueConverter.colorToHex(headerFooter.getHeaderFooterColor()));
		// Children come after the HeaderFooter attribute, since an attribute must be written
		// before any child element starts.
		this.writeHeaderFooterFont();
		this.writeHeaderMargin();
		this.writeFooterMargin();
		this.writeHeaderLeft();
		this.writeHeaderCenter();
		this.writeHeaderRight();
		this.writeFooterLeft();
		this.writeFooterCenter();
		this.writeFooterRight();
		// Closes HeaderFooter, the element opened at the top of this method.
		writer.closeElement();
	}

	/**
	 * Writes HeaderFooterFont
	 */
	public void writeHeaderFooterFont() throws Exception
	{
		//<HeaderFooterFont/>
		writer.writeStartElement("HeaderFooterFont");
		// The font's fields become attributes of a single HeaderFooterFont element; no child
		// content is written into it.
		HeaderFooterFont headerFooterFont = headerFooter.getHeaderFooterFont();
		writer.writeIntAttribute("Height", headerFooterFont.getHeight());
		writer.writeIntAttribute("Width", headerFooterFont.getWidth());
		writer.writeIntAttribute("Escapement", headerFooterFont.getEscapement());
		writer.writeIntAttribute("Orientation", headerFooterFont.getOrientation());
		writer.writeIntAttribute("Weight", headerFooterFont.getWeight());
		writer.writeBoolAttribute("Italic", headerFooterFont.getItalic());
		writer.writeBoolAttribute("Underline", headerFooterFont.getUnderline());
		writer.writeBoolAttribute("StrikeOut", headerFooterFont.getStrikeOut());
		// Masking with 0xFFFFFFFFL writes the value as an unsigned 32-bit number, so -1 comes out
		// as 4294967295 rather than -1.
		writer.writeLongAttribute("CharSet", headerFooterFont.getCharSet() & 0xFFFFFFFFL);
		writer.writeLongAttribute("OutPrecision", headerFooterFont.getOutPrecision() & 0xFFFFFFFFL);
		writer.writeLongAttribute("ClipPrecision", headerFooterFont.getClipPrecision() & 0xFFFFFFFFL);
		writer.writeLongAttribute("Quality", headerFooterFont.getQuality() & 0xFFFFFFFFL);
		writer.writeLongAttribute("PitchAndFamily", headerFooterFont.getPitchAndFamily() & 0xFFFFFFFFL);
		// FaceName goes through the empty-check writer, unlike the int, bool and long attributes
		// above.
		writer.writeAttributeIfNotEmpty("FaceName", headerFooterFont.getFaceName());		
		writer.closeElement();
	}

	/**
	 * Serializes HeaderMargin
	 */
	void writeHeaderMargin() throws Exception
	{
		//<HeaderMargin/>
		writer.writeStartElement("HeaderMargin");
		// The margin's unit goes on as an attribute and its number becomes the element text,
		// formatted by ByteUtil.formatDouble.
		writer.writeAttributeIfNotEmpty("Unit", ValueConverter.formatUnit(headerFooter.getHeaderMargin().getUfe().getUnit()));
		writer.writeEscapedText(ByteUtil.formatDouble(headerFooter.getHeaderMargin().getValue()));
		writer.closeElement();
	}

	/**
	 * Serializes FooterMargin
	 */
	void writeFooterMargin() throws Exception
	{
		//<FooterMargin/>
		writer.writeStartElement("FooterMargin");
		// Same layout as HeaderMargin, read from the footer margin.
		writer.writeAttributeIfNotEmpty("Unit", ValueConverter.formatUnit(headerFooter.getFooterMargin().getUfe().getUnit()));
		writer.writeEscapedText(ByteUtil.formatDouble(headerFooter.getFooterMargin().getValue()));
		writer.closeElement();
	}

	/**
	 * Serializes HeaderLeft
	 */
	void writeHeaderLeft() throws Exception
	{
		//<HeaderLeft/>
		writer.writeStringElement("HeaderLeft", headerFooter.getHeaderLeft());
	}

	/**
	 * Serializes HeaderCenter
	 */
	void writeHeaderCenter() throws Exception
	{
		//<HeaderCenter/>
		writer.writeStringElement("HeaderCenter", headerFooter.getHeaderCenter());
	}

	/**
	 * Serializes HeaderRight
	 */
	void writeHeaderRight() throws Exception
	{
		//<HeaderRight/>
		writer.writeStringElement("HeaderRight", headerFooter.getHeaderRight());
	}

	/**
	 * Serializes FooterLeft
	 */
	void writeFooterLeft() throws Exception
	{
		//<FooterLeft/>
		writer.writeStringElement("FooterLeft", headerFooter.getFooterLeft());
	}

	/**
	 * Serializes FooterCenter
	 */
	void writeFooterCenter() throws Exception
	{
		//<FooterCenter/>
		writer.writeStringElement("FooterCenter", headerFooter.getFooterCenter());
	}

	/**
	 * Serializes FooterRight
	 */
	void writeFooterRight() throws Exception
	{
		//<FooterRight/>
		writer.writeStringElement("FooterRight", headerFooter.getFooterRight());
	}

}
