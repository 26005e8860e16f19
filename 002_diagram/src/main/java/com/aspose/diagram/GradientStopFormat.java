/*
 * Holds one gradient stop's position, index, color and scheme color, and exposes the stop as a
 * path node named "gs". The node is created first in the constructor because the SchemeColor is
 * attached to it.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class GradientStopFormat
{
    private int position;
    private PathNode node;
    private SchemeColor schemeColor;
    private Color color;
    private int index;

    public GradientStopFormat(PathNode parentNode)
    {
        this.node = new GradientStopEntry(this, parentNode);
        this.schemeColor = new SchemeColor(getNode());
    }

    public SchemeColor getSchemeColor()
    {
        return schemeColor;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color value)
    {
        color = value;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    boolean isPlaceholder()
    {
        return false;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int value)
    {
        position = value;
    }

    PathNode getNode()
    {
        return node;
    }

    String getTypeName()
    {
        return "gs";
    }

    /**
     * A path node tied to its owning stop. The owner is read each time a path is built, so later
     * setPosition calls change the result.
     */
    class GradientStopEntry extends PathNode
    {
        private GradientStopFormat owner;

        GradientStopEntry(GradientStopFormat owner, PathNode parentNode)
        {
            super(owner.getTypeName(), parentNode);

            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            // Validity follows the owner's isPlaceholder, which this class returns as false.
            return owner.isPlaceholder();
        }

        @Override
        protected String buildPath()
        {
            // Example: position 2 yields the base path followed by "[2]". The bracketed number is
            // the position, not the index field.
            String path = super.buildPath();
            String index = CharRepeater.format("[{0}]", new Object[] { Integer.valueOf(owner.getPosition()) });

            return path + index;
        }
    }
}
