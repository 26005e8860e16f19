package com.aspose.diagram;

/**
 * Implements REPT ShapeSheet function
 * 
 */
class RepeatFormula extends FunctionFormula {
  public RepeatFormula() {
    // REPT takes two arguments.
    super(2, "REPT", 1073742031);
  }

}
