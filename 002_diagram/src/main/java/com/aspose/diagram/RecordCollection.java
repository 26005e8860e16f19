/*
 * A collection of ShapeSheetRecord objects; commitAll calls readRows(1) on each record in
 * insertion order.
 */
package com.aspose.diagram;

import java.util.Iterator;

class RecordCollection extends Collection
{
    public int addItem(ShapeSheetRecord record)
    {
        getInnerList().add(record);
        // Returns the index of the new record, so the first record gets 0.
        return getInnerList().size() - 1;
    }

	public void commitAll() throws Exception
	{
		Iterator iterator = getInnerList().iterator();
		while (iterator.hasNext())
		{
			((ShapeSheetRecord) iterator.next()).readRows(1);
		}
	}

    @Override
    public int add(Object item)
    {
        // The cast means that adding any object that is not a ShapeSheetRecord throws
        // ClassCastException.
        return addItem((ShapeSheetRecord)item);
    }
}
