package com.aspose.diagram;

/**
 * Provides default start and end index values
 */
class TextIndexDefaults extends ValueDefaults {
  private int _startIndex = 0;
  private int _endIndex = 1;

  /**
   * Two defaults: start index 0 and end index 1.
   */
  public TextIndexDefaults() {
    super(2);
  }
}
