/*
 * DIRECTORY formula function, set up entirely by its constructor's fixed values.
 */
package com.aspose.diagram;

class DIRECTORYFunctionV5 extends FormulaFunction
{
    public DIRECTORYFunctionV5() {
        super(0, "DIRECTORY", 16557);
    }
}
