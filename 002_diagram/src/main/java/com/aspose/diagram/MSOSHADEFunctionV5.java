/*
 * Formula function MSOSHADE, given 2 and code 16621, which is 0x40ED.
 */
package com.aspose.diagram;

class MSOSHADEFunctionV5 extends FormulaFunction {

    public MSOSHADEFunctionV5() {
        super(2, "MSOSHADE", 16621);
    }
}
