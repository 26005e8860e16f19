/*
 * Keeps doubles in an array that doubles its length when full; count marks how many slots are in
 * use, and get and set only reach slots below count.
 */
package com.aspose.diagram;

import java.util.Arrays;

/**
 * A growable list of doubles (knot vectors and weights).
 */
class DoubleList
{
    private double[] items;
    private int count;

    public DoubleList()
    {
        this(8);
    }

    public DoubleList(int capacity)
    {
        // At least one slot, so the doubling in add always grows the array.
        items = new double[Math.max(capacity, 1)];
    }

    /** A list of the first count values. */
    public DoubleList(double[] values, int count)
    {
        // Copies count values, padding with zeros if values is shorter; count 0 still allocates
        // one slot.
        items = Arrays.copyOf(values, Math.max(count, 1));
        this.count = count;
    }

    public void add(double value)
    {
        if (count == items.length)
            items = Arrays.copyOf(items, items.length * 2);
        items[count++] = value;
    }

    public double get(int index)
    {
        if (index < 0 || index >= count)
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        return items[index];
    }

    /** Replaces the value at index. */
    public void set(double value, int index)
    {
        if (index < 0 || index >= count)
            throw new IndexOutOfBoundsException("index " + index + ", size " + count);
        items[index] = value;
    }

    public void clear()
    {
        // The array is kept; later adds overwrite the old slots.
        count = 0;
    }

    public int size()
    {
        return count;
    }

    public int getCount()
    {
        return count;
    }
}
