/*
 * Reads the page-setup cells of a page into a PageProps object. Each of the fourteen cell names is
 * mapped to one handler method, both through writeProperty, which looks the name up by index, and
 * through registerHandlers. Plain cells go straight through loadCell. Enumerated cells load their
 * Ufe part and then take the integer V attribute as their value. All methods read from the reader
 * inherited from BaseReader.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PageSetupHandler extends BaseReader {
  private PageProps pageProps;
  /**
   * The order of these names fixes the case numbers in writeProperty. Inserting or reordering a
   * name without updating the switch sends cells to the wrong method.
   */
  private static final PerfectHashIndex propertyNames =
      new PerfectHashIndex("PageWidth", "PageHeight", "ShdwOffsetX", "ShdwOffsetY", "PageScale",
          "DrawingScale", "DrawingSizeType", "DrawingScaleType", "InhibitSnap", "UIVisibility",
          "ShdwType", "ShdwObliqueAngle", "ShdwScaleFactor", "DrawingResizeType");

  public PageSetupHandler(PageProps properties, ReaderContext context) {
    super(properties.getNode(), context);

    this.pageProps = properties;
  }

  public void writeProperty(String name) {
    // For example, "PageScale" is at position 4 and so calls writePageScale. Any index outside 0
    // to 13 matches no case, and the name is ignored.
    int index = propertyNames.indexOf(name);
    switch (index) {
      case 0:
        writePageWidth();
        return;
      case 1:
        writePageHeight();
        return;
      case 2:
        writeShdwOffsetX();
        return;
      case 3:
        writeShdwOffsetY();
        return;
      case 4:
        writePageScale();
        return;
      case 5:
        writeDrawingScale();
        return;
      case 6:
        writeDrawingSizeType();
        return;
      case 7:
        writeDrawingScaleType();
        return;
      case 8:
        writeInhibitSnap();
        return;
      case 9:
        writeUIVisibility();
        return;
      case 10:
        writeShdwType();
        return;
      case 11:
        writeShdwObliqueAngle();
        return;
      case 12:
        writeShdwScaleFactor();
        return;
      case 13:
        writeDrawingResizeType();
        return;
    }
  }

  @Override
  protected void registerHandlers() throws Exception {
    // Each cell name gets a single handler. The names registered here must stay in step with the
    // list and the switch above.
    getHandlers().register("PageWidth", new ElementHandler[] {(new ElementHandler(this, "WritePageWidth"))});
    getHandlers().register("PageHeight", new ElementHandler[] {(new ElementHandler(this, "WritePageHeight"))});
    getHandlers().register("ShdwOffsetX", new ElementHandler[] {(new ElementHandler(this, "WriteShdwOffsetX"))});
    getHandlers().register("ShdwOffsetY", new ElementHandler[] {(new ElementHandler(this, "WriteShdwOffsetY"))});
    getHandlers().register("PageScale", new ElementHandler[] {(new ElementHandler(this, "WritePageScale"))});
    getHandlers().register("DrawingScale", new ElementHandler[] {(new ElementHandler(this, "WriteDrawingScale"))});
    getHandlers().register("DrawingSizeType", new ElementHandler[] {(new ElementHandler(this, "WriteDrawingSizeType"))});
    getHandlers().register("DrawingScaleType", new ElementHandler[] {(new ElementHandler(this, "WriteDrawingScaleType"))});
    getHandlers().register("InhibitSnap", new ElementHandler[] {(new ElementHandler(this, "WriteInhibitSnap"))});
    getHandlers().register("UIVisibility", new ElementHandler[] {(new ElementHandler(this, "WriteUIVisibility"))});
    getHandlers().register("ShdwType", new ElementHandler[] {(new ElementHandler(this, "WriteShdwType"))});
    getHandlers().register("ShdwObliqueAngle", new ElementHandler[] {(new ElementHandler(this, "WriteShdwObliqueAngle"))});
    getHandlers().register("ShdwScaleFactor", new ElementHandler[] {(new ElementHandler(this, "WriteShdwScaleFactor"))});
    getHandlers().register("DrawingResizeType", new ElementHandler[] {(new ElementHandler(this, "WriteDrawingResizeType"))});
  }

  public void writePageWidth() {
    // Despite its name, this reads: loadCell fills the PageWidth cell of pageProps from the
    // current element.
    loadCell(this.pageProps.getPageWidth());
  }

  public void writePageHeight() {
    loadCell(this.pageProps.getPageHeight());
  }

  public void writeShdwOffsetX() {
    loadCell(this.pageProps.getShdwOffsetX());
  }

  public void writeShdwOffsetY() {
    loadCell(this.pageProps.getShdwOffsetY());
  }

  public void writePageScale() {
    loadCell(this.pageProps.getPageScale());
  }

  public void writeDrawingScale() {
    loadCell(this.pageProps.getDrawingScale());
  }

  public void writeDrawingSizeType() {
    // Loads the Ufe part before reading V, so both come from the same DrawingSizeType element.
    loadCell(this.pageProps.getDrawingSizeType().getUfe());
    // A missing V attribute stores Integer.MIN_VALUE, the same value these fields use for "not
    // set".
    this.pageProps.getDrawingSizeType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void writeDrawingScaleType() {
    loadCell(this.pageProps.getDrawingScaleType().getUfe());
    // Same two-step read as DrawingSizeType: Ufe part first, then V, with Integer.MIN_VALUE when V
    // is absent.
    this.pageProps.getDrawingScaleType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void writeInhibitSnap() {
    loadCell(this.pageProps.getInhibitSnap());
  }

  public void writeUIVisibility() {
    loadCell(this.pageProps.getUIVisibility().getUfe());
    // UIVisibility follows the same pattern: Ufe from loadCell, then the integer V value.
    this.pageProps.getUIVisibility().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void writeShdwType() {
    loadCell(this.pageProps.getShdwType().getUfe());
    // ShdwType follows the same pattern: Ufe via loadCell, then V.
    this.pageProps.getShdwType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void writeShdwObliqueAngle() {
    loadCell(this.pageProps.getShdwObliqueAngle());
  }

  public void writeShdwScaleFactor() {
    loadCell(this.pageProps.getShdwScaleFactor());
  }

  public void writeDrawingResizeType() {
    loadCell(this.pageProps.getDrawingResizeType().getUfe());
    // DrawingResizeType is the last enumerated cell. Its Ufe part is loaded, then V is stored,
    // with Integer.MIN_VALUE if absent.
    this.pageProps.getDrawingResizeType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }
}
