package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//   Functions STRSAMEEX. 
// </summary>
//--------------------------------------------------------------------------

class StrSameExRecord extends FormulaFunction {
    /**
     * Stateless: every instance carries the same count, name and code.
     */
    public StrSameExRecord() {
        super(4, "STRSAMEEX", 0x40C4);
    }
}
