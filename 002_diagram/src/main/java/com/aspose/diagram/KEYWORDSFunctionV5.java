/*
 * Defines KEYWORDS as a FormulaFunction: it passes 0, the name KEYWORDS and code 16559, which is
 * 0x40AF.
 */
package com.aspose.diagram;

class KEYWORDSFunctionV5 extends FormulaFunction
{
    public KEYWORDSFunctionV5() {
        super(0, "KEYWORDS", 16559);
    }
}
