/*
 * Defines ISERRNA as a FunctionFormula: it passes 1, the name ISERRNA and code 1073741909, which
 * is 0x40000055.
 */
package com.aspose.diagram;

class ISERRNAFunction extends FunctionFormula
{
    public ISERRNAFunction() {
        super(1, "ISERRNA", 1073741909);
    }
}
