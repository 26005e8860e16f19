/*
 * Defines ISTHEMED as a FunctionFormula: it passes 0, the name ISTHEMED and code 0x40000110, and
 * it overrides getTag to return 0x7A (122).
 */
package com.aspose.diagram;

class ISTHEMEDFunction extends FunctionFormula
{
    public ISTHEMEDFunction()
    {
        super(0, "ISTHEMED", 0x40000110);
    }

    @Override
    protected byte getTag()
    {
        return (byte) 0x7A;
    }
}
