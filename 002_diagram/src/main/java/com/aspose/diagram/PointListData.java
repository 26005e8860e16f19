package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;

class PointListData extends BoundsBase
{
    private ArrayList points = new ArrayList();  

    public PointListData()
    {

    }

    public ArrayList getPoints()
    {
        return this.points;
    }

    @Override
    public int getId()
    {
        return 6;
    }

    /**
     * Returns a new list with effects applied, and the stored list is not modified. getPoints, by
     * contrast, returns the live list. Every element must be a PointF, or the cast throws.
     */
    public ArrayList getPointsCopy()
    {
        ArrayList pointsCopy = new ArrayList();
        for(Object point : points)
        {
            pointsCopy.add(this.applyEffectsToPoint((PointF)point));
        }
        return pointsCopy;
    }
}
