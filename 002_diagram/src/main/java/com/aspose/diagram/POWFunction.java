/*
 * Defines the POW formula function by passing its name and code to FunctionFormula.
 */
package com.aspose.diagram;

class POWFunction extends FunctionFormula
{
    public POWFunction()
    {
        super(2, "POW", 1073741840);
    }
}
