/*
 * Static helpers for raw ArrayList: appending from a CollectionBase or Collection, appending with
 * the new index returned, unboxing Integers into an int array, and building a typed array.
 */
package com.aspose.diagram.collections;

import com.aspose.diagram.CollectionBase;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility methods for collection operations
 */
public class CollectionUtils {
    /**
     * Adds all items from a CollectionBase to the list
     * 
     * @param arrayList The list to add items to
     * @param source The CollectionBase to add items from
     */
    public static void addAllFromCollectionBase(ArrayList arrayList, CollectionBase source) {
		// A null source adds nothing.
		if (source==null)
			return;
		// Any exception from getCount or get is rethrown wrapped in a RuntimeException; items
		// already added stay in the list.
		try{
			int count = source.getCount();
			for (int i = 0; i < count; i++) {
				arrayList.add(source.get(i));
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
    
    public static void copyToIntArray(ArrayList arrayList, int[] arrayDC) {
        // Copies from the last index down to 0, so arrayDC must hold at least size elements.
        int i = arrayList.size() - 1;
        int num1 = i;
        while (num1 > -1) {
            arrayDC[num1] = (Integer)arrayList.get(num1);
            num1 += -1;
        }
    }
    
    public static void addAllCollection(ArrayList arrayList, Collection col) {
        arrayList.addAll(col);
    }

    public static void add(ArrayList arrayList, Object item) {
        arrayList.add(item);
    }

    public static int addAndGetIndex(ArrayList arrayList, Object item) {
        arrayList.add(item);
        // E.g. a list that held 3 items returns 3.
        return arrayList.size() - 1;
    }

    /**
     * Primitives become wrappers since Array.newInstance(int.class, n) gives an int[], which
     * cannot be cast to Object[]; int.class yields an Integer[].
     */
    public static Object toTypedArray(ArrayList arrayList, Class clazz) {
    	if(clazz == double.class){
    		clazz = Double.class;
    	}else if(clazz == int.class){
    		clazz = Integer.class;
    	}else if(clazz == short.class){
    		clazz = Short.class;
    	}else if(clazz == byte.class){
    		clazz = Byte.class;
    	}else if(clazz == char.class){
    		clazz = Character.class;
    	}else if(clazz == boolean.class){
    		clazz = Boolean.class;
    	}else if(clazz == long.class){
    		clazz = Long.class;
    	}else if(clazz == float.class){
    		clazz = Float.class;
    	}
    	
        return arrayList.toArray((Object[]) Array.newInstance(clazz, arrayList.size()));
    }
}
