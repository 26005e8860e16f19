/*
 * Writes the opening of Section elements and the standard namespace attributes on a root element.
 */
package com.aspose.diagram;

/**
 * Writes section properties to stream.
 * 
 */
class SectionWriter {
  private XmlWriter writer;

  SectionWriter(XmlWriter wr) {
    writer = wr;
  }

  /**
   * Writes section name
   * 
   */
  void writeSection(String sectionName) throws Exception {
    // The Section element is left open, so the caller writes its rows and then closes it.
    writer.writeStartElement("Section");
    writer.writeAttributeIfNotEmpty("N", sectionName);
  }

  /**
   * Writes name spaces
   * 
   */
  static void writeNamespaces(XmlWriter xmlWriter) throws Exception {
    // xmlns
    xmlWriter.writeAttributeIfNotEmpty("xmlns", "http://schemas.microsoft.com/office/visio/2012/main");
    // xmlns:r
    xmlWriter.writeAttributeIfNotEmpty("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    // xml:space
    xmlWriter.writeAttributeIfNotEmpty("xml:space", "preserve");
  }

}
