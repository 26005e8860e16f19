/*
 * Fills a ForeignData object from two inputs. The optional header bytes set the object's type,
 * icon flag and size. The byte payload comes from type-31 records. execute reads the header info
 * first and then joins the type-31 chunks, in list order, into one array of the length declared by
 * this chunk.
 */
package com.aspose.diagram;

/**
 * Reads foreign data
 * 
 */
class ForeignDataReader extends ElementProcessor {
  private ForeignData foreignData;
  private RecordList objectSource;
  private byte[] rawData;
  private byte[] header;

  public ForeignDataReader(ForeignData data, Chunk chunk, RecordList list, byte[] additionalInfo) throws Exception {
    super(data.getNode());
    foreignData = data;
    rawData = chunk.getData();
    objectSource = list;
    header = additionalInfo;
  }

  @Override
  protected void execute() throws Exception {
    readObjectInfo();
    readObjectValue();
  }

  private void readObjectInfo() throws Exception {
    if (header != null) {
      // Byte 36 is read unsigned; only the value 2 is parsed, and any other value or a null header
      // leaves the object info untouched.
      int objectType = header[36] & 0xff;
      switch (objectType) {
        case 2:
          parseObjectInfo(header);
          break;
        default:
          break;
      }
    }
  }

  private void parseObjectInfo(byte[] data) throws Exception {
    final int OBJL = 4;
    final int OBJW = 1;
    foreignData.setForeignType(OBJL);

    int oLowHighBytes = ByteReader.toInt32(data, 38);
    // Shift binds tighter than |, so this is (x >> 8) | (x & 0xff); for x = 0x1234 it gives 0x12 |
    // 0x34 = 0x36, and the next line turns it into 0x3600.
    int oHighLowBytes = oLowHighBytes >> 8 | (byte) oLowHighBytes & 0xff;
    int bt5_6 = (oHighLowBytes << 8);
    foreignData.setObjectType(bt5_6);

    byte bt7 = data[42];
    int objectTypeHi = bt7;
    // Byte 42 is signed, so any nonzero value, negative included, yields icon value 2; zero yields
    // 1.
    if (objectTypeHi == 0)
      foreignData.setShowAsIcon(OBJW);
    else
      foreignData.setShowAsIcon(OBJW + 1);

    foreignData.setObjectWidth(ByteReader.toDouble(data, 43));
    foreignData.setObjectHeight(ByteReader.toDouble(data, 51));
  }

  private void readObjectValue() throws Exception {
    // The declared payload length is the first 32-bit value of this chunk's data.
    int objectRecordLength = ByteReader.toInt32(rawData, 0);
    Iterable chnkList = objectSource.filterByType(31);
    long available = 0;
    for (Chunk objectRecord : (Iterable<Chunk>) chnkList) {
      available += objectRecord.getData().length;
    }
    // A negative length or one above the total of the type-31 chunks is clamped; declared 5000
    // with chunks of 3000 and 1000 becomes 4000.
    if (objectRecordLength < 0 || objectRecordLength > available) {
      objectRecordLength = (int) Math.min(available, Integer.MAX_VALUE);
    }
    byte[] foreignData = new byte[objectRecordLength];
    int offset = 0;
    int Tofill = objectRecordLength;
    for (Chunk objectRecord : (Iterable<Chunk>) chnkList) {
      byte[] objectChunk = objectRecord.getData();
      // Each chunk adds at most the bytes still missing, so once Tofill reaches zero the later
      // chunks copy nothing.
      int copyLength = objectChunk.length > Tofill ? Tofill : objectChunk.length;
      System.arraycopy(objectChunk, 0, foreignData, offset, copyLength);

      offset += copyLength;
      Tofill -= copyLength;
    }

    this.foreignData.setValue(foreignData);
  }
}
