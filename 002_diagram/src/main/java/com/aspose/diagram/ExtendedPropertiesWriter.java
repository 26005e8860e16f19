/*
 * Emits the extended-properties XML part from a StyleRecord whose general-purpose getters carry
 * the values. The Properties root holds fixed scalar elements and then a PagesMetaData list. That
 * list has one PageMetaData entry per IdNamePair in the record's style collection.
 */
package com.aspose.diagram;

import java.util.Iterator;

/**
 * Writes extended properties
 * 
 */
class ExtendedPropertiesWriter extends ShapeTransformBase {
  private StyleRecord properties;
  private CellWriter writer;

  public ExtendedPropertiesWriter(StyleRecord rd, CellWriter wr) {
    properties = rd;
    writer = wr;
  }

  @Override
  public void write() throws Exception {
    // Each writeStartElement opens an element that a later endElement closes; Properties, PagesMetaData
    // and PageMetaData must stay balanced.
    writer.writeFlag(true);
    writer.writeStartElement("Properties");
    writer.writeAttribute("xmlns",
        "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
    // Getter-to-element mapping: name to Application, title to Company, caption to AppVersion,
    // description to DocumentVersion, order to DocumentLanguage, url to DocumentMeasurementSystem.
    writer.writeStringElement("Application", properties.getName());
    writer.writeStringElement("Company", properties.getTitle());
    writer.writeStringElement("AppVersion", properties.getCaption());
    writer.writeStringElement("DocumentVersion", properties.getDescription());
    writer.writeIntElement("DocumentLanguage", properties.getOrder());
    writer.writeStringElement("DocumentMeasurementSystem", properties.getUrl());
    // The numeric level is formatted to text because it is written with writeStringElement.
    writer.writeStringElement("DocumentCurrencyID", com.aspose.diagram.internal.system.NumberFormatter.format(properties.getLevel()));
    writePagesMetaData();
    writer.endElement();
  }

  private void writePagesMetaData() throws Exception {
    writer.writeStartElement("PagesMetaData");
    // Every element of the style collection is cast to IdNamePair, so any other type there ends
    // the write with a ClassCastException.
    Iterator iterator = properties.getStyle().iterator();
    while (iterator.hasNext()) {
      writePageMetaData((IdNamePair) iterator.next());
    }
    writer.endElement();
  }

  private void writePageMetaData(IdNamePair pageData) throws Exception {
    writer.writeStartElement("PageMetaData");
    // The pair's number becomes the ID element and its text becomes the Name element.
    writer.writeIntElement("ID", pageData.getNumber());
    writer.writeStringElement("Name", pageData.getText());
    writer.endElement();
  }

}
