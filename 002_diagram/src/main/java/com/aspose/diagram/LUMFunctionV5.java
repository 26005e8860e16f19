/*
 * Defines LUM as a FormulaFunction: it passes 1, the name LUM and code 16522 (0x408A), whose low
 * byte 0x8A matches the 0x4000008A of LUMFunction.
 */
package com.aspose.diagram;

class LUMFunctionV5 extends FormulaFunction
{
    public LUMFunctionV5()
    {
        super(1, "LUM", 16522);
    }
}
