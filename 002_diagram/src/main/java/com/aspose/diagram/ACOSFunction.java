/*
 * Adds no fields or methods; its one constructor passes FunctionFormula the name ACOS and fixed
 * values.
 */
package com.aspose.diagram;

class ACOSFunction extends FunctionFormula
{

    public ACOSFunction()
    {
        super(1, "ACOS", 0x40000058);
    }
}
