package com.aspose.diagram.collections;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Keys with values, kept in the order of a comparator that also decides which keys are equal.
 */
public class SortedList extends TreeMap<Object, Object>
{
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public SortedList(Comparator comparator)
    {
        super(comparator);
    }
}
