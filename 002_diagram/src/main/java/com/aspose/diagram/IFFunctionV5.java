/*
 * Defines IF as a FormulaFunction: it passes 3, the name IF and code 16406, which is 0x4016.
 */
package com.aspose.diagram;

class IFFunctionV5 extends FormulaFunction {
    public IFFunctionV5() {
        super(3, "IF", 16406);
    }
}
