/*
 * Passes 0, the name CREATOR and code 0x400000AB to FunctionFormula.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Function CREATOR. 
// </summary>
//--------------------------------------------------------------------------

class CREATORFunction
    extends FunctionFormula
{

    public CREATORFunction() {
        super(0, "CREATOR", 0x400000AB);
    }

    /**
     * Overrides the FunctionFormula tag so this function is given the byte 0x7a.
     */
    @Override
    protected byte getTag()
    {
        return (byte)0x7a;
    }
}
