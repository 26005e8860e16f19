package com.aspose.diagram.internal.system;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Array helpers: shallow copies, clearing, filling and sorting.
 */
public class ArrayHelper
{
    /** A shallow copy of an array of any element type; null stays null. */
    public static Object copy(Object array)
    {
        if (array == null)
            return null;
        int n = Array.getLength(array);
        Object result = Array.newInstance(array.getClass().getComponentType(), n);
        System.arraycopy(array, 0, result, 0, n);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T cloneArray(T array)
    {
        return (T) copy(array);
    }

    /** Sets length elements from index to zero (or null). */
    public static void clear(Object array, int index, int length)
    {
        Class<?> type = array.getClass().getComponentType();
        Object zero = null;
        if (type == boolean.class)
            zero = Boolean.FALSE;
        else if (type == char.class)
            zero = Character.valueOf((char) 0);
        else if (type.isPrimitive())
            zero = Array.get(Array.newInstance(type, 1), 0);
        for (int i = index; i < index + length; i++)
            Array.set(array, i, zero);
    }

    /** Sets count bytes from start to value. */
    public static void fill(byte[] array, int start, int count, byte value)
    {
        Arrays.fill(array, start, start + count, value);
    }

    public static void sort(double[] array)
    {
        Arrays.sort(array);
    }
}
