/*
 * Symbol _UCON_Y1, defined only by the values passed to FormulaFunction.
 */
package com.aspose.diagram;

class UCON_Y1FunctionV5 extends FormulaFunction {
  public UCON_Y1FunctionV5() {
    super(10, "_UCON_Y1", 16491);
  }
}
