/*
 * Builds a table with one 18-byte slot per font ID and writes it to the stream in a single call.
 * Each named font is serialized by FontWriter, prefixed with an encoded header, LZSS-compressed
 * and kept as a RecordEntry in entries. That font's header fields fill its slot. IDs with no named
 * font get a zero slot and a blank entry.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

class FontTableWriter
{
 private FontCollection fonts;
 private StreamWrapper stream;

 /**
  * Filled by write in slot order: one RecordEntry per slot up to the last named font, with blank
  * entries for gaps.
  */
 ArrayList entries = new ArrayList();

 public FontTableWriter(FontCollection fonts, StreamWrapper stream)
 {
  this.fonts = fonts;
  this.stream = stream;
 }

 /**
  * The collection must be ordered by ID, because the last font's ID plus one sizes the table. An
  * empty collection gives a table with no slots.
  */
 void write() throws Exception
 {
  int id = fonts.getCount() == 0 ? 0 : fonts.get(fonts.getCount() - 1).getID() + 1;

  // Example: fonts with IDs 0, 1 and 3 give id = 4 slots, so len = 32 + 72 = 104 bytes.
  int len = 0x20 + 18* id;
  byte[] dataH = new byte[len];
  
  dataH[0] = 0x18;

  int offset = 0x18;
  byte[] temp;
  temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(id);
  System.arraycopy(temp, 0, dataH, offset, 4);
  // The slot count takes 4 bytes at 0x18 and offset then skips 8, so the slots begin at 0x20, the
  // header size used in len.
  offset += 8;

  StreamWrapper cs = null;
  int prevID = -1;
  for(int i = 0; i < fonts.getCount(); i ++)
  {
   Font font = fonts.get(i);
   if(font.getName() != null)
   {
    int thisID = font.getID();
    // A gap covers IDs that are missing or whose font has no name, since unnamed fonts leave
    // prevID unchanged. For IDs 0 and 3 the loop adds two blank slots, for 1 and 2. Those slots
    // are only skipped here, and they stay zero because Java zero-fills dataH.
    if((prevID + 1) != thisID)
    {
     // empty entries for the skipped font ids
     for(int d = 0; d < (thisID - 1) - prevID; d ++)
     {
      RecordEntry rce = new RecordEntry();
      rce.setHeader(new ChunkHeader(0, 0,0,0,(short)0));
      entries.add(rce);

      offset += 18;
     }
    }

    RecordEntry rc = new RecordEntry();
    rc.setOffset(0);
    rc.setHeader(new ChunkHeader(0xD7, 0,0,0,(short)0x42));
    
    ByteArrayStream ms = new ByteArrayStream();
    cs = new StreamWrapper(ms);
    FontWriter fw = new FontWriter(font, cs);
    fw.writeFont();
    rc.setRawData(ms.toArray());

    temp = ShapeRecordEncoder.encodeOffset(rc.getHeader(), rc.getRawData().length, 0);
    byte[] data = new byte[temp.length + rc.getRawData().length];
    System.arraycopy(temp, 0, data, 0, temp.length);
    System.arraycopy(rc.getRawData(), 0, data, temp.length, rc.getRawData().length);
    rc.setData(new LzssCodec().compressToBytes(
        new ByteArrayStream(data)));
    // The header offset is overwritten with the compressed length, and that value is what goes
    // into the slot below.
    rc.getHeader().setOffset(rc.getData().length);
    entries.add(rc);

    // Each slot holds type, index, start and size at 4 bytes each, then 2 bytes of
    // flags: 18 bytes in all.
    temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(rc.getHeader().getType());
    System.arraycopy(temp, 0, dataH, offset, 4);
    offset += 4;

    temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(rc.getHeader().getIndex());
    System.arraycopy(temp, 0, dataH, offset, 4);
    offset += 4;

    temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(rc.getHeader().getLength());
    System.arraycopy(temp, 0, dataH, offset, 4);
    offset += 4;
    
    temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(rc.getHeader().getOffset());
    System.arraycopy(temp, 0, dataH, offset, 4);
    offset += 4;

    temp = com.aspose.diagram.internal.system.ByteConverter.getBytes(rc.getHeader().getFlags());
    System.arraycopy(temp, 0, dataH, offset, 2);
    offset += 2;

    prevID = thisID;
   }
  }

  stream.write(dataH, 0, dataH.length);
  stream.flush();
 }
}
