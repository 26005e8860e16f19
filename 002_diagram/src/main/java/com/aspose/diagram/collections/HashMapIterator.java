/*
 * Adapts a HashMap to EntryIterator by walking its key set: moveNext pulls the next key and stores
 * it with its looked-up value, which currentKey and currentValue return, or null before the first
 * and after the last moveNext.
 */
package com.aspose.diagram.collections;

import java.util.HashMap;
import java.util.Iterator;

public class HashMapIterator implements EntryIterator{
    // Current entry
    private MapEntry current;

	private HashMap currentKey;
	private Iterator currentValue;

    public HashMapIterator(HashMap currentKey){
        this.currentKey = currentKey;
        this.currentValue = this.currentKey.keySet().iterator();
    }

    public Object currentKey(){
        if(this.current != null){
            return this.current.getKey();
        }
        return null;
    }

    public Object currentValue(){
        if(this.current != null){
            return this.current.getValue();
        }
        return null;
    }

    public boolean moveNext(){
        // Structural changes to the map mid-walk can make next throw
        // ConcurrentModificationException.
        boolean next = this.currentValue.hasNext();
        if(next){
            Object key = this.currentValue.next();
            this.current = new MapEntry(key, this.currentKey.get(key));
        }else{
            this.current = null;
        }
        return next;
    }
}
