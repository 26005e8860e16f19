package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//  Function BITNOT.
// </summary>
//--------------------------------------------------------------------------

class BitNotFunction2 extends FormulaFunction {

    /**
     * Stateless: every instance carries the same count, name and code.
     */
    public BitNotFunction2() {
        super(1, "BITNOT", 0x4023);
    }
}
