/*
 * Factory returning a fresh HashMapIterator over the given map as an EntryIterator.
 */
package com.aspose.diagram.collections;

import java.util.HashMap;

public class HashMapIterators {
    public static EntryIterator createIterator(HashMap currentKey){
       EntryIterator entryIterator = new HashMapIterator(currentKey);
        return entryIterator;
    }
}
