/*
 * DEFAULTEVENT formula function, all its settings fixed by its one constructor.
 */
package com.aspose.diagram;

class DEFAULTEVENTFunctionV5 extends FormulaFunction {

    public DEFAULTEVENTFunctionV5() {
        super(0, "DEFAULTEVENT", 0x404B);
    }
}
