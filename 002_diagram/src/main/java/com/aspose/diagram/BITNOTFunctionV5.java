/*
 * Adds no fields or methods; its one constructor passes FormulaFunction the name BITNOT and a
 * code, with 1 where BITAND and BITOR pass 2.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//  Function BITNOT.
// </summary>
//--------------------------------------------------------------------------

class BITNOTFunctionV5 extends FormulaFunction {

    public BITNOTFunctionV5() {
        super(1, "BITNOT", 0x4023);
    }
}
