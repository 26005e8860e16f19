package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Integer keys (character codes or glyph ids) with their values, kept in ascending key order and
 * reached by key or by position. put replaces the value of a key that is already there.
 */
public class IndexMap
{
    private final ArrayList<Integer> keys = new ArrayList<Integer>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    /** The value of the key, or null. */
    public Object get(int key)
    {
        int i = Collections.binarySearch(keys, key);
        return i >= 0 ? values.get(i) : null;
    }

    public void put(int key, Object value)
    {
        int i = Collections.binarySearch(keys, key);
        if (i >= 0)
        {
            values.set(i, value);
        }
        else
        {
            keys.add(-i - 1, key);
            values.add(-i - 1, value);
        }
    }

    public int getKey(int index)
    {
        return keys.get(index);
    }

    public Object getValue(int index)
    {
        return values.get(index);
    }

    public int size()
    {
        return keys.size();
    }
}
