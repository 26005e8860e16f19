/*
 * Reads text block cells from an element into a TextBlock. Nine property names map to write
 * methods in two ways: applyProperty looks a name up in a static PerfectHashIndex and switches on
 * its position, while registerHandlers registers an ElementHandler per name with a method name
 * string. Most write methods load one cell; VerticalAlign and TextDirection load their Ufe cell
 * and then set an integer value from the V attribute.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class TextBlockProps extends BaseReader
{
    private TextBlock textBlock;
    /**
     * The order of names fixes the case numbers in applyProperty: LeftMargin is 0 and
     * TextBkgndTrans is 8, so inserting a name shifts every later case.
     */
    private static final PerfectHashIndex propertyNames = new PerfectHashIndex("LeftMargin", "RightMargin", "TopMargin", "BottomMargin", "VerticalAlign", "TextBkgnd", "DefaultTabStop", "TextDirection", "TextBkgndTrans");

    public TextBlockProps(TextBlock textBlock, ReaderContext context)
    {
        super(textBlock.getNode(), context);
        this.textBlock = textBlock;
    }

    public void applyProperty(String name)
    {
        // Only positions 0 to 8 have a case; any other position does nothing.
        switch (propertyNames.indexOf(name))
        {
            case 0:
                this.writeLeftMargin();
                break;
            case 1:
                this.writeRightMargin();
                break;
            case 2:
                this.writeTopMargin();
                break;
            case 3:
                this.writeBottomMargin();
                break;
            case 4:
                this.writeVerticalAlign();
                break;
            case 5:
                this.writeTextBkgnd();
                break;
            case 6:
                this.writeDefaultTabStop();
                break;
            case 7:
                this.writeTextDirection();
                break;
            case 8:
                this.writeTextBkgndTrans();
        }
    }

    @Override
    protected void registerHandlers() throws Exception
    {
        // Each target method is named only by a string, so renaming a write method means updating
        // its string here as well.
        getHandlers().register("LeftMargin", new ElementHandler[] {new ElementHandler(this, "WriteLeftMargin")});
        getHandlers().register("RightMargin", new ElementHandler[] {new ElementHandler(this, "WriteRightMargin")});
        getHandlers().register("TopMargin", new ElementHandler[] {new ElementHandler(this, "WriteTopMargin")});
        getHandlers().register("BottomMargin", new ElementHandler[] {new ElementHandler(this, "WriteBottomMargin")});
        getHandlers().register("VerticalAlign", new ElementHandler[] {new ElementHandler(this, "WriteVerticalAlign")});
        getHandlers().register("TextBkgnd", new ElementHandler[] {new ElementHandler(this, "WriteTextBkgnd")});
        getHandlers().register("DefaultTabStop", new ElementHandler[] {new ElementHandler(this, "WriteDefaultTabStop")});
        getHandlers().register("TextDirection", new ElementHandler[] {new ElementHandler(this, "WriteTextDirection")});
        getHandlers().register("TextBkgndTrans", new ElementHandler[] {new ElementHandler(this, "WriteTextBkgndTrans")});
    }

    public void writeLeftMargin()
    {
        loadCell(this.textBlock.getLeftMargin());
    }

    public void writeRightMargin()
    {
        loadCell(this.textBlock.getRightMargin());
    }

    public void writeTopMargin()
    {
        loadCell(this.textBlock.getTopMargin());
    }

    public void writeBottomMargin()
    {
        loadCell(this.textBlock.getBottomMargin());
    }

    public void writeVerticalAlign()
    {
        loadCell(this.textBlock.getVerticalAlign().getUfe());
        // When V is absent the value becomes Integer.MIN_VALUE, the fallback passed to
        // getIntAttribute.
        this.textBlock.getVerticalAlign().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void writeTextBkgnd()
    {
        loadCell(this.textBlock.getTextBkgnd());
    }

    public void writeDefaultTabStop()
    {
        loadCell(this.textBlock.getDefaultTabStop());
    }

    public void writeTextDirection()
    {
        loadCell(this.textBlock.getTextDirection().getUfe());
        // Same two steps as writeVerticalAlign: the Ufe cell first, then the V attribute with
        // Integer.MIN_VALUE as fallback.
        this.textBlock.getTextDirection().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void writeTextBkgndTrans()
    {
        loadCell(this.textBlock.getTextBkgndTrans());
    }
}
