/*
 * Reads a table from a big-endian reader: first pageCount ObjectReference records, then endOfRange
 * minus pageCount short tail values. entryAt then serves one index space over both parts. Indices
 * inside the stored records return them directly. Later indices build a new reference from the
 * last stored object number and the matching tail value.
 */
package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.List;

public class ObjectTable {

    public final ObjectReference[] entries;
    public final short[] tailValues;

    public ObjectTable(BigEndianReader reader, int pageCount, int endOfRange) throws Exception {
        // pageCount may be zero, and endOfRange equal to pageCount means no tail values are read.
        if (pageCount < 0 || endOfRange < pageCount) {
            throw new IllegalArgumentException("Invalid object table range: " + pageCount + ", " + endOfRange);
        }
        // grow with the data actually read instead of trusting the declared counts up front
        List<ObjectReference> readEntries = new ArrayList<ObjectReference>();
        // References are read before the shorts because the reader is consumed in order.
        for (int i = 0; i < pageCount; i++) {
            readEntries.add(new ObjectReference(reader));
        }
        entries = readEntries.toArray(new ObjectReference[0]);
        // For example, pageCount 3 and endOfRange 5 read three references, then two shorts.
        int tailCount = endOfRange - pageCount;
        List<Short> readTails = new ArrayList<Short>();
        for (int i = 0; i < tailCount; i++) {
            readTails.add(reader.readShort());
        }
        tailValues = new short[readTails.size()];
        for (int i = 0; i < tailValues.length; i++) {
            tailValues[i] = readTails.get(i);
        }
    }

    public ObjectReference entryAt(int index) {
        // Valid indices run from 0 to entries.length + tailValues.length - 1.
        if (index < 0 || index >= entries.length + tailValues.length) {
            throw new IndexOutOfBoundsException("Object table index out of range: " + index);
        }
        if (index < entries.length) {
            return entries[index];
        } else {
            // entries past the stored ones reuse the last object number with their own tail value
            ObjectReference last = entries[entries.length - 1];
            // With three stored entries, index 4 takes tailValues[1].
            short tailValue = tailValues[index - entries.length];
            return new ObjectReference(last.objectNumber, tailValue);
        }
    }
}
