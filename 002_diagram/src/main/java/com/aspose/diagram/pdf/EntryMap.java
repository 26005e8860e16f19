package com.aspose.diagram.pdf;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Lookup table from a key made of flag bits to a font descriptor. A lookup that
 * misses tries the key with single flag bits cleared, then key 0, then any entry.
 */
public class EntryMap
{
    private final HashMap entries;
    private final String name;

    public EntryMap(String name)
    {
        this.name = name;
        this.entries = new HashMap();
    }

    /**
     * Keys by the descriptor's getAscent value; a later descriptor with the same value replaces
     * the earlier one.
     */
    public void add(FontDescriptor descriptor)
    {
        this.entries.put(Integer.valueOf(descriptor.getAscent()), descriptor);
    }

    public FontDescriptor find(int key, boolean exactOnly)
    {
        FontDescriptor found = (FontDescriptor)this.entries.get(Integer.valueOf(key));
        if (found != null)
            return found;
        if (exactOnly)
            return null;
        // Each fallback clears a single bit of the original key, in the fixed order 4, 8, 2, 1.
        // For example, key 6 tries 2 next.
        found = (FontDescriptor)this.entries.get(Integer.valueOf(key & -5));
        if (found != null)
            return found;
        found = (FontDescriptor)this.entries.get(Integer.valueOf(key & -9));
        if (found != null)
            return found;
        found = (FontDescriptor)this.entries.get(Integer.valueOf(key & -3));
        if (found != null)
            return found;
        found = (FontDescriptor)this.entries.get(Integer.valueOf(key & -2));
        if (found != null)
            return found;
        found = (FontDescriptor)this.entries.get(Integer.valueOf(0));
        if (found != null)
            return found;
        // With no key-0 entry, returns whichever value HashMap iteration yields first. Returns
        // null only when the map is empty.
        Iterator iterator = this.entries.values().iterator();
        return iterator.hasNext() ? (FontDescriptor)iterator.next() : null;
    }
}
