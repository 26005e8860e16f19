package com.aspose.diagram;

/**
 * Implements BLEND ShapeSheet function
 * 
 */
class BlendFormula extends FormulaFunction {
  public BlendFormula() {
    // BLEND takes three arguments.
    super(3, "BLEND", 0x40E2);
  }

}
