/*
 * Passes 4, the name STRSAMEEX and code 0x40C4 to FormulaFunction; the class adds no fields or
 * methods, so everything else comes from that base class.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Functions STRSAMEEX. 
// </summary>
//--------------------------------------------------------------------------

class STRSAMEEXFunctionV5 extends FormulaFunction {
    public STRSAMEEXFunctionV5() {
        super(4, "STRSAMEEX", 0x40C4);
    }
}
