package com.aspose.diagram;

import java.util.HashMap;

class ObjectCache {
    /**
     * Static map keyed by theme id; an entry is rebuilt when it was made from other stylesheets.
     */
    private static HashMap cache = new HashMap();

    private LabelledCollection data;
    private int id;
    private StyleSheetSource source;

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
            // Check and insert run under one lock.
            cached = (ObjectCache)cache.get(id);
            if (cached == null || cached.source != sheetSource) {
                // fall back to the first theme when the id is unknown
                ThemeHolder newData = sheetSource.findById(id);
                if (newData == null) {
                    newData = (ThemeHolder)sheetSource.get(0);
                }

                cached = new ObjectCache(newData);
                cached.source = sheetSource;
                cache.put(id, cached);
            }
        }

        return cached;
    }

    public LabelledCollection getData() {
        return data;
    }
}
