/*
 * Describes a labelled operation, stored with a code, and formats it as the label followed by its
 * operands in parentheses. The second IntRange argument is 4 unless an operand count is passed in.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class ConstantWithDataBase extends IntRange {
  private String label = "";
  private int code;

  public ConstantWithDataBase(byte[] data, int offset, String label, int code) {
    // The & 0xff reads the byte at offset + 1 as unsigned (0 to 255), so data must hold at least
    // offset + 2 bytes.
    super(data[offset + 1] & 0xff, 4);
    this.label = label;
    this.code = code;
  }

  public ConstantWithDataBase(String label, int code) {
    super(0, 4);
    this.label = label;
    this.code = code;
  }

  public ConstantWithDataBase(int operandCount, String label, int code) {
    super(0, operandCount);
    this.label = label;
    this.code = code;
  }

  @Override
  public String format(String... operands) {
    String operandList = "";
    // Every operand except the last gets a trailing comma. For example, label "F" with operands
    // "a" and "b" gives "F(a,b)", and no operands give "F()".
    for (int i = 0; i < operands.length; i++) {
      String separator = i == (operands.length - 1) ? "" : ",";
      operandList = operandList + CharRepeater.format("{0}{1}", new Object[] {operands[i], separator});
    }
    return CharRepeater.format("{0}({1})", new Object[] {getLabel(), operandList});
  }

  protected String getLabel() {
    return this.label;
  }
}
