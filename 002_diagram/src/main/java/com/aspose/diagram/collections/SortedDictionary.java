package com.aspose.diagram.collections;

import java.util.TreeMap;

/**
 * A map whose keys are kept in ascending order.
 */
public class SortedDictionary<K, V> extends TreeMap<K, V>
{
    /** The keys in ascending order. */
    public java.util.ArrayList<K> getKeys()
    {
        return new java.util.ArrayList<K>(keySet());
    }

    /** Adds a key with its value; fails when the key is already there. */
    public void add(K key, V value)
    {
        if (containsKey(key))
            throw new IllegalArgumentException("An item with the same key has already been added.");
        put(key, value);
    }
}
