package com.aspose.diagram.runtime.system;

/**
 * Casts that give null instead of failing when the object is not of the type.
 */
public class TypeCast
{
    /**
     * The object as type, or null when it is null or not of that type.
     */
    public static <T> T as(Object value, Class<T> type)
    {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T tryCast(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T safeCast(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T castAs(Object value, Class<T> type)
    {
        return as(value, type);
    }

    public static <T> T cast(Object value, Class<T> type)
    {
        return as(value, type);
    }

    /**
     * The object as type; fails with ClassCastException when it is of another type.
     */
    public static <T> T cast_same(Object value, Class<T> type)
    {
        return type.cast(value);
    }
}
