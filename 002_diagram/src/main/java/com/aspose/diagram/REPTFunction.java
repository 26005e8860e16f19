package com.aspose.diagram;

/**
 * Implements REPT ShapeSheet function
 * 
 */
class REPTFunction extends FunctionFormula {
  public REPTFunction() {
    // REPT takes two arguments.
    super(2, "REPT", 1073742031);
  }

}
