package com.aspose.diagram.pdf;

import java.util.Iterator;

public class NamedItemCollection implements Iterable
{
    private final CmapEncoding entries = new CmapEncoding(false);

    /**
     * Items are keyed by getPartName(), and get looks them up by that name.
     */
    public void add(PackagePart item)
    {
        this.entries.add(item.getPartName(), item);
    }

    public PackagePart get(String key)
    {
        return (PackagePart)this.entries.get(key);
    }

    @Override
    public Iterator iterator()
    {
        return this.entries.values().iterator();
    }
}
