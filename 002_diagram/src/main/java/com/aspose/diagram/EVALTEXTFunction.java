/*
 * Passes FunctionFormula the name EVALTEXT with the fixed integers 1 and 1073741879.
 */
package com.aspose.diagram;

class EVALTEXTFunction extends FunctionFormula
{
    public EVALTEXTFunction() {
        super(1, "EVALTEXT", 1073741879);
    }
}
