package com.aspose.diagram;

import java.util.HashMap;

/**
 * Keeps one ThemeCache per theme id or theme name in a static map shared by all callers. Integer
 * ids and String names share the map without colliding, because keys of different types are never
 * equal.
 */
class ThemeCache
{
    private static HashMap cache = new HashMap();

    private ThemeCache(ThemeHolder styleSheetHolder)
    {
        if (styleSheetHolder != null)
            this.source = styleSheetHolder.getColorScheme();
    }

    /**
     * An id with no matching style sheet falls back to entry 0. That fallback is cached under the
     * requested id, so later calls return it without another lookup.
     */
    public static ThemeCache getById(int id, StyleSheetSource styleSheets)
    {
        synchronized (cache)
        {
            if (!cache.containsKey(id))
            {
                ThemeHolder holder = styleSheets.findById(id);
                if (holder == null)
                    holder = (ThemeHolder)styleSheets.get(0);
                cache.put(id, new ThemeCache(holder));
            }
            return (ThemeCache)cache.get(id);
        }
    }

    public static ThemeCache getByName(String name, StyleSheetSource styleSheets)
    {
        if (!cache.containsKey(name))
        {
            ThemeHolder holder = styleSheets.findByName(name);
            if (holder == null)
                holder = (ThemeHolder)styleSheets.get(0);
            cache.put(name, new ThemeCache(holder));
        }
        return (ThemeCache)cache.get(name);
    }

    private ColorSchemeHolder source;

    /// <summary>
    /// Returns the property collection; when it is still empty,
    /// a color scheme built from the source colors is added first.
    /// </summary>
    public SheetContext getCollection()
    {
        // The scheme is built only on the first call; once it is added, the count is no longer 0.
        // Accents 1–6 fill slots one to six and the extra color fills slot seven.
        if (source.getProps().getCount() == 0)
        {
            ColorScheme scheme = new ColorScheme(null);
            scheme.setColorOne(source.getAccent1());
            scheme.setColorTwo(source.getAccent2());
            scheme.setColorThree(source.getAccent3());
            scheme.setColorFour(source.getAccent4());
            scheme.setColorFive(source.getAccent5());
            scheme.setColorSix(source.getAccent6());
            scheme.setColorSeven(source.getExtra());                        
            source.getProps().add(scheme);
        }
        return source.getProps();
    }

    public ColorSchemeHolder getSource()
    {
        return source;
    }

    public int getIndex()
    {
        return source.getIndex();
    }
}
