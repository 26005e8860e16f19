/*
 * Loads paragraph rows into a ParaCollection. readElements scans cell and section names until the
 * "Section" element closes, and maps each name through handlerNames to one read method. A "Row"
 * element selects or creates the Para that every later cell read fills, so each row's cells must
 * follow its Row element. The BulletFont cell is stored as a font id in text form. When the source
 * gives a font name instead, it is resolved through the Diagram's font list.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ParaReader extends StyleSheetNode {
  private ParaCollection paras;
  private Para para;
  private Diagram diagram;
  /**
   * Positions must match the case numbers in readElements: "Row" is 0 and "Flags" is 14. A name
   * with no matching case is skipped.
   */
  private static final PerfectHashIndex handlerNames = new PerfectHashIndex(
          "Row", "IndFirst", "IndLeft",
          "IndRight", "SpLine", "SpBefore",
          "SpAfter", "HorzAlign", "Bullet",
          "BulletStr", "BulletFont", "LocalizeBulletFont",
          "BulletFontSize", "TextPosAfterBullet", "Flags"
  );

  public ParaReader(PathNode paths, ParaCollection c, Diagram d, ReaderContext ctx) {
    super(paths, ctx);
    paras = c;
    diagram = d;
  }

  @Override
  protected void readElements() throws Exception {
    ElementCursor cursor = new ElementCursor();
    cursor.setValue("");

    while (reader.readCellOrSectionName(cursor, "Section")) {
      switch (handlerNames.indexOf(cursor.getValue())) {
        case 0:
          readRow();
          break;
        case 1:
          readIndFirst();
          break;
        case 2:
          readIndLeft();
          break;
        case 3:
          readIndRight();
          break;
        case 4:
          readSpLine();
          break;
        case 5:
          readSpBefore();
          break;
        case 6:
          readSpAfter();
          break;
        case 7:
          readHorzAlign();
          break;
        case 8:
          readBullet();
          break;
        case 9:
          readBulletStr();
          break;
        case 10:
          readBulletFont();
          break;
        case 11:
          readLocalizeBulletFont();
          break;
        case 12:
          readBulletFontSize();
          break;
        case 13:
          readTextPosAfterBullet();
          break;
        case 14:
          readFlags();
          break;
      }
    }
  }

  @Override
  protected void registerHandlers() throws Exception {
    getHandlers().register("Row", new ElementHandler[]{new ElementHandler(this, "ReadRow")});
    getHandlers().register("IndFirst", new ElementHandler[]{new ElementHandler(this, "ReadIndFirst")});
    getHandlers().register("IndLeft", new ElementHandler[]{new ElementHandler(this, "ReadIndLeft")});
    getHandlers().register("IndRight", new ElementHandler[]{new ElementHandler(this, "ReadIndRight")});
    getHandlers().register("SpLine", new ElementHandler[]{new ElementHandler(this, "ReadSpLine")});
    getHandlers().register("SpBefore", new ElementHandler[]{new ElementHandler(this, "ReadSpBefore")});
    getHandlers().register("SpAfter", new ElementHandler[]{new ElementHandler(this, "ReadSpAfter")});
    getHandlers().register("HorzAlign", new ElementHandler[]{new ElementHandler(this, "ReadHorzAlign")});
    getHandlers().register("Bullet", new ElementHandler[]{new ElementHandler(this, "ReadBullet")});
    getHandlers().register("BulletStr", new ElementHandler[]{new ElementHandler(this, "ReadBulletStr")});
    getHandlers().register("BulletFont", new ElementHandler[]{new ElementHandler(this, "ReadBulletFont")});
    getHandlers().register("LocalizeBulletFont", new ElementHandler[]{new ElementHandler(this, "ReadLocalizeBulletFont")});
    getHandlers().register("BulletFontSize", new ElementHandler[]{new ElementHandler(this, "ReadBulletFontSize")});
    getHandlers().register("TextPosAfterBullet", new ElementHandler[]{new ElementHandler(this, "ReadTextPosAfterBullet")});
    getHandlers().register("Flags", new ElementHandler[]{new ElementHandler(this, "ReadFlags")});
  }

  /**
   * A missing IX attribute reads as Integer.MIN_VALUE. If a Para with that index already exists it
   * is reused, so repeated rows with the same IX merge their cells. Otherwise a new Para is
   * created with that IX and appended.
   */
  public void readRow() {
    int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
    if (paras.isExist(ix)) para = paras.get(ix);
    else {
      para = new Para(getNode());
      para.setIX(ix);
      paras.add(para);
    }
  }

  /**
   * This and every cell reader below write into the para chosen by the most recent readRow.
   */
  public void readIndFirst() {
    loadCell(para.getIndFirst());
  }

  public void readIndLeft() {
    loadCell(para.getIndLeft());
  }

  public void readIndRight() {
    loadCell(para.getIndRight());
  }

  public void readSpLine() {
    loadCell(para.getSpLine());
  }

  public void readSpBefore() {
    loadCell(para.getSpBefore());
  }

  public void readSpAfter() {
    loadCell(para.getSpAfter());
  }

  public void readHorzAlign() {
    loadCell(para.getHorzAlign().getUfe());
    // The formula part is loaded first, then the integer from the V attribute. A missing V gives
    // Integer.MIN_VALUE.
    para.getHorzAlign().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void readBullet() {
    loadCell(para.getBullet().getUfe());
    para.getBullet().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void readBulletStr() {
    loadCell(para.getBulletStr());
  }

  public void readBulletFont() {
    loadCell(para.getBulletFont().getUfe());
    // The raw value is read into a temporary StrValue because a font name must be converted before
    // it is stored.
    StrValue strVal = new StrValue("");
    loadCell(strVal);
    // A numeric value is a font id, otherwise it is a font name
    // The cell keeps the font id as text.
    if (!TextUtil.isNonNumeric(strVal.getValue()))
      para.getBulletFont().setValue(strVal.getValue().trim());
    else {
      // A name that matches a font with ID 3 stores "3". An empty value, or a name no font
      // matches, keeps the cell's previous value.
      Font f = null;
      if (strVal.getValue().length() > 0)
        f = diagram.getFonts().findByName(strVal.getValue());
      para.getBulletFont().setValue(f != null ? Integer.toString(f.getID()) : para.getBulletFont().getValue());
    }
  }

  public void readLocalizeBulletFont() {
    loadCell(para.getLocalizeBulletFont().getUfe());
    // Same two steps as HorzAlign: the formula part first, then the V attribute as an int,
    // defaulting to Integer.MIN_VALUE.
    para.getLocalizeBulletFont().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
  }

  public void readBulletFontSize() {
    loadCell(para.getBulletFontSize());
  }

  public void readTextPosAfterBullet() {
    loadCell(para.getTextPosAfterBullet());
  }

  public void readFlags() {
    loadCell(para.getFlags());
  }

}
