/*
 * Reads a pattern fill's pattern attribute into the owning FillProperties, keeping the current
 * pattern when the attribute is absent.
 */
package com.aspose.diagram;

class PatternFillLoader extends BaseReader
{
    private FillProperties owner;
    public PatternFillLoader(FillProperties owner, ReaderContext context)
    {
        super(owner.getColorValue(), context);
        this.owner = owner;
    }
    @Override
    protected void readAttributes()
    {
        owner.setPattern(getReader().getIntAttribute("pattern", owner.getPattern()));
    }
}
