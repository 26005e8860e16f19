/*
 * Passes 2, the name ROUND and a fixed code to FunctionFormula.
 */
package com.aspose.diagram;

class ROUNDFunction extends FunctionFormula
{
    public ROUNDFunction()
    {
        super(2, "ROUND", 1073741887);
    }
}
