/*
 * Defines the PATHSEGMENT formula function by passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class PATHSEGMENTFunction extends FunctionFormula {
    public PATHSEGMENTFunction() {
        super(2, "PATHSEGMENT", 1073742091);
    }
}
