/*
 * Declares formula function SUBJECT, passing its name and two constants to FunctionFormula.
 */
package com.aspose.diagram;

class SUBJECTFunction extends FunctionFormula
{
    public SUBJECTFunction() {
        super(0, "SUBJECT", 1073742000);
    }
}
