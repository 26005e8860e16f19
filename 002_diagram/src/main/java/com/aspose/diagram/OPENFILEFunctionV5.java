/*
 * OPENFILE entry of the V5 table; unlike the OPEN*WIN entries it passes 1.
 */
package com.aspose.diagram;

class OPENFILEFunctionV5 extends FormulaFunction {
    public OPENFILEFunctionV5() {
        super(1, "OPENFILE", 16507);
    }
}
