/*
 * Reads two unsigned 32-bit values from the stream at construction and keeps them with the owning
 * renderer. Writing produces no output for any color table.
 */
package com.aspose.diagram.pdf;

public class HandleRecord extends PathHandler {
   private GdiShapeRenderer owner;
   private long handleHigh;
   private long handleLow;

   public HandleRecord(BinaryRecordReader reader, GdiShapeRenderer owner) throws Exception {
       handleHigh = reader.readUInt32() & 0xFFFFFFFFL;
       handleLow = reader.readUInt32() & 0xFFFFFFFFL;
       this.owner=owner;
   }

   @Override
   public void write(ColorRecord[] colors) {
      // Do nothing

   }
}
