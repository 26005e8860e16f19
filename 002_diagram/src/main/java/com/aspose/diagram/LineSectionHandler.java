/*
 * Reads and writes the ten Line section cells of one Line object. init registers a read/write
 * handler pair for each cell name. finish loops over child elements until the "Line" element
 * closes, maps each element name to an index through lineKeys, and calls the matching read method.
 * writeContent writes the cells in a fixed order, after beforeWrite has emitted the Del attribute.
 * Three of the integer cells keep a formula part and a value separately, so their read and write
 * steps differ from the plain integer cells.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LineSectionHandler extends AbstractValueIO {
  private Line line;
  /**
   * Positions in this index must match the case numbers in finish: "LineWeight" is 0 and
   * "LineColorTrans" is 9. Adding a cell needs both a new key and a new case. A name whose index
   * matches no case is skipped by the switch.
   */
  private static final PerfectHashIndex lineKeys = new PerfectHashIndex(
          "LineWeight", "LineColor", "LinePattern",
          "Rounding", "EndArrowSize", "BeginArrow",
          "EndArrow", "LineCap", "BeginArrowSize",
          "LineColorTrans"
  );

  public LineSectionHandler(Line line, BinaryRecordBase rec) throws Exception {
    super(line.getNode(), rec);
    this.line = line;
  }

  @Override
  protected void init() throws Exception {
    // Each cell name gets a two-element array with the read handler first and the write handler
    // second.
    getHandlers().register("LineWeight", new ElementHandler[]{
            new ElementHandler(this, "ReadLineWeight"),
            new ElementHandler(this, "WriteLineWeight")
    });
    getHandlers().register("LineColor", new ElementHandler[]{
            new ElementHandler(this, "ReadLineColor"),
            new ElementHandler(this, "WriteLineColor")
    });
    getHandlers().register("LinePattern", new ElementHandler[]{
            new ElementHandler(this, "ReadLinePattern"),
            new ElementHandler(this, "WriteLinePattern")
    });
    getHandlers().register("Rounding", new ElementHandler[]{
            new ElementHandler(this, "ReadRounding"),
            new ElementHandler(this, "WriteRounding")
    });
    getHandlers().register("EndArrowSize", new ElementHandler[]{
            new ElementHandler(this, "ReadEndArrowSize"),
            new ElementHandler(this, "WriteEndArrowSize")
    });
    getHandlers().register("BeginArrow", new ElementHandler[]{
            new ElementHandler(this, "ReadBeginArrow"),
            new ElementHandler(this, "WriteBeginArrow")
    });
    getHandlers().register("EndArrow", new ElementHandler[]{
            new ElementHandler(this, "ReadEndArrow"),
            new ElementHandler(this, "WriteEndArrow")
    });
    getHandlers().register("LineCap", new ElementHandler[]{
            new ElementHandler(this, "ReadLineCap"),
            new ElementHandler(this, "WriteLineCap")
    });
    getHandlers().register("BeginArrowSize", new ElementHandler[]{
            new ElementHandler(this, "ReadBeginArrowSize"),
            new ElementHandler(this, "WriteBeginArrowSize")
    });
    getHandlers().register("LineColorTrans", new ElementHandler[]{
            new ElementHandler(this, "ReadLineColorTrans"),
            new ElementHandler(this, "WriteLineColorTrans")
    });
  }

  @Override
  protected void finish() throws Exception {
    ElementCursor cursor = new ElementCursor();
    // The cursor receives each element name found before the "Line" section ends. The loop stops
    // when readTextUntil returns false.
    while (getReader().readTextUntil(cursor, "Line"))
      switch (lineKeys.indexOf(cursor.getValue())) {
        case 0:
          readLineWeight();
          break;
        case 1:
          readLineColor();
          break;
        case 2:
          readLinePattern();
          break;
        case 3:
          readRounding();
          break;
        case 4:
          readEndArrowSize();
          break;
        case 5:
          readBeginArrow();
          break;
        case 6:
          readEndArrow();
          break;
        case 7:
          readLineCap();
          break;
        case 8:
          readBeginArrowSize();
          break;
        case 9:
          readLineColorTrans();
          break;
      }
  }

  @Override
  protected void writeContent() throws Exception {
    writeLineWeight("LineWeight");
    writeLineColor("LineColor");
    writeLinePattern("LinePattern");
    writeRounding("Rounding");
    writeEndArrowSize("EndArrowSize");
    writeBeginArrow("BeginArrow");
    writeEndArrow("EndArrow");
    writeLineCap("LineCap");
    writeBeginArrowSize("BeginArrowSize");
    writeLineColorTrans("LineColorTrans");
  }

  @Override
  protected void loadBody() {
    // A missing Del attribute keeps the line's current Del value as the default.
    line.setDel(getReader().getTriStateAttribute("Del", line.getDel()));
  }

  @Override
  protected void beforeWrite() throws Exception {
    getWriter().writeFlagAttribute("Del", line.getDel());
  }

  public void readLineWeight() throws Exception {
    readDoubleValue(line.getLineWeight());
  }

  public void readLineColor() throws Exception {
    readColorValue(line.getLineColor());
  }

  public void readLinePattern() throws Exception {
    // LinePattern, EndArrowSize and BeginArrowSize first load the formula part with
    // readUnitFormulaErr and then read the integer value from the same reader. BeginArrow,
    // EndArrow and LineCap are read in one step by readIntValue.
    readUnitFormulaErr(line.getLinePattern().getUfe());
    line.getLinePattern().setValue(getReader().readIntValue());
  }

  public void readRounding() throws Exception {
    readDoubleValue(line.getRounding());
  }

  public void readEndArrowSize() throws Exception {
    readUnitFormulaErr(line.getEndArrowSize().getUfe());
    line.getEndArrowSize().setValue(getReader().readIntValue());
  }

  public void readBeginArrow() throws Exception {
    readIntValue(line.getBeginArrow());
  }

  public void readEndArrow() throws Exception {
    readIntValue(line.getEndArrow());
  }

  public void readLineCap() throws Exception {
    readIntValue(line.getLineCap());
  }

  public void readBeginArrowSize() throws Exception {
    readUnitFormulaErr(line.getBeginArrowSize().getUfe());
    line.getBeginArrowSize().setValue(getReader().readIntValue());
  }

  public void readLineColorTrans() throws Exception {
    readDoubleValue(line.getLineColorTrans());
  }

  public void writeLineWeight(String name) throws Exception {
    writeDoubleElement(name, line.getLineWeight());
  }

  public void writeLineColor(String name) throws Exception {
    // Themed colors produce no element here; only a color that is not themed is written.
    if (!line.getLineColor().isThemed())
      writeColorElement(name, line.getLineColor());
  }

  public void writeLinePattern(String name) throws Exception {
    // The formula part and the integer value are written together, matching the two-step read
    // above.
    writeUnitFormulaErrElement(name, line.getLinePattern().getUfe(), line.getLinePattern().getValue());
  }

  public void writeRounding(String name) throws Exception {
    writeDoubleElement(name, line.getRounding());
  }

  public void writeEndArrowSize(String name) throws Exception {
    writeUnitFormulaErrElement(name, line.getEndArrowSize().getUfe(), line.getEndArrowSize().getValue());
  }

  public void writeBeginArrow(String name) throws Exception {
    writeIntElement(name, line.getBeginArrow());
  }

  public void writeEndArrow(String name) throws Exception {
    writeIntElement(name, line.getEndArrow());
  }

  public void writeLineCap(String name) throws Exception {
    writeIntElement(name, line.getLineCap());
  }

  public void writeBeginArrowSize(String name) throws Exception {
    writeUnitFormulaErrElement(name, line.getBeginArrowSize().getUfe(), line.getBeginArrowSize().getValue());
  }

  public void writeLineColorTrans(String name) throws Exception {
    writeDoubleElement(name, line.getLineColorTrans());
  }

}
