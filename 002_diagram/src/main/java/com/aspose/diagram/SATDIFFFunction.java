/*
 * Formula function that passes argument value 2, its name and code 0x400000E0 to FunctionFormula.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Function SATDIFF.
// </summary>
//--------------------------------------------------------------------------

class SATDIFFFunction extends FunctionFormula {

    public SATDIFFFunction() {
        super(2, "SATDIFF", 0x400000E0);
    }

}
