/*
 * Function token LISTORDER, made from a byte buffer and offset or with no data at all.
 */
package com.aspose.diagram;

/**
 * LISTORDER with code 1073742069. Its tokenType returns 123.
 */
class LISTORDERFunction extends FunctionToken {
  public LISTORDERFunction(byte[] data, int offset) throws Exception {
    super(data, offset, "LISTORDER", 1073742069);
  }

  public LISTORDERFunction() {
    super("LISTORDER", 1073742069);
  }

  /**
   * Matches the token type of LISTMEMBERCOUNTFunction, so both share it.
   */
  @Override
  protected byte tokenType() {
    return 123;
  }
}
