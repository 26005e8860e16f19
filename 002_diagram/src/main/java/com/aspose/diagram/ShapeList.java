package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import java.util.ArrayList;
import java.util.Iterator;

class ShapeList extends BoundsBase {
    private ArrayList items = new ArrayList();

    public ShapeList() {
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public int getId() {
        return 5;
    }

    /**
     * Returns a new list, so callers can change it without touching items. Every item must be a
     * PointF, or the cast fails.
     */
    public ArrayList getShapes() {
        ArrayList shapes = new ArrayList();
        for (Iterator it = items.iterator() ; it.hasNext() ; )
            shapes.add(applyEffectsToPoint((PointF)it.next()));

        return shapes;
    }
}
