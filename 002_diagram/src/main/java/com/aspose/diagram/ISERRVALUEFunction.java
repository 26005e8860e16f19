/*
 * Declares formula function ISERRVALUE, passing its name and two constants to FunctionFormula.
 */
package com.aspose.diagram;

class ISERRVALUEFunction extends FunctionFormula
{
    public ISERRVALUEFunction() {
        super(1, "ISERRVALUE", 1073741910);
    }
}
