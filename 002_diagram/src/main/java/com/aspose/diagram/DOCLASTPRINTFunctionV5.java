/*
 * Carries only fixed values; DOCLASTPRINTFunction is the FunctionFormula counterpart with its own
 * tag.
 */
package com.aspose.diagram;

/**
 * Implements DOCLASTPRINT ShapeSheet function
 * 
 */
class DOCLASTPRINTFunctionV5 extends FormulaFunction {
  public DOCLASTPRINTFunctionV5() {
    super(0, "DOCLASTPRINT", 0x40A7);
  }

}
