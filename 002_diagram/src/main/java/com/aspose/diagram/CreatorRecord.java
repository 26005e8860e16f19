package com.aspose.diagram;

/**
 * CREATOR formula function with code 16555. The first constructor argument is 0.
 */
class CreatorRecord extends FormulaFunction {
  public CreatorRecord() {
    super(0, "CREATOR", 16555);
  }
}
