/*
 * Holds one link area for the painter pipeline: the source rectangle, the target, whether the
 * target is local, and whether it opens in a new window. paint hands the entry to the visitor's
 * visitHyperlink.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Hyperlink;
import com.aspose.diagram.graphics.RectangleF;

public class HyperlinkEntry extends Painter
{
    private final RectangleF source;
    private final boolean local;
    private final String target;
    private final int offsetX;
    private final int offsetY;
    private final int rectIndex;
    private boolean newWindow;

    public HyperlinkEntry(RectangleF source, String target, Hyperlink hyperlink)
    {
        this.source = source;
        // A target that UriUtils.isFragment accepts is marked local and stored without its first
        // character.
        if (UriUtils.isFragment(target))
        {
            this.local = true;
            this.target = target.substring(1);
        }
        else
        {
            this.local = false;
            this.target = target;
        }

        this.offsetX = 0;
        this.offsetY = 0;
        this.rectIndex = -1;
        // newWindow becomes true only when the hyperlink's getNewWindow value is 2; with a null
        // hyperlink it stays false.
        if (hyperlink != null)
            this.setNewWindow(hyperlink.getNewWindow().getValue() == 2);

    }

    @Override
    public void paint(ShapeVisitor visitor) throws Exception
    {
        visitor.visitHyperlink(this);
    }

    public RectangleF getSource()
    {
        return this.source;
    }

    public boolean isLocal()
    {
        return this.local;
    }

    public String getTarget()
    {
        return this.target;
    }

    public boolean isNewWindow()
    {
        return this.newWindow;
    }

    public void setNewWindow(boolean newWindow)
    {
        this.newWindow = newWindow;
    }
}
