/*
 * Declares the one-argument DOCMD formula function and its numeric code.
 */
package com.aspose.diagram;

class DOCMDFunction extends FunctionFormula {

    public DOCMDFunction() {
        super(1, "DOCMD", ((1024 * 1024 * 1024)) + 130);
    }
}
