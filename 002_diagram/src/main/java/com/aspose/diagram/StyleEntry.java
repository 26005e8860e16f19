package com.aspose.diagram;

import java.util.HashMap;

/**
 * Holds the theme parts for one style index. Entries are cached per index, each for the
 * stylesheets it was built from.
 */
class StyleEntry {
    /**
     * Shared by all callers. Read and write it only while holding its lock.
     */
    private static HashMap cache;
    private FormatScheme style;
    private FillStyleList lineFormat;
    private FormulaCollection fillFormat;
    private FontPropsCollection textFormat;
    private StyleSheetSource source;

    static {
        cache = new HashMap();
    }

    private StyleEntry(ThemeHolder theme) {
        style = theme.getFmtScheme();
        lineFormat = theme.getFillStyles();
        fillFormat = theme.getTextStyles().getFirstStyles();
        textFormat = theme.getEffectStyles().getFontStyles();
    }

    public static StyleEntry forIndex(int index, StyleSheetSource stylesheets) {
        synchronized (cache) {
            StyleEntry entry = (StyleEntry) cache.get(index);
            if (entry == null || entry.source != stylesheets) {
                ThemeHolder stylesheet = stylesheets.findByIndex(index);
                // An unknown index falls back to the first stylesheet. The fallback is cached
                // under the requested index, so later calls with the same stylesheets return it
                // without another lookup.
                if (stylesheet == null) stylesheet = (ThemeHolder) stylesheets.get(0);
                entry = new StyleEntry(stylesheet);
                entry.source = stylesheets;
                cache.put(index, entry);
            }

            return entry;
        }
    }

    public FormatScheme getStyle() {
        return style;
    }

    public FillStyleList getLineFormat() {
        return lineFormat;
    }

    public FormulaCollection getFillFormat() {
        return fillFormat;
    }

    public FontPropsCollection getTextFormat() {
        return textFormat;
    }

    public int getStyleIndex() {
        return style.getIndex();
    }
}
