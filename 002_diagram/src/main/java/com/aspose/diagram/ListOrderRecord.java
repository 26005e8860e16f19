package com.aspose.diagram;

/**
 * LISTORDER with code 1073742069. Its tokenType returns 123.
 */
class ListOrderRecord extends ConstantWithIdBase {
  public ListOrderRecord(byte[] data, int offset) throws Exception {
    super(data, offset, "LISTORDER", 1073742069);
  }

  public ListOrderRecord() {
    super("LISTORDER", 1073742069);
  }

  @Override
  protected byte tokenType() {
    return 123;
  }
}
