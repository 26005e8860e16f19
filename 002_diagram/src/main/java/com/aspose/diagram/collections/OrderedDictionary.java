package com.aspose.diagram.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A map that keeps its entries in the order they were added.
 */
public class OrderedDictionary extends LinkedHashMap<Object, Object>
{
    public int getCount()
    {
        return size();
    }

    /** The values in the order they were added. */
    public ArrayList<Object> getValues()
    {
        return new ArrayList<Object>(values());
    }
}
