package com.aspose.diagram.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Resources by key, in the order they were added.
 */
public class ResourceMap
{
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

    public void put(Object key, Object value)
    {
        map.put(key, value);
    }

    public Object get(Object key)
    {
        return map.get(key);
    }

    public boolean containsKey(Object key)
    {
        return map.containsKey(key);
    }

    public int size()
    {
        return map.size();
    }

    /** The values in the order they were added. */
    public ArrayList<Object> values()
    {
        return new ArrayList<Object>(map.values());
    }
}
