/*
 * A pattern fill style item holding foreground and background colors and scheme colors. It is
 * exposed as a path node named "pattFill" whose path ends in the item's index in brackets. Both
 * scheme colors are attached to the same node, so the node is created first in the constructor.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PatternFillFormat extends FillStyleItem
{
    private PathNode node;
    private SchemeColor foregroundScheme;
    private SchemeColor backgroundScheme;
    private Color foregroundColor;
    private Color backgroundColor;

    public PatternFillFormat(PathNode parentNode)
    {
        node = new PatternFillEntry(this, parentNode);

        // getColorValue returns the node assigned just above, so both SchemeColor objects are
        // built on the same node.
        foregroundScheme = new SchemeColor(getColorValue());
        backgroundScheme = new SchemeColor(getColorValue());
    }

    public SchemeColor getForegroundScheme()
    {
        return foregroundScheme;
    }

    public SchemeColor getBackgroundScheme()
    {
        return backgroundScheme;
    }

    public Color getForegroundColor()
    {
        return foregroundColor;
    }

    public void setForegroundColor(Color value)
    {
        foregroundColor = value;
    }

    public Color getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(Color value)
    {
        backgroundColor = value;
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
        return "pattFill";
    }

    class PatternFillEntry extends PathNode
    {
        private PatternFillFormat owner;

        PatternFillEntry(PatternFillFormat owner, PathNode parentNode)
        {
            super(owner.getColorName(), parentNode);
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
            String path = super.buildPath();
            // getIndex comes from the FillStyleItem base, since this class declares no index
            // field. For example, index 0 yields the base path plus "[0]".
            String index = CharRepeater.format("[{0}]", new Object[] { Integer.valueOf(owner.getIndex()) });
            return path + index;
        }
    }
}
