package com.aspose.diagram;

import java.util.ArrayList;

/**
 * A last-in, first-out stack of strings.
 */
class StringStack
{
    private final ArrayList<String> items = new ArrayList<String>();

    public void push(String value)
    {
        items.add(value);
    }

    /** Removes and returns the string pushed last; fails when the stack is empty. */
    public String pop()
    {
        if (items.isEmpty())
            throw new IllegalStateException("Stack empty.");
        return items.remove(items.size() - 1);
    }

    public int size()
    {
        return items.size();
    }

    public void clear()
    {
        items.clear();
    }
}
