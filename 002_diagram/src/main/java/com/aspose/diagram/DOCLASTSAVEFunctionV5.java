/*
 * DOCLASTSAVE as a FormulaFunction; unlike DOCLASTSAVEFunction, it overrides no tag.
 */
package com.aspose.diagram;

class DOCLASTSAVEFunctionV5 extends FormulaFunction {
    public DOCLASTSAVEFunctionV5() {
        super(0, "DOCLASTSAVE", 16553);
    }
}
