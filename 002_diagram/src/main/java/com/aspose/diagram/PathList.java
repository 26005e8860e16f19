/*
 * Holds a list of sheet nodes; applyDefaults moves each node to the origin and appends every child
 * of this list to that node's children.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;

class PathList extends BoundsBase
{
    private java.util.ArrayList items = new java.util.ArrayList();

    public PathList()
    {
    }

    public ArrayList getItems()
    {
        return items;
    }
    public void setItems(java.util.ArrayList value)
    {
        items = value;
    }

    @Override
    public int getId()
    {
        return 9;
    }

    /**
     * The same ValueTransform objects are added to every node rather than copies of them, and
     * calling this twice adds them twice.
     */
    public void applyDefaults()
    {
        for (SheetNode geometry : (ArrayList<SheetNode>)items)
        {
            geometry.setPosition(new PointF(0.0f, 0.0f));

            for (ValueTransform ve : (java.util.ArrayList<ValueTransform>)getChildren())
            {
                geometry.getChildren().add(ve);
            }
        }
    }
}
