/*
 * Loads and saves a foreign-data element. Reading takes its attributes first, then the binary
 * body, and for foreign type 64 also parses the object data as ISF into geometries. Writing emits
 * the same attributes and the raw bytes, but only when the element's node reports isValid as
 * false. Both directions share the ForeignData instance passed to the constructor.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class ForeignDataHandler extends AbstractElementLoader {
  private ForeignData foreignData;

  public ForeignDataHandler(ForeignData foreignData, BinaryRecordBase context) throws Exception {
    super(foreignData.getNode(), context);
    this.foreignData = foreignData;
  }

  @Override
  public void read() throws Exception {
    try {
      loadBody();
      // The body is read only after loadBody, so the reader has already consumed the element's
      // attributes.
      foreignData.setValue(getReader().readBinaryValue());
      foreignData.assignValue(foreignData.getValue());
      // Only type 64 gets parsed into geometries. If parsing fails, the catch below drops the
      // error and the previous geometries stay in place.
      if (foreignData.getForeignType() == 64)
        try {
          GeometryCollection geometry = new IsfParser((new ByteArrayStream(foreignData.getObjectData()))).parse();
          foreignData.setGeometries(geometry);
        } catch (Exception e) {
          // object data that cannot be parsed is ignored
        }
    } catch (Exception e) {
      // Any other failure during the read is rethrown as a diagram error naming the element and
      // its path, with the original message appended.
      ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2", getElement().getPathNodeName(), getElement().getPath()) + e
          .getMessage());
    }
  }

  @Override
  protected void loadBody() throws Exception {
    // Each attribute falls back to the current value. ForeignType and CompressionType pass that
    // value through their string form and parse it back, so a missing attribute leaves the field
    // as it was.
    foreignData.setForeignType(ValueConverter.parseObjectFlags(getReader().getStringAttribute("ForeignType", ValueConverter.formatMetaType(foreignData.getForeignType()))));
    foreignData.setObjectType(getReader().getIntAttribute("ObjectType", foreignData.getObjectType()));
    foreignData.setShowAsIcon(getReader().getTriStateAttribute("ShowAsIcon", foreignData.getShowAsIcon()));
    foreignData.setObjectWidth(getReader().getDoubleAttribute("ObjectWidth", foreignData.getObjectWidth()));
    foreignData.setObjectHeight(getReader().getDoubleAttribute("ObjectHeight", foreignData.getObjectHeight()));
    foreignData.setMappingMode(getReader().getIntAttribute("MappingMode", foreignData.getMappingMode()));
    foreignData.setExtentX(getReader().getDoubleAttribute("ExtentX", foreignData.getExtentX()));
    foreignData.setExtentY(getReader().getDoubleAttribute("ExtentY", foreignData.getExtentY()));
    foreignData.setCompressionType(ValueConverter.parseImageType(getReader().getStringAttribute("CompressionType", ValueConverter.formatImageFormat(foreignData.getCompressionType()))));
    foreignData.setCompressionLevel(getReader().getDoubleAttribute("CompressionLevel", foreignData.getCompressionLevel()));
  }

  @Override
  protected void beforeWrite() throws Exception {
    getWriter().writeAttribute("ForeignType", ValueConverter.formatMetaType(foreignData.getForeignType()));
    getWriter().writeIntAttribute("ObjectType", foreignData.getObjectType());
    getWriter().writeFlagAttribute("ShowAsIcon", foreignData.getShowAsIcon());
    getWriter().writeDoubleAttribute("ObjectWidth", foreignData.getObjectWidth());
    getWriter().writeDoubleAttribute("ObjectHeight", foreignData.getObjectHeight());
    getWriter().writeIntAttribute("MappingMode", foreignData.getMappingMode());
    getWriter().writeDoubleAttribute("ExtentX", foreignData.getExtentX());
    getWriter().writeDoubleAttribute("ExtentY", foreignData.getExtentY());
    // CompressionType is omitted when it matches the formatted value of 0, and CompressionLevel is
    // omitted when it is still 0.0. All other attributes are always written.
    getWriter().writeAttributeIfNotEqual("CompressionType", ValueConverter.formatImageFormat(foreignData.getCompressionType()), ValueConverter.formatImageFormat(0));
    getWriter().writeDoubleAttributeIfChanged("CompressionLevel", foreignData.getCompressionLevel(), 0.0D);
  }

  @Override
  public void write() throws Exception {
    // A valid node is skipped entirely, so no empty element is produced for it.
    if (!getElement().isValid()) {
      getWriter().writeStartElement(getElement().getPathNodeName());

      beforeWrite();

      byte[] image = foreignData.getValue();
      getWriter().writeBytes(image);

      getWriter().endElement();
    }
  }
}
