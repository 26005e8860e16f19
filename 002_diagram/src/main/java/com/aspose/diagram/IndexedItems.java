/*
 * A FloatSeries whose reported count is an index set from outside, kept apart from the list of
 * values.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class IndexedItems implements FloatSeries
{

    private int index;
    private ArrayList items = new ArrayList();

    public IndexedItems()
    {
    }

    @Override
    public int getCount()
    {
        // The count comes from setIndex, not from items.size(), so the two can disagree.
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    @Override
    public ArrayList getValues()
    {
        return items;
    }

    public void setItems(ArrayList value)
    {
        items = value;
    }


}
