/*
 * Defines INT as a FunctionFormula: it passes 1, the name INT and code 1073741885, which is
 * 0x4000003D.
 */
package com.aspose.diagram;

class INTFunction extends FunctionFormula
{
    public INTFunction() {
        super(1, "INT", 1073741885);
    }
}
