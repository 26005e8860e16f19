package com.aspose.diagram;

import com.aspose.diagram.codec.DateTimes;

class CorePropertiesWriter2
{
	private Diagram diagram;
	private XmlWriter writer;

	CorePropertiesWriter2( Diagram diagram, XmlWriter writer )
	{
		this.diagram = diagram;
		this.writer = writer;
	}

	void writeCoreProperties()
			throws Exception
	{
		writer.writeStartDocument(true);
		writer.writeStartElement("cp:coreProperties");
		// Namespaces are declared before any prefixed child. xsi:type below relies on the xsi
		// declaration.
		writer.writeAttributeNs("xmlns","cp",null, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
		writer.writeAttributeNs("xmlns","dc",null,"http://purl.org/dc/elements/1.1/");
		writer.writeAttributeNs("xmlns","dcterms",null,"http://purl.org/dc/terms/");
		writer.writeAttributeNs("xmlns","dcmitype",null,"http://purl.org/dc/dcmitype/");
		writer.writeAttributeNs("xmlns","xsi",null,"http://www.w3.org/2001/XMLSchema-instance");
		DocumentProperties docProps = diagram.getDocumentProps();
		writer.writeElementString("dc:title",docProps.getTitle());
		writer.writeElementString("dc:subject",docProps.getSubject());
		writer.writeElementString("dc:creator",docProps.getCreator());
		writer.writeElementString("cp:keywords",docProps.getKeywords());
		writer.writeElementString("dc:description",docProps.getDesc());
		// Dates not after DateTime.minValue count as unset, so their elements are left out.
		if (DateTimes.isAfter(docProps.getTimePrinted(),DateTime.minValue))
		{
			writer.writeStartElementNs("cp:lastPrinted",null);
			writer.writeString(UnitConverter3.formatUtcDate(docProps.getTimePrinted()));
			writer.writeEndElement();
		}
		if (DateTimes.isAfter(docProps.getTimeCreated(),DateTime.minValue))
		{
			writer.writeStartElementNs("dcterms:created",null);
			writer.writeAttribute("xsi:type",(String)null,"dcterms:W3CDTF");
			writer.writeString(UnitConverter3.formatUtcDate(docProps.getTimeCreated()));
			writer.writeEndElement();
		}
		// Modified is always written with the current time, not with a stored value.
		writer.writeStartElementNs("dcterms:modified",null);
		writer.writeAttribute("xsi:type",(String)null,"dcterms:W3CDTF");
		writer.writeString(UnitConverter3.formatUtcDate(DateTime.getNow()));
		writer.writeEndElement();
		writer.writeElementString("cp:category",docProps.getCategory());
		// A null or empty language falls back to "en-US".
		if (docProps.getLanguage()!=null&&docProps.getLanguage().length()>0)
		{
			writer.writeElementString("dc:language",docProps.getLanguage());
		}
		else
		{
			writer.writeElementString("dc:language","en-US");
		}
		writer.writeEndElement();
		writer.writeEndDocument();
		writer.flush();
	}
}
