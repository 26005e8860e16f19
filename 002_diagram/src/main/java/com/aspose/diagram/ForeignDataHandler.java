package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class ForeignDataHandler extends AbstractElementLoader {
  private ForeignData foreignData;

  public ForeignDataHandler(ForeignData foreignData, ReaderContext context) throws Exception {
    super(foreignData.getContext(), context);
    this.foreignData = foreignData;
  }

  @Override
  public void readElement() throws Exception {
    try {
      loadBody();
      foreignData.setValue(getXmlReader().readBytes());
      foreignData.applyValue(foreignData.getValue());
      // The object data is parsed with IsfParser only for foreign type 64. If that parse fails,
      // the ink document stays unset and loading still succeeds.
      if (foreignData.getForeignType() == 64)
        try {
          InkDocument geometry = new IsfParser((new ByteArrayStream(foreignData.getObjectData()))).parse();
          foreignData.setInkDocument(geometry);
        } catch (Exception e) {
          // object data that cannot be parsed is ignored
        }
    } catch (Exception e) {
      // Any other failure is rethrown as a diagram error that names the element and its path,
      // followed by the cause's message.
      ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2", getElement().getName(), getElement().getPath()) + e
          .getMessage());
    }
  }

  @Override
  protected void loadBody() throws Exception {
    foreignData.setForeignType(UnitConverter3.parseObjectFlags(getXmlReader().readAttribute("ForeignType", UnitConverter3.formatMetaType(foreignData.getForeignType()))));
    foreignData.setObjectType(getXmlReader().readInt("ObjectType", foreignData.getObjectType()));
    foreignData.setShowAsIcon(getXmlReader().readBoolean("ShowAsIcon", foreignData.getShowAsIcon()));
    foreignData.setObjectWidth(getXmlReader().readAttribute("ObjectWidth", foreignData.getObjectWidth()));
    foreignData.setObjectHeight(getXmlReader().readAttribute("ObjectHeight", foreignData.getObjectHeight()));
    foreignData.setMappingMode(getXmlReader().readInt("MappingMode", foreignData.getMappingMode()));
    foreignData.setExtentX(getXmlReader().readAttribute("ExtentX", foreignData.getExtentX()));
    foreignData.setExtentY(getXmlReader().readAttribute("ExtentY", foreignData.getExtentY()));
    foreignData.setCompressionType(UnitConverter3.parseImageType(getXmlReader().readAttribute("CompressionType", UnitConverter3.formatImageFormat(foreignData.getCompressionType()))));
    foreignData.setCompressionLevel(getXmlReader().readAttribute("CompressionLevel", foreignData.getCompressionLevel()));
  }

  @Override
  protected void beforeWrite() throws Exception {
    getXmlWriter().writeAttribute("ForeignType", UnitConverter3.formatMetaType(foreignData.getForeignType()));
    getXmlWriter().writeInt("ObjectType", foreignData.getObjectType());
    getXmlWriter().writeBoolean("ShowAsIcon", foreignData.getShowAsIcon());
    getXmlWriter().writeAttribute("ObjectWidth", foreignData.getObjectWidth());
    getXmlWriter().writeAttribute("ObjectHeight", foreignData.getObjectHeight());
    getXmlWriter().writeInt("MappingMode", foreignData.getMappingMode());
    getXmlWriter().writeAttribute("ExtentX", foreignData.getExtentX());
    getXmlWriter().writeAttribute("ExtentY", foreignData.getExtentY());
    // CompressionType is written only when it differs from the format of 0.
    getXmlWriter().writeAttributeUnlessDefault("CompressionType", UnitConverter3.formatImageFormat(foreignData.getCompressionType()), UnitConverter3.formatImageFormat(0));
    getXmlWriter().writeAttribute("CompressionLevel", foreignData.getCompressionLevel(), 0.0D);
  }

  @Override
  public void writeElement() throws Exception {
    if (!getElement().isEmpty()) {
      getXmlWriter().startElement(getElement().getName());

      beforeWrite();

      byte[] image = foreignData.getValue();
      getXmlWriter().writeBytes(image);

      getXmlWriter().endElement();
    }
  }
}
