package com.aspose.diagram.collections;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Integer keys with values, kept in ascending key order; entries are also reached by position.
 */
public class SortedIntMap
{
    private final ArrayList<Integer> keys = new ArrayList<Integer>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    /** Adds a key with its value; fails when the key is already there. */
    public void add(int key, Object value)
    {
        int i = Collections.binarySearch(keys, key);
        if (i >= 0)
            throw new IllegalArgumentException("An entry with the same key already exists.");
        keys.add(-i - 1, key);
        values.add(-i - 1, value);
    }

    /** The value of the key, or null. */
    public Object getByKey(int key)
    {
        int i = Collections.binarySearch(keys, key);
        return i >= 0 ? values.get(i) : null;
    }

    public int getKeyAt(int index)
    {
        return keys.get(index);
    }

    public Object getValueAt(int index)
    {
        return values.get(index);
    }

    public int size()
    {
        return keys.size();
    }
}
