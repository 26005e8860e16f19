package com.aspose.diagram;

/**
 * Formula function _UCON_Y1 with code 16491. The first constructor argument is 10.
 */
class UconY1Record extends FormulaFunction {
  public UconY1Record() {
    super(10, "_UCON_Y1", 16491);
  }
}
