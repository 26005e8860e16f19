/*
 * DOCLASTPRINT as a FunctionFormula whose tag byte 0x7A equals DOCLASTSAVEFunction's 122.
 */
package com.aspose.diagram;

class DOCLASTPRINTFunction extends FunctionFormula {
    public DOCLASTPRINTFunction() {
        super(0, "DOCLASTPRINT", 0x400000A7);
    }

    @Override
    protected byte getTag() {
        return 0x7A;
    }
}
