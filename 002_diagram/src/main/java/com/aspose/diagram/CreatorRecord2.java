package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Function CREATOR. 
// </summary>
//--------------------------------------------------------------------------

class CreatorRecord2
    extends FunctionFormula
{

    public CreatorRecord2() {
        super(0, "CREATOR", 0x400000AB);
    }

    /**
     * Returns the same fixed tag byte for every instance, overriding the base class.
     */
    @Override
    protected byte getTag()
    {
        return (byte)0x7a;
    }
}
