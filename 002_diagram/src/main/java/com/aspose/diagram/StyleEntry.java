package com.aspose.diagram;

import java.util.HashMap;

/**
 * Holds the theme parts for one style index. Entries are cached per index for the life of the
 * process.
 */
class StyleEntry {
    /**
     * Shared by all callers. Read and write it only while holding its lock.
     */
    private static HashMap cache;
    private FormatScheme style;
    private FillStyleList lineFormat;
    private FormulaCollection fillFormat;
    private ElementCollection2 textFormat;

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
            if (!cache.containsKey(index)) {
                ThemeHolder stylesheet = stylesheets.findByIndex(index);
                // An unknown index falls back to the first stylesheet. The fallback is cached
                // under the requested index, so later calls return it without another lookup.
                if (stylesheet == null) stylesheet = (ThemeHolder) stylesheets.get(0);
                cache.put(index, new StyleEntry(stylesheet));
            }

            return (StyleEntry) cache.get(index);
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

    public ElementCollection2 getTextFormat() {
        return textFormat;
    }

    public int getStyleIndex() {
        return style.getIndex();
    }
}
