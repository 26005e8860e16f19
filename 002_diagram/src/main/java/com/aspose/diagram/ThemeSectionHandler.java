package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Theme section handler class.
 */
class ThemeSectionHandler extends SheetLoader {

    private ThemeProps themeSource;
    /**
     * Order matters: applyField dispatches on the position of a name in this list, so inserting or
     * moving a name shifts every later case.
     */
    private static final PerfectHashIndex SCHEME_FIELD_NAMES = new PerfectHashIndex("ThemeIndex",
            "ColorSchemeIndex",
            "ConnectorSchemeIndex",
            "EffectSchemeIndex",
            "FontSchemeIndex",
            "QuickStyleLineColor",
            "QuickStyleFillColor",
            "QuickStyleShadowColor",
            "QuickStyleFontColor",
            "QuickStyleLineMatrix",
            "QuickStyleFillMatrix",
            "QuickStyleEffectsMatrix",
            "QuickStyleFontMatrix",
            "QuickStyleType",
            "QuickStyleVariation",
            "VariationColorIndex",
            "VariationStyleIndex",
            "SketchAmount",
            "SketchSeed",
            "SketchEnabled",
            "SketchLineWeight",
            "SketchLineChange",
            "SketchFillChange");

    /**
     * ThemeSectionHandler constructor.
     *
     * @param ctx   Object
     * @param owner Object
     */
    public ThemeSectionHandler(ThemeProps owner, ReaderContext ctx) {
        super(owner.getPropsOwner(), ctx);
        this.themeSource = owner;

    }

    public void applyField(String semantics) {
        // An index outside 0 to 22 matches no case, and nothing is read.
        switch (SCHEME_FIELD_NAMES.indexOf(semantics)) {
            case 0:
                this.applyThemeIndex();
                break;
            case 1:
                this.applyColorSchemeIndex();
                break;
            case 2:
                this.applyConnectorSchemeIndex();
                break;
            case 3:
                this.applyEffectSchemeIndex();
                break;
            case 4:
                this.applyFontSchemeIndex();
                break;
            case 5:
                this.applyQuickStyleLineColor();
                break;
            case 6:
                this.applyQuickStyleFillColor();
                break;
            case 7:
                this.applyQuickStyleShadowColor();
                break;
            case 8:
                this.applyQuickStyleFontColor();
                break;
            case 9:
                this.applyQuickStyleLineMatrix();
                break;
            case 10:
                this.applyQuickStyleFillMatrix();
                break;
            case 11:
                this.applyQuickStyleEffectsMatrix();
                break;
            case 12:
                this.applyQuickStyleFontMatrix();
                break;
            case 13:
                this.applyQuickStyleType();
                break;
            case 14:
                this.applyQuickStyleVariation();
                break;
            case 15:
                this.applyVariationColorIndex();
                break;
            case 16:
                this.applyVariationStyleIndex();
                break;
            case 17:
                this.applySketchAmount();
                break;
            case 18:
                this.applySketchSeed();
                break;
            case 19:
                this.applySketchEnabled();
                break;
            case 20:
                this.applySketchLineWeight();
                break;
            case 21:
                this.applySketchLineChange();
                break;
            case 22:
                this.applySketchFillChange();
                break;
        }
    }

    /**
     * RegisterHandlers method.
     *
     * @throws Exception exception
     */
    @Override
    protected void registerHandlers() throws Exception {
        // Only the first 17 names of the list are registered here.
        this.getHandlers().register("ThemeIndex", new ElementHandler[]{new ElementHandler(this, "LoadThemeIndex")});
        this.getHandlers().register("ColorSchemeIndex", new ElementHandler[]{new ElementHandler(this, "LoadColorSchemeIndex")});
        this.getHandlers().register("ConnectorSchemeIndex", new ElementHandler[]{new ElementHandler(this, "LoadConnectorSchemeIndex")});
        this.getHandlers().register("EffectSchemeIndex", new ElementHandler[]{new ElementHandler(this, "LoadEffectSchemeIndex")});
        this.getHandlers().register("FontSchemeIndex", new ElementHandler[]{new ElementHandler(this, "LoadFontSchemeIndex")});
        this.getHandlers().register("QuickStyleLineColor", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleLineColor")});
        this.getHandlers().register("QuickStyleFillColor", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleFillColor")});
        this.getHandlers().register("QuickStyleShadowColor", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleShadowColor")});
        this.getHandlers().register("QuickStyleFontColor", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleFontColor")});
        this.getHandlers().register("QuickStyleLineMatrix", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleLineMatrix")});
        this.getHandlers().register("QuickStyleFillMatrix", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleFillMatrix")});
        this.getHandlers().register("QuickStyleEffectsMatrix", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleEffectsMatrix")});
        this.getHandlers().register("QuickStyleFontMatrix", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleFontMatrix")});
        this.getHandlers().register("QuickStyleType", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleType")});
        this.getHandlers().register("QuickStyleVariation", new ElementHandler[]{new ElementHandler(this, "LoadQuickStyleVariation")});
        this.getHandlers().register("VariationColorIndex", new ElementHandler[]{new ElementHandler(this, "LoadVariationColorIndex")});
        this.getHandlers().register("VariationStyleIndex", new ElementHandler[]{new ElementHandler(this, "LoadVariationStyleIndex")});
    }

    /**
     * ThemeIndex field.
     */
    public void applyThemeIndex() {
        // Each apply method reads exactly one cell of themeSource.
        this.readCell(themeSource.getFillColor());
    }

    /**
     * ColorSchemeIndex field.
     */
    public void applyColorSchemeIndex() {
        this.readCell(themeSource.getLineColor());
    }

    /**
     * ConnectorSchemeIndex field.
     */
    public void applyConnectorSchemeIndex() {
        this.readCell(themeSource.getFillPattern());
    }

    /**
     * EffectSchemeIndex field.
     */
    public void applyEffectSchemeIndex() {
        this.readCell(themeSource.getLinePattern());
    }

    /**
     * FontSchemeIndex field.
     */
    public void applyFontSchemeIndex() {
        this.readCell(themeSource.getTextColor());
    }

    /**
     * QuickStyleLineColor field.
     */
    public void applyQuickStyleLineColor() {
        this.readCell(themeSource.getTextPattern());
    }

    /**
     * QuickStyleFillColor field.
     */
    public void applyQuickStyleFillColor() {
        this.readCell(themeSource.getShadowColor());
    }

    /**
     * QuickStyleShadowColor field.
     */
    public void applyQuickStyleShadowColor() {
        this.readCell(themeSource.getShadowPattern());
    }

    /**
     * QuickStyleFontColor field.
     */
    public void applyQuickStyleFontColor() {
        this.readCell(themeSource.getShadowOffsetX());
    }

    /**
     * QuickStyleLineMatrix field.
     */
    public void applyQuickStyleLineMatrix() {
        this.readCell(themeSource.getShadowOffsetY());
    }

    /**
     * QuickStyleFillMatrix field.
     */
    public void applyQuickStyleFillMatrix() {
        this.readCell(themeSource.getGlowColor());
    }

    /**
     * QuickStyleEffectsMatrix field.
     */
    public void applyQuickStyleEffectsMatrix() {
        this.readCell(themeSource.getGlowRadius());
    }

    /**
     * QuickStyleFontMatrix field.
     */
    public void applyQuickStyleFontMatrix() {
        this.readCell(themeSource.getReflectionAlpha());
    }

    /**
     * QuickStyleType field.
     */
    public void applyQuickStyleType() {
        this.readCell(themeSource.getReflectionOffset());
    }

    /**
     * QuickStyleVariation field.
     */
    public void applyQuickStyleVariation() {
        this.readCell(themeSource.getBevelSize());
    }

    /**
     * VariationColorIndex field.
     */
    public void applyVariationColorIndex() {
        this.readCell(themeSource.getBevelDepth());
    }

    /**
     * VariationStyleIndex field.
     */
    public void applyVariationStyleIndex() {
        this.readCell(themeSource.getLightAngle());
    }

    /**
     * SketchAmount field.
     */
    public void applySketchAmount() {
        this.readCell(themeSource.getShadowType());
    }

    /**
     * SketchSeed field.
     */
    public void applySketchSeed() {
        this.readCell(themeSource.getLightIntensity());
    }

    /**
     * SketchEnabled field.
     */
    public void applySketchEnabled() {
        this.readCell(themeSource.getShadowEnabled());
    }

    /**
     * SketchLineWeight field.
     */
    public void applySketchLineWeight() {
        this.readCell(themeSource.getShadowScale());
    }

    /**
     * SketchLineChange field.
     */
    public void applySketchLineChange() {
        this.readCell(themeSource.getLightingEnabled());
    }

    /**
     * SketchFillChange field.
     */
    public void applySketchFillChange() {
        this.readCell(themeSource.getReflectionEnabled());
    }
}
