/*
 * One-argument HUE formula function with code 16520.
 */
package com.aspose.diagram;

class HUEFunctionV5 extends FormulaFunction {

    public HUEFunctionV5() {
        super(1, "HUE", 16520);
    }
}
