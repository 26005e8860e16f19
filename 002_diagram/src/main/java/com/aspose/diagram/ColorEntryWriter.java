/*
 * Writes one color entry as a ColorEntry XML element: the IX attribute holds its index, and the
 * RGB attribute holds the color converted to hex, omitted when that text is empty.
 */
package com.aspose.diagram;

class ColorEntryWriter {
	private ColorEntry colorEntry;
	private XmlWriter writer;

	ColorEntryWriter(ColorEntry colorEntry, XmlWriter writer) {
		this.colorEntry = colorEntry;
		this.writer = writer;
	}

	void write() throws Exception {
		this.writer.writeStartElement("ColorEntry");
		this.writeFields();
		this.writer.closeElement();
	}

	private void writeFields() throws Exception {
		this.writer.writeIntAttribute("IX", this.colorEntry.getIX());
		this.writer.writeAttributeIfNotEmpty("RGB", ValueConverter.colorToHex(this.colorEntry.getColor()));
	}
}
