/*
 * Writes a Text element whose content is the text value's getText result, emitted raw so markup in
 * it stays unescaped.
 */
package com.aspose.diagram;

/**
 Generates the XML for a &lt;Text&gt; element.
*/
class TextWriter
{
	private Text text;
	private XmlWriter writer;

	TextWriter(Text text, XmlWriter writer)
	{
		this.text = text;
		this.writer = writer;
	}

	void writeText() throws Exception
	{
		writer.writeStartElement("Text");
		writer.writeRaw(text.getValue().getText());
		writer.closeElement();
	}
}
