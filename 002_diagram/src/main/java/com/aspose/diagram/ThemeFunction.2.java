package com.aspose.diagram;

class ThemeFunction extends ConstantBase
{
    public ThemeFunction()
    {
        // (1 << 30) | 219 is 0x400000DB.
        super(1, "THEME", (1 << 30) | 219);
    }

    @Override
    protected byte getFunctionType()
    {
        // Overrides the function type byte for this function. ContainerCountFunction and
        // SheetRefFunction return 123 instead.
        return 122;
    }
}
