/*
 * Declares the MODULUS formula function by passing 2, its name and a fixed code to
 * FunctionFormula.
 */
package com.aspose.diagram;

class MODULUSFunction extends FunctionFormula
{
    public MODULUSFunction() {
        super(2, "MODULUS", 1073741922);
    }
}
