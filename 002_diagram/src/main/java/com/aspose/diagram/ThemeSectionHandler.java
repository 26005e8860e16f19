/*
 * Loads theme-related cells into a ThemeProps object. Two entry points reach the same apply
 * methods: applyField finds a name's position in SCHEME_FIELD_NAMES and switches on it, and
 * registerHandlers binds element names to handlers by method name. Each apply method hands one
 * fixed ThemeProps cell to the inherited loadCell, and the cell each one picks is noted on it.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Theme section handler class.
 */
class ThemeSectionHandler extends BaseReader {

    /**
     * These are the props whose cells get loaded; the base reader receives their owner instead.
     */
    private ThemeProps themeSource;
    /**
     * Each name's position is its case number in applyField, from 0 for ThemeIndex to 22 for
     * SketchFillChange, so adding or reordering entries means changing the switch too.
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
        // A name whose index falls outside 0 to 22 matches no case, so nothing is loaded.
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
        // Only the first 17 names are registered here; the six Sketch names are reachable only
        // through applyField.
        getHandlers().register("ThemeIndex", new ElementHandler[]{new ElementHandler(this, "ApplyThemeIndex")});
        getHandlers().register("ColorSchemeIndex", new ElementHandler[]{new ElementHandler(this, "ApplyColorSchemeIndex")});
        getHandlers().register("ConnectorSchemeIndex", new ElementHandler[]{new ElementHandler(this, "ApplyConnectorSchemeIndex")});
        getHandlers().register("EffectSchemeIndex", new ElementHandler[]{new ElementHandler(this, "ApplyEffectSchemeIndex")});
        getHandlers().register("FontSchemeIndex", new ElementHandler[]{new ElementHandler(this, "ApplyFontSchemeIndex")});
        getHandlers().register("QuickStyleLineColor", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleLineColor")});
        getHandlers().register("QuickStyleFillColor", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleFillColor")});
        getHandlers().register("QuickStyleShadowColor", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleShadowColor")});
        getHandlers().register("QuickStyleFontColor", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleFontColor")});
        getHandlers().register("QuickStyleLineMatrix", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleLineMatrix")});
        getHandlers().register("QuickStyleFillMatrix", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleFillMatrix")});
        getHandlers().register("QuickStyleEffectsMatrix", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleEffectsMatrix")});
        getHandlers().register("QuickStyleFontMatrix", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleFontMatrix")});
        getHandlers().register("QuickStyleType", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleType")});
        getHandlers().register("QuickStyleVariation", new ElementHandler[]{new ElementHandler(this, "ApplyQuickStyleVariation")});
        getHandlers().register("VariationColorIndex", new ElementHandler[]{new ElementHandler(this, "ApplyVariationColorIndex")});
        getHandlers().register("VariationStyleIndex", new ElementHandler[]{new ElementHandler(this, "ApplyVariationStyleIndex")});
    }

    /**
     * ThemeIndex field.
     */
    public void applyThemeIndex() {
        // Case 0 and the ThemeIndex handler lead here; loads the FillColor cell.
        loadCell(themeSource.getFillColor());
    }

    /**
     * ColorSchemeIndex field.
     */
    public void applyColorSchemeIndex() {
        // Case 1 and the ColorSchemeIndex handler lead here; loads the LineColor cell.
        loadCell(themeSource.getLineColor());
    }

    /**
     * ConnectorSchemeIndex field.
     */
    public void applyConnectorSchemeIndex() {
        // Case 2 and the ConnectorSchemeIndex handler lead here; loads the FillPattern cell.
        loadCell(themeSource.getFillPattern());
    }

    /**
     * EffectSchemeIndex field.
     */
    public void applyEffectSchemeIndex() {
        // Case 3 and the EffectSchemeIndex handler lead here; loads the LinePattern cell.
        loadCell(themeSource.getLinePattern());
    }

    /**
     * FontSchemeIndex field.
     */
    public void applyFontSchemeIndex() {
        // Case 4 and the FontSchemeIndex handler lead here; loads the TextColor cell.
        loadCell(themeSource.getTextColor());
    }

    /**
     * QuickStyleLineColor field.
     */
    public void applyQuickStyleLineColor() {
        // Case 5 and the QuickStyleLineColor handler lead here; loads the TextPattern cell.
        loadCell(themeSource.getTextPattern());
    }

    /**
     * QuickStyleFillColor field.
     */
    public void applyQuickStyleFillColor() {
        // Case 6 and the QuickStyleFillColor handler lead here; loads the ShadowColor cell.
        loadCell(themeSource.getShadowColor());
    }

    /**
     * QuickStyleShadowColor field.
     */
    public void applyQuickStyleShadowColor() {
        // Case 7 and the QuickStyleShadowColor handler lead here; loads the ShadowPattern cell.
        loadCell(themeSource.getShadowPattern());
    }

    /**
     * QuickStyleFontColor field.
     */
    public void applyQuickStyleFontColor() {
        // Case 8 and the QuickStyleFontColor handler lead here; loads the ShadowOffsetX cell.
        loadCell(themeSource.getShadowOffsetX());
    }

    /**
     * QuickStyleLineMatrix field.
     */
    public void applyQuickStyleLineMatrix() {
        // Case 9 and the QuickStyleLineMatrix handler lead here; loads the ShadowOffsetY cell.
        loadCell(themeSource.getShadowOffsetY());
    }

    /**
     * QuickStyleFillMatrix field.
     */
    public void applyQuickStyleFillMatrix() {
        // Case 10 and the QuickStyleFillMatrix handler lead here; loads the GlowColor cell.
        loadCell(themeSource.getGlowColor());
    }

    /**
     * QuickStyleEffectsMatrix field.
     */
    public void applyQuickStyleEffectsMatrix() {
        // Case 11 and the QuickStyleEffectsMatrix handler lead here; loads the GlowRadius cell.
        loadCell(themeSource.getGlowRadius());
    }

    /**
     * QuickStyleFontMatrix field.
     */
    public void applyQuickStyleFontMatrix() {
        // Case 12 and the QuickStyleFontMatrix handler lead here; loads the ReflectionAlpha cell.
        loadCell(themeSource.getReflectionAlpha());
    }

    /**
     * QuickStyleType field.
     */
    public void applyQuickStyleType() {
        // Case 13 and the QuickStyleType handler lead here; loads the ReflectionOffset cell.
        loadCell(themeSource.getReflectionOffset());
    }

    /**
     * QuickStyleVariation field.
     */
    public void applyQuickStyleVariation() {
        // Case 14 and the QuickStyleVariation handler lead here; loads the BevelSize cell.
        loadCell(themeSource.getBevelSize());
    }

    /**
     * VariationColorIndex field.
     */
    public void applyVariationColorIndex() {
        // Case 15 and the VariationColorIndex handler lead here; loads the BevelDepth cell.
        loadCell(themeSource.getBevelDepth());
    }

    /**
     * VariationStyleIndex field.
     */
    public void applyVariationStyleIndex() {
        // Case 16 and the VariationStyleIndex handler lead here; loads the LightAngle cell.
        loadCell(themeSource.getLightAngle());
    }

    /**
     * SketchAmount field.
     */
    public void applySketchAmount() {
        // Only case 17 of applyField leads here, since no handler is registered; loads the
        // ShadowType cell.
        loadCell(themeSource.getShadowType());
    }

    /**
     * SketchSeed field.
     */
    public void applySketchSeed() {
        // Only case 18 of applyField leads here; loads the LightIntensity cell.
        loadCell(themeSource.getLightIntensity());
    }

    /**
     * SketchEnabled field.
     */
    public void applySketchEnabled() {
        // Only case 19 of applyField leads here; loads the ShadowEnabled cell.
        loadCell(themeSource.getShadowEnabled());
    }

    /**
     * SketchLineWeight field.
     */
    public void applySketchLineWeight() {
        // Only case 20 of applyField leads here; loads the ShadowScale cell.
        loadCell(themeSource.getShadowScale());
    }

    /**
     * SketchLineChange field.
     */
    public void applySketchLineChange() {
        // Only case 21 of applyField leads here; loads the LightingEnabled cell.
        loadCell(themeSource.getLightingEnabled());
    }

    /**
     * SketchFillChange field.
     */
    public void applySketchFillChange() {
        // Only case 22 of applyField leads here; loads the ReflectionEnabled cell.
        loadCell(themeSource.getReflectionEnabled());
    }
}
