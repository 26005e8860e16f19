/*
 * Defines the SEGMENTCOUNT formula function by passing fixed constructor values to
 * FunctionFormula.
 */
package com.aspose.diagram;

class SEGMENTCOUNTFunction extends FunctionFormula {
    public SEGMENTCOUNTFunction() {
        super(1, "SEGMENTCOUNT", 1073742090);
    }
}
