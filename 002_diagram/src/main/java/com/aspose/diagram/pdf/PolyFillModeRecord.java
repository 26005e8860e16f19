/*
 * Holds a fill mode as a handle constructed with 0; the constructor goes through setMode, so the
 * mode is never null.
 */
package com.aspose.diagram.pdf;

public class PolyFillModeRecord extends Handle {
  private DrawColor mode;

  public PolyFillModeRecord(DrawColor newMode) {
    super(0);

    setMode( newMode );
  }
  public DrawColor getMode() { return mode; }
  public void setMode(DrawColor newMode) {
    if (newMode == null)
      throw new IllegalArgumentException("value");
    mode = newMode;
  }
}
