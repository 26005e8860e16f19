/*
 * Writes the extended-properties XML part for a diagram. It emits the declaration and a Properties
 * root carrying the default and vt namespaces. Application and AppVersion are fixed literals, and
 * Template, Manager, Company and HyperlinkBase come from the diagram's document properties. It
 * then closes the root and calls beginSection on the writer.
 */
package com.aspose.diagram;

class DocPropsWriter
{
	private Diagram diagram;
	private XmlWriter writer;

	DocPropsWriter(Diagram diagram, XmlWriter writer)
	{
		this.diagram = diagram;
		this.writer = writer;
	}

	void writeAppProps() throws Exception
	{
		DocumentProperties props = diagram.getDocumentProps();

		writer.writeXmlDeclaration(true);
		writer.writeStartElement("Properties");
		writer.writeNamespacedAttributeIfNotEmpty("xmlns", (String) null, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
		writer.writeNamespacedAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
		writer.writeStringElement("Application", "Microsoft Visio");
		writer.writeStringElement("AppVersion", "15.0000");
		writer.writeStringElement("Template", props.getTemplate());
		writer.writeStringElement("Manager", props.getManager());
		writer.writeStringElement("Company", props.getCompany());
		writer.writeStringElement("HyperlinkBase", props.getHyperlinkBase());

		writer.closeElement();
		writer.writeNewlineIfIndented();

		writer.beginSection();
	}
}
