package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Function SATDIFF.
// </summary>
//--------------------------------------------------------------------------

class SatDiffRecord extends FunctionFormula {

    /**
     * Stateless: every instance carries the same count, name and code.
     */
    public SatDiffRecord() {
        super(2, "SATDIFF", 0x400000E0);
    }

}
