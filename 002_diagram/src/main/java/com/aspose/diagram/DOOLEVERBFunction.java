/*
 * DOOLEVERB as a FunctionFormula, keeping the base class's tag byte since it overrides none.
 */
package com.aspose.diagram;

class DOOLEVERBFunction extends FunctionFormula {
    public DOOLEVERBFunction() {
        super(1, "DOOLEVERB", 1073741903);
    }
}
