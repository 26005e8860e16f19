/*
 * ISERROR function formula; the constructor passes 1, the name ISERROR and its code.
 */
package com.aspose.diagram;

class ISERRORFunction extends FunctionFormula
{
    public ISERRORFunction()
    {
        super(1, "ISERROR", 1073741907);
    }
}
