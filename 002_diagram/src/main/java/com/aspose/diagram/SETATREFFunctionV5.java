/*
 * Builds SETATREF on ConstantWithDataBase: one constructor forwards data and offset with the name
 * and code 16600, the other only the name and code.
 */
package com.aspose.diagram;

class SETATREFFunctionV5 extends ConstantWithDataBase {
  public SETATREFFunctionV5(byte[] data, int offset) {
    super(data, offset, "SETATREF", 16600);
  }

  public SETATREFFunctionV5() {
    super("SETATREF", 16600);
  }
}
