package com.aspose.diagram;

import java.util.HashMap;

class ShapeCache {

    private VariationStyleSchemeList styleSheet;

    /**
     * Shared by all instances and never evicted.
     */
    private static HashMap cache = new HashMap();
    private int styleIndex;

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
            if (!cache.containsKey(lineStyleIndex)) {
                ThemeHolder theme = stylesheetSource.findById(lineStyleIndex);
                // fall back to the first entry when the index is unknown
                if (theme == null) {
                    theme = (ThemeHolder) stylesheetSource.get(0);
                }
                cache.put(lineStyleIndex, new ShapeCache(theme));
            }
            result = (ShapeCache) cache.get(lineStyleIndex);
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
