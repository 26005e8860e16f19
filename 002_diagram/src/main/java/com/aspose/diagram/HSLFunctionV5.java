/*
 * Three-argument HSL formula function with code 0x4084.
 */
package com.aspose.diagram;

class HSLFunctionV5 extends FormulaFunction
{
    public HSLFunctionV5()
    {
        super(3, "HSL", 0x4084);
    }
}
