package com.aspose.diagram;

class PatternFillLoader extends SheetLoader
{
    private PatternFill owner;
    public PatternFillLoader(PatternFill owner, ReaderContext context)
    {
        super(owner.getColorValue(), context);
        this.owner = owner;
    }
    @Override
    protected void loadAttributes()
    {
        // The current pattern is passed as the value to use when the attribute is absent.
        owner.setPattern(getContext().getEnumValue("pattern", owner.getPattern()));
    }
}
