package com.aspose.diagram;

/**
 * Implements BLEND ShapeSheet function
 * 
 */
class BLENDFunctionV5 extends FormulaFunction {
  public BLENDFunctionV5() {
    // BLEND takes three arguments.
    super(3, "BLEND", 0x40E2);
  }

}
