package com.aspose.diagram;

import java.util.HashMap;

class ObjectCache {
    /**
     * Static map keyed by theme id; entries are never removed, so the first lookup for an id fixes
     * its font scheme.
     */
    private static HashMap cache = new HashMap();

    private LabelledCollection data;
    private int id;

    private ObjectCache(ThemeHolder theme) {
        this.data = theme.getFontScheme();
        this.id = theme.getIndex();
    }

    /**
     * The index of the theme the font scheme belongs to (a font scheme keeps no id of its own).
     */
    public int getId() {
        return id;
    }

    public static ObjectCache getOrCreate(int id, StyleSheetSource sheetSource) {
    	ObjectCache cached;
        synchronized(cache) {
            // Check and insert run under one lock, so each id is built at most once.
            if (!cache.containsKey(id)) {
                // fall back to the first theme when the id is unknown
                ThemeHolder newData = sheetSource.findById(id);
                if (newData == null) {
                    newData = (ThemeHolder)sheetSource.get(0);
                }

                cache.put(id, new ObjectCache(newData));
            }

            cached  = (ObjectCache)cache.get(id);
        }

        return cached;
    }

    public LabelledCollection getData() {
        return data;
    }
}
