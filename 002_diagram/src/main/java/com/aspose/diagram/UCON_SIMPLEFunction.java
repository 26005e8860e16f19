package com.aspose.diagram;

/**
 * Implements _UCON_SIMPLE ShapeSheet function
 * 
 */
class UCON_SIMPLEFunction extends FunctionFormula {
  public UCON_SIMPLEFunction() {
    // _UCON_SIMPLE takes eight arguments.
    super(8, "_UCON_SIMPLE", 1073741933);
  }

}
