/*
 * A fill style item for no fill. Its path node is named "noFill", and its built path appends the
 * item's index in brackets; for example, index 1 gives the base path plus "[1]". isPlaceholder
 * returns false, and the node's validity follows it.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class NoFillFormat extends FillStyleItem
{
    private PathNode node;
    private int index;

    public NoFillFormat(PathNode parentNode)
    {
        node = new FillEntry(this, parentNode);
    }

    @Override
    public int getIndex()
    {
        return index;
    }

    @Override
    public void setIndex(int value)
    {
        index = value;
    }

    @Override
    boolean isPlaceholder()
    {
        return false;
    }

    @Override
    PathNode getColorValue()
    {
        return node;
    }

    @Override
    String getColorName()
    {
        return "noFill";
    }

    /**
     * A path node bound to its owning fill item. The owner's index is read each time a path is
     * built, so a later setIndex changes the path.
     */
    class FillEntry extends PathNode
    {
        private NoFillFormat owner;

        FillEntry(NoFillFormat owner, PathNode parentNode)
        {
            super(owner.getColorName(), parentNode);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            return owner.isPlaceholder();
        }

        @Override
        protected String buildPath()
        {
            String path = super.buildPath();
            String index = CharRepeater.format("[{0}]", new Object[] { Integer.valueOf(owner.getIndex()) });
            return path + index;
        }
    }
}
