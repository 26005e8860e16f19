/*
 * Sets up the KEYWORDS formula function with fixed base-class constructor values and overrides its
 * tag to 122.
 */
package com.aspose.diagram;

class KEYWORDSFunction extends FunctionFormula
{
    public KEYWORDSFunction()
    {
        super(0, "KEYWORDS", 1073741999);
    }

    @Override
    protected byte getTag()
    {
        return 122;
    }
}
