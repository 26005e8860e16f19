package com.aspose.diagram.collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keys with values, kept in the order of a comparator that also decides which keys are equal.
 */
public class SortedList extends TreeMap<Object, Object> implements Iterable<MapEntry>
{
    /** Keys in their natural order. */
    public SortedList()
    {
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public SortedList(Comparator comparator)
    {
        super(comparator);
    }

    /** A list of the values in key order. */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List values()
    {
        return new ArrayList<Object>(super.values());
    }

    /** The entries in key order, as key/value pairs (what DiagramContentTypesWriter and XpsDocumentWriter walk). */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Iterator<MapEntry> iterator()
    {
        List<MapEntry> entries = new ArrayList<MapEntry>();
        for (Map.Entry<Object, Object> e : entrySet())
            entries.add(new MapEntry(e.getKey(), e.getValue()));
        return entries.iterator();
    }
}
