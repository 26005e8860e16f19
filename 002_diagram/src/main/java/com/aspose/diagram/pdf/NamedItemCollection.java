/*
 * Keeps package parts keyed by their part name, finds them by that name, and iterates over the
 * stored parts, all through an inner CmapEncoding.
 */
package com.aspose.diagram.pdf;

import java.util.Iterator;

public class NamedItemCollection implements Iterable<PackagePart>
{
    private final CmapEncoding entries = new CmapEncoding(false);

    public void add(PackagePart item)
    {
        this.entries.add(item.getPartName(), item);
    }

    public PackagePart get(String key)
    {
        return (PackagePart)this.entries.get(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<PackagePart> iterator()
    {
        return (Iterator<PackagePart>) this.entries.values().iterator();
    }
}
