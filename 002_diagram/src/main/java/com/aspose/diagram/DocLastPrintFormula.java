package com.aspose.diagram;

/**
 * Implements DOCLASTPRINT ShapeSheet function
 * 
 */
class DocLastPrintFormula extends FormulaFunction {
  public DocLastPrintFormula() {
    // DOCLASTPRINT takes no arguments.
    super(0, "DOCLASTPRINT", 0x40A7);
  }

}
