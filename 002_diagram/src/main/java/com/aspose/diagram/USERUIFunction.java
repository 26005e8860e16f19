/*
 * Formula function USERUI, defined only by fixed FunctionFormula constructor arguments.
 */
package com.aspose.diagram;

class USERUIFunction extends FunctionFormula {
    public USERUIFunction() {
        super(3, "USERUI", 1073741924);
    }
}
