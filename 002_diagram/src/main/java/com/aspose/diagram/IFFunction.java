/*
 * Defines IF as a FunctionFormula: it passes 3, the name IF and code 1073741846, which is
 * 0x40000016.
 */
package com.aspose.diagram;

class IFFunction extends FunctionFormula {
    public IFFunction() {
        super(3, "IF", 1073741846);
    }
}
