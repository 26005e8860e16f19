package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The base of the typed collections: a list of items in the order they were added.
 */
public class Collection<T> implements Iterable<T>
{
    private final ArrayList<T> innerList = new ArrayList<T>();

    /** The list that holds the items; subclasses add and read through it. */
    protected ArrayList<T> getInnerList()
    {
        return innerList;
    }

    protected ArrayList<T> getList()
    {
        return innerList;
    }

    public int getCount()
    {
        return innerList.size();
    }

    public T get(int index)
    {
        return innerList.get(index);
    }

    public int add(T item)
    {
        innerList.add(item);
        return innerList.size() - 1;
    }

    public void remove(T item)
    {
        innerList.remove(item);
    }

    public void removeAt(int index)
    {
        innerList.remove(index);
    }

    public boolean contains(T item)
    {
        return innerList.contains(item);
    }

    public int indexOf(T item)
    {
        return innerList.indexOf(item);
    }

    public void clear()
    {
        innerList.clear();
    }

    public Iterator<T> iterator()
    {
        return innerList.iterator();
    }
}
