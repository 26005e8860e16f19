/*
 * Parses a region record from a PayloadReader into an overall bounds rectangle and a flat list of
 * rectangles, one per left/right span in each horizontal band, and exposes them with a record type
 * and an assigned index.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

public class ClipRegion implements IndexedRecord
{
    private int index;
    private RectangleF bounds;
    private final ArrayList rects;

    public ClipRegion()
    {
        this.bounds = RectangleF.getEmpty();
        this.rects = new ArrayList();
    }

    public void read(PayloadReader reader)throws Exception{

        reader.readInt16();
        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        int cc = reader.readInt16();
        reader.readInt16();

        this.bounds = reader.readRectInts();
        this.rects.clear();

        // Each band gives its span count, top and bottom, then that many left/right pairs and one
        // closing word; a band with top 10, bottom 20 and a span from 5 to 15 yields a rectangle
        // at (5, 10) sized 10 by 10.
        for (int i = 0; i < cc; i++) {
            int ct = reader.readUInt16() & 0xFFFF;
            int top = reader.readUInt16() & 0xFFFF;
            int cb = reader.readUInt16() & 0xFFFF;

            for (int j = 0; j < ct; j++) {
                int l = reader.readUInt16() & 0xFFFF;
                int r = reader.readUInt16() & 0xFFFF;

                CollectionUtils.add(rects, new RectangleF(l, top, r - l, cb - top));
            }

            reader.readUInt16();
        }
    }

    @Override
    public int getRecordType()
    {
        return 0x04;
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void setIndex(final int value)
    {
        index = value;
    }

    public RectangleF getBounds()
    {
        return bounds;
    }

    public ArrayList getRects()
    {
        return rects;
    }
}
