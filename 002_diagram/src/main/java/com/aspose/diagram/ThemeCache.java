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
     * requested id, so later calls with the same style sheets return it without another lookup.
     */
    public static ThemeCache getById(int id, StyleSheetSource styleSheets)
    {
        synchronized (cache)
        {
            ThemeCache result = (ThemeCache)cache.get(id);
            if (result == null || result.owner != styleSheets)
            {
                ThemeHolder holder = styleSheets.findById(id);
                if (holder == null)
                    holder = (ThemeHolder)styleSheets.get(0);
                result = new ThemeCache(holder);
                result.owner = styleSheets;
                cache.put(id, result);
            }
            return result;
        }
    }

    public static ThemeCache getByName(String name, StyleSheetSource styleSheets)
    {
        synchronized (cache)
        {
            ThemeCache result = (ThemeCache)cache.get(name);
            if (result == null || result.owner != styleSheets)
            {
                ThemeHolder holder = styleSheets.findByName(name);
                if (holder == null)
                    holder = (ThemeHolder)styleSheets.get(0);
                result = new ThemeCache(holder);
                result.owner = styleSheets;
                cache.put(name, result);
            }
            return result;
        }
    }

    private ColorSchemeHolder source;
    private StyleSheetSource owner;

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
