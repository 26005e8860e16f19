/*
 * Reads a theme element into a ThemeHolder. load walks the child elements of this node and matches
 * each name against twelve fixed names. Simple parts (name and scheme IDs) are read directly from
 * attributes. Larger parts are handed to a dedicated reader that shares this handler's reader, so
 * that reader advances the same position. registerHandlers records the same twelve names with
 * handler names.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

class ThemeHandler extends BaseReader {
  private ThemeHolder theme;

  public ThemeHandler(ThemeHolder theme, ReaderContext context) {
    super(theme.getContext(), context);

    this.theme = theme;
  }

  @Override
  protected void registerHandlers() throws Exception {
    // Registration and the if-chain in load use the same twelve names. A new child must be added
    // to both.
    getHandlers().register("theme", new ElementHandler[] {(new ElementHandler(this, "LoadName"))});
    getHandlers().register("themeScheme", new ElementHandler[] {
            (new ElementHandler(this, "LoadThemeSchemeId"))});
    getHandlers().register("clrScheme", new ElementHandler[] {(new ElementHandler(this, "LoadColorScheme"))});
    getHandlers().register("fontScheme", new ElementHandler[] {(new ElementHandler(this, "LoadFontScheme"))});
    getHandlers().register("fmtScheme", new ElementHandler[] {(new ElementHandler(this, "LoadFormatScheme"))});
    getHandlers().register("fmtSchemeEx", new ElementHandler[] {
            (new ElementHandler(this, "LoadFormatSchemeId"))});
    getHandlers().register("fmtConnectorScheme", new ElementHandler[] {
            (new ElementHandler(this, "LoadConnectorScheme"))});
    getHandlers().register("fmtConnectorSchemeEx", new ElementHandler[] {
            (new ElementHandler(this, "LoadConnectorSchemeId"))});
    getHandlers().register("variationStyleSchemeLst", new ElementHandler[] {
            (new ElementHandler(this, "LoadVariationStyleScheme"))});
    getHandlers().register("fillStyles", new ElementHandler[] {
            (new ElementHandler(this, "LoadFillStyles"))});
    getHandlers().register("fontStylesGroup", new ElementHandler[] {
            (new ElementHandler(this, "LoadFontStylesGroup"))});
    getHandlers().register("lineStyles", new ElementHandler[] {
            (new ElementHandler(this, "LoadLineStyles"))});
  }

  @Override
  public void load() throws Exception {
    ElementCursor ec = new ElementCursor();

    // The cursor is reset before the loop so that no earlier name can be matched on the first
    // pass.
    ec.setValue("");
    // Reads until the end of this node's element. Names matching none of the branches are passed
    // over without reading anything.
    while (reader.readCellOrSectionName(ec, getNode().getPathNodeName())) {
      if ("theme".equals(ec.getValue())) {
        loadName();
      } else if ("themeScheme".equals(ec.getValue())) {
        loadThemeSchemeId();
      } else if ("clrScheme".equals(ec.getValue())) {
        loadColorScheme();
      } else if ("fontScheme".equals(ec.getValue())) {
        loadFontScheme();
      } else if ("fmtScheme".equals(ec.getValue())) {
        loadFormatScheme();
      } else if ("fmtSchemeEx".equals(ec.getValue())) {
        loadFormatSchemeId();
      } else if ("fmtConnectorScheme".equals(ec.getValue())) {
        loadConnectorScheme();
      } else if ("fmtConnectorSchemeEx".equals(ec.getValue())) {
        loadConnectorSchemeId();
      } else if ("variationStyleSchemeLst".equals(ec.getValue())) {
        loadVariationStyleScheme();
      } else if ("fillStyles".equals(ec.getValue())) {
        loadFillStyles();
      } else if ("fontStylesGroup".equals(ec.getValue())) {
        loadFontStylesGroup();
      } else if ("lineStyles".equals(ec.getValue())) {
        loadLineStyles();
      }
    }
  }

  public void loadName() {
    // A missing name attribute keeps the theme's current name.
    this.theme.setName(getReader().getStringAttribute("name", this.theme.getName()));
  }

  public void loadThemeSchemeId() throws Exception {
    // Nothing is set unless a schemeID child is found. When it exists but lacks an attribute, the
    // index falls back to Integer.MIN_VALUE and the GUID to RecordSource.DEFAULT.
    if (getReader().seekElement("schemeID")) {
      this.theme.setIndex(getReader().getIntAttribute("schemeEnum", Integer.MIN_VALUE));
      this.theme.setColorSpace(getReader().getArrayAttribute("schemeGUID", RecordSource.DEFAULT));
    }
  }

  public void loadFormatSchemeId() throws Exception {
    if (getReader().seekElement("schemeID")) {
      // Same schemeID read as the theme ID, but stored on the format scheme.
      this.theme.getFmtScheme().setSchemeEnum(getReader().getIntAttribute("schemeEnum", Integer.MIN_VALUE));
      this.theme.getFmtScheme().setSchemeGuid(getReader().getArrayAttribute("schemeGUID", RecordSource.DEFAULT));
    }
  }

  public void loadConnectorSchemeId() throws Exception {
    if (getReader().seekElement("schemeID")) {
      // The connector scheme takes its enum and GUID from schemeID in the same way.
      this.theme.getFmtConnectorScheme().setSchemeEnum(getReader().getIntAttribute("schemeEnum", Integer.MIN_VALUE));
      this.theme.getFmtConnectorScheme().setSchemeGuid(getReader().getArrayAttribute("schemeGUID", RecordSource.DEFAULT));
    }
  }

  public void loadColorScheme() throws Exception {
    (new ColorSchemeReader(this.theme.getColorScheme(), getReader())).load();
  }

  public void loadFontScheme() throws Exception {
    (new FontListReader(this.theme.getFontScheme(), getReader())).load();
  }

  public void loadFormatScheme() throws Exception {
    (new FormatSchemeReader(this.theme.getFmtScheme(), getReader())).load();
  }

  public void loadConnectorScheme() throws Exception {
    (new StyleSheetParser(this.theme.getFmtConnectorScheme(), getReader())).load();
  }

  /**
   * The variation style scheme list is read into the collection returned by getLineStyles.
   */
  public void loadVariationStyleScheme() throws Exception {
    (new VariationStyleSchemeReader(this.theme.getLineStyles(), getReader())).load();
  }

  public void loadFillStyles() throws Exception {
    (new FillPropsParser(this.theme.getFillStyles(), getReader())).load();
  }

  /**
   * The font styles group is read into the collection returned by getEffectStyles.
   */
  public void loadFontStylesGroup() throws Exception {
    (new FontStylesGroupReader(this.theme.getEffectStyles(), getReader())).load();
  }

  /**
   * The lineStyles element is read into the collection returned by getTextStyles.
   */
  public void loadLineStyles() throws Exception {
    (new FmtSchemeReader(this.theme.getTextStyles(), getReader())).load();
  }
}
