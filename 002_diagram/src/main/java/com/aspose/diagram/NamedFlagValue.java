/*
 * Base for expressions that hold a formula string and an enabled flag; the constructor stores
 * both, and collectReferences only sets the flag.
 */
package com.aspose.diagram;

/**
 * Named flag.
 * 
 */
abstract class NamedFlagValue extends Expression {
  protected String value = null;
  protected boolean enabled = false;

  public NamedFlagValue(String formula, boolean result) {
    setValue(formula);
    collectReferences(result);
  }

  public boolean getEnabled() {
    return enabled;
  }

  public void collectReferences(boolean value) {
    enabled = value;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

}
