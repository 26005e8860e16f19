package com.aspose.diagram;

/**
 * A constant of fixed name and code that has no byte-reading constructor.
 */
class MANAGERFunction extends FunctionFormula
{
    public MANAGERFunction()
    {
        super(0, "MANAGER", 1073742002);
    }

    @Override
    protected byte getTag()
    {
        // This tag value is the same for every instance.
        return 122;
    }
}
