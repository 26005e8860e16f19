package com.aspose.diagram;

/**
 * SETATREF with code 16600. The byte form takes its range start from data[offset + 1].
 */
class SetAtRefRecord extends ConstantWithDataBase {
  public SetAtRefRecord(byte[] data, int offset) {
    super(data, offset, "SETATREF", 16600);
  }

  public SetAtRefRecord() {
    super("SETATREF", 16600);
  }
}
