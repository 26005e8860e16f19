/*
 * Adds no fields or methods; its one constructor passes FunctionFormula the name ABS and fixed
 * values.
 */
package com.aspose.diagram;

class ABSFunction extends FunctionFormula
{
    public ABSFunction()
    {
        super(1, "ABS", 1073741839);
    }
}
