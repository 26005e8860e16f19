/*
 * Writes a diagram's document properties as a package core-properties XML part.
 * writeCoreProperties emits the XML declaration, then the root element with the Dublin Core and
 * related namespace declarations. It follows with one child element per property read from the
 * diagram's DocumentProperties, and finally closes the root.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.DateTimes;

class DiagramCorePropertiesWriter
{
	private Diagram diagram;
	private XmlWriter writer;

	DiagramCorePropertiesWriter( Diagram diagram, XmlWriter writer )
	{
		this.diagram = diagram;
		this.writer = writer;
	}

	/**
	 * The writer should be at the start of the part, because the XML declaration is written first;
	 * the root end element and a trailing newline close the document.
	 */
	void writeCoreProperties()
			throws Exception
	{
		writer.writeXmlDeclaration(true);
		writer.writeStartElement("cp:coreProperties");
		writer.writeNamespacedAttribute("xmlns","cp",null, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		writer.writeNamespacedAttribute("xmlns","dc",null,"http://purl.org/dc/elements/1.1/");
		writer.writeNamespacedAttribute("xmlns","dcterms",null,"http://purl.org/dc/terms/");
		writer.writeNamespacedAttribute("xmlns","dcmitype",null,"http://purl.org/dc/dcmitype/");
		writer.writeNamespacedAttribute("xmlns","xsi",null,"http://www.w3.org/2001/XMLSchema-instance");
		DocumentProperties docProps = diagram.getDocumentProps();
		writer.writeStringElement("dc:title",docProps.getTitle());
		writer.writeStringElement("dc:subject",docProps.getSubject());
		writer.writeStringElement("dc:creator",docProps.getCreator());
		writer.writeStringElement("cp:keywords",docProps.getKeywords());
		writer.writeStringElement("dc:description",docProps.getDesc());
		// Printed and created times are written only when later than DateTime.minValue, so an
		// unset time omits the element.
		if (DateTimes.isAfter(docProps.getTimePrinted(),DateTime.minValue))
		{
			writer.writeStartElement("cp:lastPrinted");
			writer.writeEscapedText(ValueConverter.formatUtcDate(docProps.getTimePrinted()));
			writer.writeEndElement();
		}
		if (DateTimes.isAfter(docProps.getTimeCreated(),DateTime.minValue))
		{
			writer.writeStartElement("dcterms:created");
			writer.writeAttribute("xsi:type", "dcterms:W3CDTF");
			writer.writeEscapedText(ValueConverter.formatUtcDate(docProps.getTimeCreated()));
			writer.writeEndElement();
		}
		// The modified time is always the current time at writing, not a stored property.
		writer.writeStartElement("dcterms:modified");
		writer.writeAttribute("xsi:type", "dcterms:W3CDTF");
		writer.writeEscapedText(ValueConverter.formatUtcDate(DateTime.getNow()));
		writer.writeEndElement();
		writer.writeStringElement("cp:category",docProps.getCategory());
		// A null or empty language falls back to en-US, so dc:language is always written.
		if (docProps.getLanguage()!=null&&docProps.getLanguage().length()>0)
		{
			writer.writeStringElement("dc:language",docProps.getLanguage());
		}
		else
		{
			writer.writeStringElement("dc:language","en-US");
		}
		writer.writeEndElement();
		writer.writeNewlineIfIndented();
	}
}
