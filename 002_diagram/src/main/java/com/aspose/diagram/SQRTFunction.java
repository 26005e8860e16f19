/*
 * Defines SQRT by passing 1, its name and code 0x40000011 to FunctionFormula.
 */
package com.aspose.diagram;

class SQRTFunction extends FunctionFormula {

    public SQRTFunction() {
        super(1, "SQRT", 0x40000011);
    }
}
