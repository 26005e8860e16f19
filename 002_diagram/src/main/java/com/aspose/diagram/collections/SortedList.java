package com.aspose.diagram.collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * Keys with values, kept in the order of a comparator that also decides which keys are equal.
 */
public class SortedList extends TreeMap<Object, Object>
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
}
