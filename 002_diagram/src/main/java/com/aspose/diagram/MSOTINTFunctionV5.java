/*
 * Formula function MSOTINT, given 2 and code 16620, which is 0x40EC.
 */
package com.aspose.diagram;

class MSOTINTFunctionV5 extends FormulaFunction {
    public MSOTINTFunctionV5() {
        super(2, "MSOTINT", 16620);
    }
}
