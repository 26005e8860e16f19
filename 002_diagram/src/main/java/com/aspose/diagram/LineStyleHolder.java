/*
 * Holds a LineGeometry sheet and an index under an IndexedLineStyle path node named lineStyle,
 * whose path ends in the index in brackets. The constructor makes the node before the sheet
 * because the sheet takes that node as its parent. createDefault builds a holder with no parent
 * and a fixed geometry.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class LineStyleHolder
{
    private PathNode parent;
    private LineGeometry sheet;
    private int index;

    public LineStyleHolder(PathNode parent)
    {
        this.parent = new IndexedLineStyle(this, parent);
        this.sheet = new LineGeometry(getParent());
    }

    public LineGeometry getSheet()
    {
        return sheet;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    public static LineStyleHolder createDefault()
    {
        LineStyleHolder holder = new LineStyleHolder(null);
        LineGeometry sheet = holder.getSheet();
        sheet.setBeginX(0);
        sheet.setBeginY(0);
        sheet.setEndX(2);
        sheet.setEndY(0);
        sheet.setLineWidth(2);
        sheet.setLineHeight(1);
        return holder;
    }

    /**
     * Returns false unconditionally, so the IndexedLineStyle node never reports itself valid.
     */
    boolean isStyleSet()
    {
        return false;
    }

    PathNode getParent()
    {
        return parent;
    }

    String getStyleName()
    {
        return "lineStyle";
    }

    class IndexedLineStyle extends PathNode
    {
        private LineStyleHolder holder;

        IndexedLineStyle(LineStyleHolder holder, PathNode parent)
        {
            super(holder.getStyleName(), parent);
            this.holder = holder;
        }

        @Override
        boolean isValid()
        {
            return holder.isStyleSet();
        }

        @Override
        protected String buildPath()
        {
            String path = super.buildPath();
            // With index 3 the inherited path gets "[3]" appended; the index is read on each call,
            // so a later setIndex shows up.
            path += StringHelper.format("[{0}]", new Object[]{Integer.valueOf(holder.getIndex())});
            return path;
        }
    }
}
