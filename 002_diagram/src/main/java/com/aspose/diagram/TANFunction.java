/*
 * Defines TAN by passing 1, the name and a fixed code to FunctionFormula.
 */
package com.aspose.diagram;

class TANFunction extends FunctionFormula
{
    public TANFunction()
    {
        super(1, "TAN", 1073741864);
    }
}
