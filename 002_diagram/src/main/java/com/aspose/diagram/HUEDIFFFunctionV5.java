/*
 * Two-argument HUEDIFF formula function with code 16609.
 */
package com.aspose.diagram;

class HUEDIFFFunctionV5 extends FormulaFunction {

    public HUEDIFFFunctionV5() {
        super(2, "HUEDIFF", 16609);
    }
}
