package com.aspose.diagram;

import java.util.HashMap;

class ShapeCache {

    private VariationStyleSchemeList styleSheet;

    /**
     * Shared by all instances; an entry is rebuilt when it was made from other stylesheets.
     */
    private static HashMap cache = new HashMap();
    private int styleIndex;
    private StyleSheetSource source;

    private ShapeCache(ThemeHolder theme) {
        styleSheet = theme.getLineStyles();
        styleIndex = theme.getIndex();
    }

    /**
     * Lookups run inside a lock on the shared map. An unknown index caches entry 0 under the
     * requested index, so later calls with that index keep returning entry 0.
     */
    public static ShapeCache get(int lineStyleIndex, StyleSheetSource stylesheetSource) {
        ShapeCache result = null;

        synchronized (cache) {
            result = (ShapeCache) cache.get(lineStyleIndex);
            if (result == null || result.source != stylesheetSource) {
                ThemeHolder theme = stylesheetSource.findById(lineStyleIndex);
                // fall back to the first entry when the index is unknown
                if (theme == null) {
                    theme = (ThemeHolder) stylesheetSource.get(0);
                }
                result = new ShapeCache(theme);
                result.source = stylesheetSource;
                cache.put(lineStyleIndex, result);
            }
        }

        return result;
    }

    public VariationStyleSchemeList getStyleSheet() {

        return styleSheet;
    }

    public int getStyleIndex()
    {
        return styleIndex;
    }
}
