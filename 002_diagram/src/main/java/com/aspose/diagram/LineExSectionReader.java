/*
 * Reads a section's child elements and hands each lineEx element to an ArrowSettingsReader built
 * from the owner's sheet; other names are ignored. The owner's parent serves as the base reader's
 * node, while the owner supplies the sheet.
 */
package com.aspose.diagram;

/**
 * Reads lineEx elements.
 */
class LineExSectionReader extends BaseReader {
  public LineExSectionReader(LineStyleHolder owner, ReaderContext ctx) {
    super(owner.getParent(), ctx);
    this.owner = owner;
  }

  private LineStyleHolder owner;

  @Override
  protected void readElements() throws Exception {
    ElementCursor e = new ElementCursor();
    e.setValue("");
    while (reader.readCellOrSectionName(e, getNode().getPathNodeName()))
    {
      if ("lineEx".equals(e.getValue())) {
        readLineEx();
      }
    }
  }

  @Override
  protected void registerHandlers() throws Exception {
    getHandlers().register("lineEx", new ElementHandler[]{
        new ElementHandler(this, "ReadLineEx")
    });
  }

  public void readLineEx() throws Exception {
    new ArrowSettingsReader(owner.getSheet(), getReader()).load();
  }

}
