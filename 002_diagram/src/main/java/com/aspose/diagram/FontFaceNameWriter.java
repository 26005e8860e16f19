/*
 * Writes one FaceName XML element for a font, with ID and Flags always present and the names,
 * Unicode ranges, char sets and Panos written only when not empty.
 */
package com.aspose.diagram;

class FontFaceNameWriter
{
	private Font font;
	private XmlWriter writer;

	FontFaceNameWriter(Font font, XmlWriter writer)
	{
		this.font = font;
		this.writer = writer;
	}

	void write()
			throws Exception {

		writer.writeStartElement("FaceName");

		writeProperties();

		writer.closeElement();
	}

	private void writeProperties()
			throws Exception {
		writer.writeIntAttribute("ID", font.getID());
		// NameU and Name are both taken from the same font name.
		writer.writeAttributeIfNotEmpty("NameU", font.getName());
		writer.writeAttributeIfNotEmpty("Name", font.getName());

		writer.writeAttributeIfNotEmpty("UnicodeRanges", font
				.getUnicodeRanges());
		writer.writeAttributeIfNotEmpty("CharSets", font.getCharSets());
		writer.writeAttributeIfNotEmpty("Panos", font.getPanos());
		writer.writeIntAttribute("Flags", font.getFlags());
	}
}
