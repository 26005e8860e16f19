/*
 * Passes 0, the name CREATOR and code 16555 to FormulaFunction.
 */
package com.aspose.diagram;

class CREATORFunctionV5 extends FormulaFunction {
  public CREATORFunctionV5() {
    super(0, "CREATOR", 16555);
  }
}
