/*
 * Serialises diagram sections (shape, page, document and style cells, geometry rows, properties,
 * controls, layers, fields and more) into binary records. It also merges theme values into line,
 * fill and character cells, and compresses chunk payloads. Most builders size a byte array as a
 * fixed block plus grouped cell data and compiled formula blocks. They fill the fixed block at
 * absolute positions, chain writeListEntries over both lists, and return a BinaryRecord with a
 * header, the payload and usually a four-byte zero suffix. In most fixed blocks a constant 1 comes
 * before mask bytes whose bits start set and are cleared for cells that have formula text. A cell
 * value of 2 marks a set flag.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.CharRepeater;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static helpers that build binary records for shape sections.
 */
class ShapeRecordEncoder
{
    // Type codes whose offset is reduced by four in compact records.
    // Flag code table (0xD7, 0x89-0x8D, 0x8F, 0x90, 0xA5, 0xA6, 0xC1, 0xC3, 0x9B, 0x98, 0x9C, 0x87)
    // Record type codes
    private static int[] flagCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};
    private static Shape currentShape = null;

    /**
     * Computes the offset value stored in front of a record payload and returns it as four bytes.
     *
     * @param r          the record whose kind decides how the offset is adjusted
     * @param dataLength length of the record data
     * @param rowCount   number of rows, used for array records
     * @return the offset as a byte array
     */
    public static byte[] encodeOffset(BiffRecord r, int dataLength, int rowCount)
    {
        // The offset starts as the data length, and at most one branch below changes it. The tests
        // run in order: a record that reports array is handled as an array even if it also reports
        // chain or compact, and chain beats compact the same way.
        int offset = dataLength;
        if (r.isArray())
        {
            // Array records add four bytes per row to the data length. For example, 20 data bytes
            // with 3 rows give 20 + 12 = 32.
            offset += 4 * rowCount;
        }
        else if (r.isChain())
        {
            // A chain record stores its own type code in place of a length, so dataLength and
            // rowCount have no effect on the result.
            offset = r.getType();
        }
        else if (r.isCompact())
        {
            // Only compact records whose type code appears in flagCodes are changed. A 40-byte
            // compact record of a listed type gives 36, and one of an unlisted type keeps 40.
            for (int code : ShapeRecordEncoder.flagCodes)
            {
                if (r.getType() == code)
                {
                    offset -= 4;
                    // Stopping at the first match means the reduction is four bytes at most for
                    // one record.
                    break;
                }
            }
        }
        // ByteConverter.getBytes turns the int into the four bytes that buildRecord puts in front
        // of the raw payload before compressing it.
        return ByteConverter.getBytes(offset);
    }

    /**
     * Wraps a record payload into a {@link RecordEntry}. Payloads of 18 bytes or more get
     * four extra bytes appended; shorter ones record a trailer size of four instead.
     *
     * @param r        the record payload
     * @param typeCode the record type code
     * @param flags    the record flags
     * @return the wrapped record
     * @throws Exception forwarded from the codec
     */
    public static RecordEntry wrapRecord(byte[] r, int typeCode, short flags) throws Exception
    {
        // The 18-byte threshold must match the test in buildRecord. A padded payload is at least
        // 22 bytes, so it still takes the compressed path there. A shorter payload is passed on
        // unchanged and is never compressed.
        byte[] c = r;
        if (r.length >= 18)
        {
            // The copy is four bytes longer and its tail stays zero, so a 20-byte payload reaches
            // buildRecord as 24 bytes with four trailing zeros.
            c = new byte[r.length + 4];
            System.arraycopy(r, 0, c, 0, r.length);
        }
        // The length of the original array, not the padded copy, decides the padding step below. A
        // 17-byte payload gets setPadding(4), while an 18-byte one was already padded in place.
        RecordEntry e = buildRecord(c, typeCode, flags);
        if (r.length < 18)
            e.setPadding(4);
        return e;
    }

    /**
     * Payloads of 18 bytes or more are compressed: a four-byte offset is put in front of them
     * and the result is compressed. Shorter payloads are stored as they are, with the flags
     * lowered by two. The kind is always 0.
     */
    public static RecordEntry buildRecord(byte[] r, int typeCode, short flags) throws Exception
    {
        // Each call creates a new entry. The header is built in one of two shapes below, and the
        // data must be set before its length is copied into the header's offset.
        RecordEntry e = new RecordEntry();
        e.setKind(0);
        if (r.length >= 18)
        {
            // The uncompressed bytes stay on the entry through setRawData, next to the compressed
            // data set further down.
            e.setRawData(r);
            e.setHeader(new ChunkHeader(typeCode, 0, 0, 0, flags));
            // The new header is passed to encodeOffset with a row count of 0. An array-type header
            // therefore adds nothing for rows, and the word comes from the raw length, the type
            // code, or the raw length minus four.
            byte[] dx = ShapeRecordEncoder.encodeOffset(e.getHeader(), e.getRawData().length, 0);
            // c holds the four offset bytes followed by the raw bytes. For example, 24 raw bytes
            // give a 28-byte input to the compressor.
            byte[] c = new byte[dx.length + e.getRawData().length];
            System.arraycopy(dx, 0, c, 0, dx.length);
            System.arraycopy(e.getRawData(), 0, c, dx.length, e.getRawData().length);
            // The compressor reads the offset word first and the raw bytes after it, so the two
            // copies above must keep this order.
            e.setData(new LzssCodec().compressToBytes(new ByteArrayStream(c)));
        }
        else
        {
            // Short payloads keep the caller's array itself, not a copy, and carry flags two
            // lower: flags 7 become 5, and flags 0 wrap to -2 as a short.
            e.setHeader(new ChunkHeader(typeCode, 0, 0, 0, (short) (flags - 2)));
            e.setData(r);
        }
        // On the compressed path this is the compressed length, not the raw length. For example,
        // 120 raw bytes that compress to 30 bytes record 30.
        e.getHeader().setOffset(e.getData().length);
        return e;
    }

    /**
     * Writes the header fields of a record (type, index, length, offset as four bytes each,
     * then two bytes of flags) into {@code data} starting at {@code offset}.
     */
    public static void writeHeader(byte[] data, BiffRecord r, int offset)
    {
        // The fields go at consecutive positions: type at offset, index at offset + 4, length at +
        // 8, offset word at + 12 and flags at + 16. That is 18 bytes in all, so data needs that
        // much room from offset on.
        byte[] dx = ByteConverter.getBytes(r.getType());
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        dx = ByteConverter.getBytes(r.getIndex());
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        dx = ByteConverter.getBytes(r.getLength());
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;

        dx = ByteConverter.getBytes(r.getOffset());
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;

        // Only the first two bytes of the flags' encoding are copied.
        dx = ByteConverter.getBytes(r.getFlags());
        System.arraycopy(dx, 0, data, offset, 2);
        // offset is this method's own copy of the argument, so the caller never sees these
        // advances and must move its own position 18 bytes on.
        offset += 2;
    }

    /**
     * Creates a {@link BinaryRecord} that holds a copy of the given raw payload.
     *
     * @param entityCode the record type code
     * @param shapeId    the shape id
     * @param payload    the raw bytes to store
     * @param version    the record version
     */
    public static BinaryRecord createDataRecord(int entityCode, int shapeId, byte[] payload, short version)
    {
        BinaryRecord r = new BinaryRecord();
        // The header takes the shape id first, the payload length second, the type code third, 0
        // fourth and the version fifth, followed by the constant 0x54 that the id records in this
        // file also use.
        RecordHeader h = new RecordHeader(shapeId, payload.length, entityCode, 0, version, (short) 0x54);
        r.setHeader(h);
        // The payload is copied into a new array, so later changes to the caller's array do not
        // reach the record.
        byte[] data = new byte[payload.length];
        System.arraycopy(payload, 0, data, 0, payload.length);
        r.setPayload(data);

        return r;
    }

    /**
     * Writes the ints 0 to count-1 as four bytes each from offset on. For example, count 3 fills
     * offset to offset + 11 with 0, 1 and 2, and count 0 or less writes nothing. The caller must
     * leave room for 4 * count bytes.
     */
    public static void writeSequence(byte[] data, int offset, int count)
    {
        for (int i = 0; i < count; i++)
        {
            byte[] dx = ByteConverter.getBytes(i);
            System.arraycopy(dx, 0, data, offset, 4);
            offset += 4;
        }
    }

    // Writes all values except the last two; those go into the record prefix.
    public static void writeIntArray(byte[] data, int offset, int[] values)
    {
        // For a five-value array the loop writes values 0 to 2 into twelve bytes from offset on.
        // Arrays of two values or fewer write nothing here.
        for (int i = 0; i < values.length - 2; i++)
        {
            byte[] dx = ByteConverter.getBytes(values[i]);
            System.arraycopy(dx, 0, data, offset, 4);
            offset += 4;
        }
    }

    /** Creates an index record listing the indices 0 to count - 1; returns null when count is not positive. */
    static BinaryRecord createIndexedRecord(int type, int id, short flags, int count)
    {
        BinaryRecord r = new BinaryRecord();

        // Zero or negative counts produce no record at all, so callers must be ready for null.
        if (count <= 0)
            return null;

        // The payload is 24 bytes plus four per index: 28 for one index, 32 for two and 44 for
        // five. The two branches agree with that formula for every count from 1 up.
        int nlen = 28;
        if (count >= 2)
        {
            nlen += 4;
            nlen += (count - 2) * 4;
        }
        // The header's fourth field carries count. Because the indices run from 0 to count-1,
        // count is one past the last index.
        RecordHeader eh = new RecordHeader(id, nlen, type, count, flags, (short) 0x54);
        r.setHeader(eh);

        byte[] data = new byte[nlen];

        // Byte 0 holds 0x18, the 24-byte size of the part that comes before the index slots.
        data[0] = 0x18;
        // Bytes 4-7 hold the byte size of all index slots, four per index. Count 5 stores 20.
        byte[] dx = ByteConverter.getBytes(count * 4);
        System.arraycopy(dx, 0, data, 4, 4);

        // count is stored twice, at bytes 20-23 and again at 24-27.
        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, 20, 4);

        int offset = 24;
        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        // The second advance skips bytes 28-31, which stay zero, so the list of indices proper
        // starts at byte 32.
        offset += 4;

        // Only the indices 0 to count-3 go into the payload, because the last two travel in the
        // eight-byte prefix below. For count 5, this writes 0, 1 and 2 at bytes 32-43 and leaves 3
        // and 4 for the prefix.
        if (count > 2)
            writeSequence(data, offset, count - 2);

        r.setPayload(data);
        data = new byte[8];
        // For count 2 the prefix holds 0 and 1. For count 1 it stays all zero, which is the single
        // index 0 in the second slot, the same slot createArrayRecord fills for a single value.
        if (count == 2)
        {
            writeSequence(data, 0, 2);
        }
        else if (count > 2)
        {
            dx = ByteConverter.getBytes(count - 2);
            System.arraycopy(dx, 0, data, 0, 4);
            dx = ByteConverter.getBytes(count - 1);
            System.arraycopy(dx, 0, data, 4, 4);
        }

        r.setPrefix(data);
        // The record ends with four zero bytes, as the other records built here do.
        r.setSuffix(new byte[4]);

        return r;
    }

    /** Creates an index record listing the given values; returns null when the array is empty. */
    static BinaryRecord createArrayRecord(int type, int id, short flags, int[] values)
    {
        // count becomes the largest value plus one, with 0 as the floor. {3, 7, 2} gives 8, and an
        // array of only negative values gives 1. It is the next free id, not the number of values.
        int count = 0;
        for (int v : values)
        {
            if (v > count)
                count = v;
        }
        count++;

        BinaryRecord r = new BinaryRecord();

        // An empty array yields no record, so callers must be ready for null.
        if (values.length == 0)
            return null;

        // The payload is sized by the number of values, as in createIndexedRecord: 24 bytes plus
        // four per value, 36 for {3, 7, 2}.
        int nlen = 28;
        if (values.length >= 2)
        {
            nlen += 4;
            nlen += (values.length - 2) * 4;
        }
        // The header carries count, the largest value plus one, while bytes 20-23 below carry how
        // many values there are.
        RecordHeader eh = new RecordHeader(id, nlen, type, count, flags, (short) 0x54);
        r.setHeader(eh);

        byte[] data = new byte[nlen];

        data[0] = 0x18;
        // For {3, 7, 2}: bytes 4-7 hold 12, bytes 20-23 hold 3, and bytes 24-27 hold 8.
        byte[] dx = ByteConverter.getBytes(values.length * 4);
        System.arraycopy(dx, 0, data, 4, 4);

        dx = ByteConverter.getBytes(values.length);
        System.arraycopy(dx, 0, data, 20, 4);

        int offset = 24;
        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        offset += 4;

        // Every value except the last two goes from byte 32 on. For {3, 7, 2} only the 3 is
        // written there, at bytes 32-35.
        if (values.length > 2)
            writeIntArray(data, offset, values);

        r.setPayload(data);
        data = new byte[8];
        // A single value sits in the prefix's second slot and the first slot stays zero.
        if (values.length == 1)
        {
            dx = ByteConverter.getBytes(values[0]);
            System.arraycopy(dx, 0, data, 4, 4);
        }
        else if (values.length == 2)
        {
            dx = ByteConverter.getBytes(values[0]);
            System.arraycopy(dx, 0, data, 0, 4);
            dx = ByteConverter.getBytes(values[1]);
            System.arraycopy(dx, 0, data, 4, 4);
        }
        else if (values.length > 2)
        {
            // With more than two values the last two always go to the prefix in order, so {3, 7,
            // 2} gives 7 and then 2. buildShapeListRecord uses the same split.
            dx = ByteConverter.getBytes(values[values.length - 2]);
            System.arraycopy(dx, 0, data, 0, 4);
            dx = ByteConverter.getBytes(values[values.length - 1]);
            System.arraycopy(dx, 0, data, 4, 4);
        }

        r.setPrefix(data);
        r.setSuffix(new byte[4]);

        return r;
    }

    /**
     * Creates a Protection (0xA0) {@link BinaryRecord}.
     *
     * @param protection the protection settings to encode
     * @param shapeId    the shape id
     * @param version    the record version
     * @param sfc        formula compiler
     */
    static BinaryRecord createProtectionRecord(Protection protection, int shapeId, short version, FormulaCompiler sfc) throws Exception
    {
        BinaryRecord r = new BinaryRecord();

        // bk holds one compiled block for each Lock cell that has formula text, tagged 0 to 19 in
        // field order. Tag t matches bit t%8 of mask byte 21 + t/8.
        ArrayList bk = ShapeRecordEncoder.collectFormulas(sfc, protection);
        // sf is the cell data grouped per shape by ListToBytesConverter. It is written before the
        // formula blocks.
        ArrayList sf = ListToBytesConverter.groupByShapeId(protection.cellData);

        // The 24 fixed bytes are 20 lock flags, one marker byte and three masks. The buffer is
        // sized from the same two lists that are written after them, so totalLength must count exactly
        // what writeList writes.
        int payloadLength = 24 + ShapeRecordEncoder.totalLength(bk);
        payloadLength += ShapeRecordEncoder.totalLength(sf);

        // Type 0xA0. The fourth header field is 0, and the trailing constant 0x55 is the one the
        // section records in this file pass.
        RecordHeader eh = new RecordHeader(shapeId, payloadLength, 0xA0, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] payload = new byte[payloadLength];

        int offset = 0;
        // Lock* fields (20)
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockWidth().getValue());
        // Each Lock cell takes one byte, in the same order as its formula tag. The byte is 1 when
        // the value is 2 and stays 0 otherwise.
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockHeight().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockMoveX().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockMoveY().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockAspect().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockDelete().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockBegin().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockEnd().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockRotate().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockCrop().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockVtxEdit().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockTextEdit().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockFormat().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockGroup().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockCalcWH().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockSelect().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockCustProp().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockFromGroupFormat().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockThemeColors().getValue());
        ShapeRecordEncoder.writeBoolFlag(payload, offset++, protection.getLockThemeEffects().getValue());

        // Byte 20 is the constant 1 that comes before the mask bytes, as in the other section
        // records built here.
        payload[offset++] = 1;

        // The three masks cover Lock fields 0-7, 8-15 and 16-19. A set bit means the field has no
        // formula text.
        payload[offset++] = ShapeRecordEncoder.firstProtectionMask(protection);
        payload[offset++] = ShapeRecordEncoder.secondProtectionMask(protection);
        payload[offset++] = ShapeRecordEncoder.thirdProtectionMask(protection);
        // writeListEntries returns the position just after the grouped entries, and the formula
        // blocks are written from there.
        offset = ShapeRecordEncoder.writeListEntries(payload, offset, sf);
        offset = ShapeRecordEncoder.writeListEntries(payload, offset, bk);

        r.setPayload(payload);
        r.setSuffix(new byte[4]);

        return r;
    }

    /** Mask bits start set and are cleared for each field that carries a formula. */
    private static byte firstProtectionMask(Protection p)
    {
        // Example: formulas on LockWidth and LockEnd clear bits 0 and 7, giving 0x7E. With no
        // formulas the byte stays 0xFF.
        byte m = (byte) 0xFF;
        boolean xHasF = ShapeRecordEncoder.hasText(p.getLockWidth().getUfe().getF());
        boolean yHasF = ShapeRecordEncoder.hasText(p.getLockHeight().getUfe().getF());
        boolean jHasF = ShapeRecordEncoder.hasText(p.getLockMoveX().getUfe().getF());
        boolean kHasF = ShapeRecordEncoder.hasText(p.getLockMoveY().getUfe().getF());
        boolean llHasF = ShapeRecordEncoder.hasText(p.getLockAspect().getUfe().getF());
        boolean ffHasF = ShapeRecordEncoder.hasText(p.getLockDelete().getUfe().getF());
        boolean lbHasF = ShapeRecordEncoder.hasText(p.getLockBegin().getUfe().getF());
        boolean leHasF = ShapeRecordEncoder.hasText(p.getLockEnd().getUfe().getF());

        if (xHasF)
            m &= (byte) ~0x01;
        if (yHasF)
            m &= (byte) ~0x02;
        if (jHasF)
            m &= (byte) ~0x04;
        if (kHasF)
            m &= (byte) ~0x08;
        if (llHasF)
            m &= (byte) ~0x10;
        if (ffHasF)
            m &= (byte) ~0x20;
        if (lbHasF)
            m &= (byte) ~0x40;
        if (leHasF)
            m &= (byte) ~0x80;

        return m;
    }

    /**
     * Same scheme for Lock fields 8 to 15, LockRotate through LockSelect, which collectFormulas
     * tags 8 to 15. With no formulas the byte stays 0xFF.
     */
    private static byte secondProtectionMask(Protection p)
    {
        byte m = (byte) 0xFF;
        boolean rHasF = ShapeRecordEncoder.hasText(p.getLockRotate().getUfe().getF());
        boolean lHasF = ShapeRecordEncoder.hasText(p.getLockCrop().getUfe().getF());
        boolean pHasF = ShapeRecordEncoder.hasText(p.getLockVtxEdit().getUfe().getF());
        boolean teHasF = ShapeRecordEncoder.hasText(p.getLockTextEdit().getUfe().getF());
        boolean cfHasF = ShapeRecordEncoder.hasText(p.getLockFormat().getUfe().getF());
        boolean ggHasF = ShapeRecordEncoder.hasText(p.getLockGroup().getUfe().getF());
        boolean exHasF = ShapeRecordEncoder.hasText(p.getLockCalcWH().getUfe().getF());
        boolean sfHasF = ShapeRecordEncoder.hasText(p.getLockSelect().getUfe().getF());

        if (rHasF)
            m &= (byte) ~0x01;
        if (lHasF)
            m &= (byte) ~0x02;
        if (pHasF)
            m &= (byte) ~0x04;
        if (teHasF)
            m &= (byte) ~0x08;
        if (cfHasF)
            m &= (byte) ~0x10;
        if (ggHasF)
            m &= (byte) ~0x20;
        if (exHasF)
            m &= (byte) ~0x40;
        if (sfHasF)
            m &= (byte) ~0x80;

        return m;
    }

    private static byte thirdProtectionMask(Protection p)
    {
        // Only four Lock fields are left, so the byte starts at 0x0F and the high four bits are
        // never set. Formulas on LockCustProp and LockThemeEffects give 0x06.
        byte m = (byte) 0x0F;
        boolean pHasF = ShapeRecordEncoder.hasText(p.getLockCustProp().getUfe().getF());
        boolean ffHasF = ShapeRecordEncoder.hasText(p.getLockFromGroupFormat().getUfe().getF());
        boolean tcHasF = ShapeRecordEncoder.hasText(p.getLockThemeColors().getUfe().getF());
        boolean teHasF = ShapeRecordEncoder.hasText(p.getLockThemeEffects().getUfe().getF());

        if (pHasF)
            m &= (byte) ~0x01;
        if (ffHasF)
            m &= (byte) ~0x02;
        if (tcHasF)
            m &= (byte) ~0x04;
        if (teHasF)
            m &= (byte) ~0x08;

        return m;
    }

    /**
     * Compiles each Lock cell's formula text into a block tagged with its field number, 0 to 19.
     * Cells without formula text, or with Inh or No Formula, add nothing, so the list can hold
     * fewer than 20 blocks and only its total length is used for sizing.
     */
    private static ArrayList collectFormulas(FormulaCompiler sfc, Protection p) throws Exception
    {
        ArrayList list = new ArrayList<>();
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockWidth().getUfe().getF(), 0);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockHeight().getUfe().getF(), 1);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockMoveX().getUfe().getF(), 2);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockMoveY().getUfe().getF(), 3);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockAspect().getUfe().getF(), 4);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockDelete().getUfe().getF(), 5);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockBegin().getUfe().getF(), 6);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockEnd().getUfe().getF(), 7);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockRotate().getUfe().getF(), 8);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockCrop().getUfe().getF(), 9);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockVtxEdit().getUfe().getF(), 10);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockTextEdit().getUfe().getF(), 11);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockFormat().getUfe().getF(), 12);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockGroup().getUfe().getF(), 13);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockCalcWH().getUfe().getF(), 14);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockSelect().getUfe().getF(), 15);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockCustProp().getUfe().getF(), 16);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockFromGroupFormat().getUfe().getF(), 17);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockThemeColors().getUfe().getF(), 18);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, p.getLockThemeEffects().getUfe().getF(), 19);
        return list;
    }

    /** Creates a Layout (0xBF) {@link BinaryRecord}. */
    static BinaryRecord createLayoutRecord(Layout layout, int shapeId, short version, FormulaCompiler sfc) throws Exception
    {
        BinaryRecord r = new BinaryRecord();

        // bk holds blocks tagged 0-3, 8-14 and 16-22. Each tag names bit tag%8 of mask byte 32 +
        // tag/8, so tag 22 is bit 6 of byte 34.
        ArrayList bk = ShapeRecordEncoder.collectFormulas(sfc, layout);
        ArrayList sf = ListToBytesConverter.groupByShapeId(layout.cellData);

        // There are 38 fixed bytes: value flags, enum bytes, split flags and display level, then
        // the constant and three masks at 31-34. Bytes 35-37 stay zero.
        int len = 38 + ShapeRecordEncoder.totalLength(bk);
        len += ShapeRecordEncoder.totalLength(sf);

        RecordHeader eh = new RecordHeader(shapeId, len, 0xBF, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] d = new byte[len];

        // Byte 0 packs the three permeable values and the relationships value, one bit each; see
        // layoutPermeableFlags.
        d[0] = ShapeRecordEncoder.layoutPermeableFlags(layout);
        // Enum codes
        d[1] = (byte) layout.getShapeFixedCode().getValue();
        d[2] = (byte) layout.getShapePlowCode().getValue();
        d[3] = (byte) layout.getShapeRouteStyle().getValue();
        // Byte 8 is skipped and stays zero.
        d[5] = (byte) layout.getConFixedCode().getValue();
        d[6] = (byte) layout.getConLineJumpCode().getValue();
        d[7] = (byte) layout.getConLineJumpStyle().getValue();
        d[9] = (byte) layout.getConLineJumpDirX().getValue();
        d[10] = (byte) layout.getConLineJumpDirY().getValue();
        d[11] = (byte) layout.getShapePlaceFlip().getValue();
        // ShapePlaceStyle goes to byte 4. Every position here is absolute, so writing it after
        // byte 11 changes nothing.
        d[4] = (byte) layout.getShapePlaceStyle().getValue();
        d[12] = (byte) layout.getConLineRouteExt().getValue();
        // ShapeSplit and ShapeSplittable are 1 only when their value is 2.
        ShapeRecordEncoder.writeBoolFlag(d, 13, layout.getShapeSplit().getValue());
        ShapeRecordEncoder.writeBoolFlag(d, 14, layout.getShapeSplittable().getValue());
        // Short field
        byte[] dx = ByteConverter.getBytes((short) layout.getDisplayLevel().getValue());
        // Only two bytes of the display level are copied, to bytes 15 and 16.
        System.arraycopy(dx, 0, d, 15, 2);

        // Bytes 17-30 stay zero, and byte 31 is the constant 1 before the masks.
        d[31] = 0x01;
        // [32]..[34]: formula masks
        d[32] = ShapeRecordEncoder.firstLayoutMask(layout);
        d[33] = ShapeRecordEncoder.secondLayoutMask(layout);
        d[34] = ShapeRecordEncoder.thirdLayoutMask(layout);
        // Grouped entries start right after the 38 fixed bytes, and the formula blocks follow at
        // the returned offset.
        int varLen = ShapeRecordEncoder.writeListEntries(d, 38, sf);
        ShapeRecordEncoder.writeListEntries(d, varLen, bk);

        r.setPayload(d);
        r.setSuffix(new byte[4]);

        return r;
    }

    /**
     * Mask byte for [32]. Bits 0-3 start set and are cleared when the field carries a formula:
     * bit 0 = permeableX, bit 1 = permeableY, bit 2 = permeablePlace, bit 3 = relationships.
     */
    private static byte firstLayoutMask(Layout layout)
    {
        // Example: a formula on ShapePermeableY alone clears bit 1 and gives 0x0D. The high four
        // bits are never set.
        byte m = (byte) 0x0F;
        boolean eHasF = ShapeRecordEncoder.hasText(layout.getShapePermeableX().getUfe().getF());
        boolean fHasF = ShapeRecordEncoder.hasText(layout.getShapePermeableY().getUfe().getF());
        boolean gHasF = ShapeRecordEncoder.hasText(layout.getShapePermeablePlace().getUfe().getF());
        boolean hHasF = ShapeRecordEncoder.hasText(layout.getRelationships().getUfe().getF());
        if (eHasF)
            m &= (byte) ~0x01;
        if (fHasF)
            m &= (byte) ~0x02; // permeableY
        if (gHasF)
            m &= (byte) ~0x04; // permeablePlace
        if (hHasF)
            m &= (byte) ~0x08; // relationships
        return m;
    }

    /**
     * Mask byte for [33]. Bits 0-6 start set and are cleared when the field carries a formula.
     */
    private static byte secondLayoutMask(Layout layout)
    {
        // Example: formulas on ShapeFixedCode and ConLineJumpStyle give 0x7F & ~0x01 & ~0x40 =
        // 0x3E. Bit 7 is never set.
        byte m = (byte) 0x7F;
        boolean shapeFixedCodeHasF = ShapeRecordEncoder.hasText(layout.getShapeFixedCode().getUfe().getF());
        boolean shapePlowCodeHasF = ShapeRecordEncoder.hasText(layout.getShapePlowCode().getUfe().getF());
        boolean shapeRouteStyleHasF = ShapeRecordEncoder.hasText(layout.getShapeRouteStyle().getUfe().getF());
        boolean shapePlaceStyleHasF = ShapeRecordEncoder.hasText(layout.getShapePlaceStyle().getUfe().getF());
        boolean conFixedCodeHasF = ShapeRecordEncoder.hasText(layout.getConFixedCode().getUfe().getF());
        boolean conJumpCodeHasF = ShapeRecordEncoder.hasText(layout.getConLineJumpCode().getUfe().getF());
        boolean conJumpStyleHasF = ShapeRecordEncoder.hasText(layout.getConLineJumpStyle().getUfe().getF());
        if (shapeFixedCodeHasF)
            m &= (byte) ~0x01; // bit 0: shapeFixedCode
        if (shapePlowCodeHasF)
            m &= (byte) ~0x02; // bit 1: shapePlowCode
        if (shapeRouteStyleHasF)
            m &= (byte) ~0x04; // bit 2: shapeRouteStyle
        if (shapePlaceStyleHasF)
            m &= (byte) ~0x08; // bit 3: shapePlaceStyle
        if (conFixedCodeHasF)
            m &= (byte) ~0x10; // bit 4: conFixedCode
        if (conJumpCodeHasF)
            m &= (byte) ~0x20; // bit 5: conLineJumpCode
        if (conJumpStyleHasF)
            m &= (byte) ~0x40; // bit 6: conLineJumpStyle
        return m;
    }

    /**
     * Mask byte for [34]. Bits 0-6 start set and are cleared when the field carries a formula.
     */
    private static byte thirdLayoutMask(Layout layout)
    {
        // Example: a DisplayLevel formula alone gives 0x3F. With no formulas the byte is 0x7F.
        byte m = (byte) 0x7F;
        boolean conLineJumpDirXF = ShapeRecordEncoder.hasText(layout.getConLineJumpDirX().getUfe().getF());
        boolean conLineJumpDirYF = ShapeRecordEncoder.hasText(layout.getConLineJumpDirY().getUfe().getF());
        boolean shapePlaceFlipHasF = ShapeRecordEncoder.hasText(layout.getShapePlaceFlip().getUfe().getF());
        boolean conLineRouteExtHasF = ShapeRecordEncoder.hasText(layout.getConLineRouteExt().getUfe().getF());
        boolean shapeSplitHasF = ShapeRecordEncoder.hasText(layout.getShapeSplit().getUfe().getF());
        boolean shapeSplittableHasF = ShapeRecordEncoder.hasText(layout.getShapeSplittable().getUfe().getF());
        boolean displayLevelHasF = ShapeRecordEncoder.hasText(layout.getDisplayLevel().getUfe().getF());
        if (conLineJumpDirXF)
            m &= (byte) ~0x01; // bit 0: conLineJumpDirX
        if (conLineJumpDirYF)
            m &= (byte) ~0x02; // bit 1: conLineJumpDirY
        if (shapePlaceFlipHasF)
            m &= (byte) ~0x04; // bit 2: shapePlaceFlip
        if (conLineRouteExtHasF)
            m &= (byte) ~0x08; // bit 3: conLineRouteExt

        if (shapeSplitHasF)
            m &= (byte) ~0x10; // bit 4: shapeSplit

        if (shapeSplittableHasF)
            m &= (byte) ~0x20; // bit 5: shapeSplittable

        if (displayLevelHasF)
            m &= (byte) ~0x40; // bit 6: displayLevel

        return m;
    }

    /**
     * The tags skip 4-7 and 15, so each formula's tag names its mask bit: tag t is bit t%8 of byte
     * 32 + t/8 in createLayoutRecord. DisplayLevel, tagged 22, is bit 6 of byte 34.
     */
    private static ArrayList collectFormulas(FormulaCompiler sfc, Layout layout) throws Exception
    {
        ArrayList list = new ArrayList<>();
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePermeableX().getUfe().getF(), 0);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePermeableY().getUfe().getF(), 1);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePermeablePlace().getUfe().getF(), 2);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getRelationships().getUfe().getF(), 3);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapeFixedCode().getUfe().getF(), 8);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePlowCode().getUfe().getF(), 9);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapeRouteStyle().getUfe().getF(), 10);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePlaceStyle().getUfe().getF(), 11);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConFixedCode().getUfe().getF(), 12);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConLineJumpCode().getUfe().getF(), 13);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConLineJumpStyle().getUfe().getF(), 14);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConLineJumpDirX().getUfe().getF(), 16);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConLineJumpDirY().getUfe().getF(), 17);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapePlaceFlip().getUfe().getF(), 18);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getConLineRouteExt().getUfe().getF(), 19);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapeSplit().getUfe().getF(), 20);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getShapeSplittable().getUfe().getF(), 21);
        ShapeRecordEncoder.appendFormulaBytes(sfc, list, layout.getDisplayLevel().getUfe().getF(), 22);
        return list;
    }

    /** Creates a Line (0x85) {@link BinaryRecord}. */
    static BinaryRecord createLineRecord(Line line, int shapeId, short version, FormulaCompiler sfc) throws Exception
    {
        BinaryRecord r = new BinaryRecord();

        // Line blocks are tagged 0-9. Tags 0-7 match the bits of byte 31, and tags 8-9 match bits
        // 0-1 of byte 32.
        ArrayList bk = ShapeRecordEncoder.collectLineFormulas(sfc, line);
        ArrayList sf = ListToBytesConverter.groupByShapeId(line.cellData);

        // There are 35 fixed bytes. Bytes 29, 33 and 34 stay zero.
        int len = 35 + ShapeRecordEncoder.totalLength(bk);
        len += ShapeRecordEncoder.totalLength(sf);

        RecordHeader eh = new RecordHeader(shapeId, len, 0x85, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] d = new byte[len];

        // line weight at [1]
        ShapeRecordEncoder.writeUnitDouble(d, 1, line.getLineWeight().getUfe().getUnit(), line.getLineWeight().getValue(), 48);

        // color index at [9], color bytes from [10]
        int o = 10;
        // The colour bytes are taken from the colour text itself. The index byte below reads
        // getActualIndex, which mergeLineStyle sets from the resolved colour.
        byte[] e = ByteReader.toColorBytes(line.getLineColor().getValue());
        System.arraycopy(e, 0, d, o, e.length);
        d[o - 1] = (byte) line.getLineColor().getActualIndex();

        // Transparency between 0 and 1 is scaled to a byte: 0.5 gives 127, and 1.0 gives 255,
        // stored as 0xFF.
        d[13] = (byte) (int) (line.getLineColorTrans().getValue() * 255.0);
        d[14] = (byte) line.getLinePattern().getValue();
        // Byte 15 is a fixed 0x40, written directly before the rounding value.
        d[15] = (byte) 0x40;

        o = 0x10;
        // Rounding is written as bare value bytes from 16 on, with no unit byte of its own.
        e = ByteReader.toBytes(line.getRounding().getValue());

        System.arraycopy(e, 0, d, o, e.length);

        d[24] = (byte) line.getEndArrowSize().getValue();
        d[25] = (byte) line.getBeginArrow().getValue();
        d[26] = (byte) line.getEndArrow().getValue();

        // LineCap becomes a 0/1 byte, and only the value 2 sets it.
        if (line.getLineCap().getValue() == 2)
            d[27] = 1;
        d[28] = (byte) line.getBeginArrowSize().getValue();

        // The constant 1 at 30 comes before the two mask bytes.
        d[30] = (byte) 0x01;
        // Formula masks at [31] and [32]
        d[31] = ShapeRecordEncoder.firstLineMask(line);
        d[32] = ShapeRecordEncoder.secondLineMask(line);

        // Var-part: sf extras then bk formula block
        int afterConnects = ShapeRecordEncoder.writeListEntries(d, 35, sf);
        ShapeRecordEncoder.writeListEntries(d, afterConnects, bk);

        r.setPayload(d);
        r.setSuffix(new byte[4]);

        return r;
    }

    private static byte firstLineMask(Line line)
    {
        // Each Line field tagged 0-7 has a bit here. Formulas on LineWeight and LineCap give 0x7E.
        byte m = (byte) 0xFF;
        boolean lineWeightHasF = ShapeRecordEncoder.hasText(line.getLineWeight().getUfe().getF());
        boolean lineColorHasF = ShapeRecordEncoder.hasText(line.getLineColor().getUfe().getF());
        boolean linePatternHasF = ShapeRecordEncoder.hasText(line.getLinePattern().getUfe().getF());
        boolean roundingHasF = ShapeRecordEncoder.hasText(line.getRounding().getUfe().getF());
        boolean endArrowSizeHasF = ShapeRecordEncoder.hasText(line.getEndArrowSize().getUfe().getF());
        boolean beginArrowHasF = ShapeRecordEncoder.hasText(line.getBeginArrow().getUfe().getF());
        boolean endArrowHasF = ShapeRecordEncoder.hasText(line.getEndArrow().getUfe().getF());
        boolean lineCapHasF = ShapeRecordEncoder.hasText(line.getLineCap().getUfe().getF());

        // A bit is cleared when its field carries a formula.
        if (lineWeightHasF)
            m &= (byte) ~0x01; // bit 0: lineWeight
        if (lineColorHasF)
            m &= (byte) ~0x02; // bit 1: lineColor
        if (linePatternHasF)
            m &= (byte) ~0x04; // bit 2: linePattern
        if (roundingHasF)
            m &= (byte) ~0x08; // bit 3: rounding
        if (endArrowSizeHasF)
            m &= (byte) ~0x10; // bit 4: endArrowSize
        if (beginArrowHasF)
            m &= (byte) ~0x20; // bit 5: beginArrow
        if (endArrowHasF)
            m &= (byte) ~0x40; // bit 6: endArrow
        if (lineCapHasF)
            m &= (byte) ~0x80; // bit 7: lineCap
        return m;
    }

    private static byte secondLineMask(Line line)
    {
        // Tags 8 and 9 land here as bits 0 and 1. The byte starts at 0x03, so a LineColorTrans
        // formula alone leaves 0x01.
        byte m = (byte) 0x03;
        boolean beginArrowSizeHasF = ShapeRecordEncoder.hasText(line.getBeginArrowSize().getUfe().getF());
        boolean lineColorTransHasF = ShapeRecordEncoder.hasText(line.getLineColorTrans().getUfe().getF());
        if (beginArrowSizeHasF)
            m &= (byte) ~0x01; // bit 0: beginArrowSize
        if (lineColorTransHasF)
            m &= (byte) ~0x02; // bit 1: lineColorTrans
        return m;
    }

    // Serializes shape properties into binary records.

    private static ArrayList collectLineFormulas(FormulaCompiler formulaCompiler, Line line) throws Exception {
        // The tags are the field numbers 0-9 that the two mask bytes in createLineRecord use, so a
        // block's tag and its cleared bit always match.
        ArrayList formulas = new ArrayList();
        appendFormulaBytes(formulaCompiler, formulas, line.getLineWeight().getUfe().getF(), 0);
        appendFormulaBytes(formulaCompiler, formulas, line.getLineColor().getUfe().getF(), 1);
        appendFormulaBytes(formulaCompiler, formulas, line.getLinePattern().getUfe().getF(), 2);
        appendFormulaBytes(formulaCompiler, formulas, line.getRounding().getUfe().getF(), 3);
        appendFormulaBytes(formulaCompiler, formulas, line.getEndArrowSize().getUfe().getF(), 4);
        appendFormulaBytes(formulaCompiler, formulas, line.getBeginArrow().getUfe().getF(), 5);
        appendFormulaBytes(formulaCompiler, formulas, line.getEndArrow().getUfe().getF(), 6);
        appendFormulaBytes(formulaCompiler, formulas, line.getLineCap().getUfe().getF(), 7);
        appendFormulaBytes(formulaCompiler, formulas, line.getBeginArrowSize().getUfe().getF(), 8);
        appendFormulaBytes(formulaCompiler, formulas, line.getLineColorTrans().getUfe().getF(), 9);
        return formulas;
    }

    static void mergeLineStyle(Line target, Line themeLine, Diagram diagram) {
        // A cell takes the theme's value and unit when it is themed or still default. Cells with a
        // value of their own keep it.
        if (target.getLineWeight().isThemed() || target.getLineWeight().isDefault()) {
            target.getLineWeight().setValue(themeLine.getLineWeight().getValue());
            target.getLineWeight().getUfe().setUnit(themeLine.getLineWeight().getUfe().getUnit());
        }
        if (target.getLineColor().isThemed() || target.getLineColor().isDefault()) {
            target.getLineColor().setValue(themeLine.getLineColor().getValue());
            target.getLineColor().getUfe().setUnit(themeLine.getLineColor().getUfe().getUnit());
        }

        // The colour is resolved after the theme step whether the theme supplied it or not, so a
        // palette number such as "3" is turned into colour text here.
        target.getLineColor().setValue(resolveColorValue(target.getLineColor().getValue(), diagram));
        // The actual index must be looked up after resolving, because indexOf searches the list
        // for the resolved text, not the palette number.
        target.getLineColor().setActualIndex(diagram.getColors().indexOf(target.getLineColor().getValue()));

        if (target.getLinePattern().isThemed() || target.getLinePattern().isDefault()) {
            target.getLinePattern().setValue(themeLine.getLinePattern().getValue());
            target.getLinePattern().getUfe().setUnit(themeLine.getLinePattern().getUfe().getUnit());
        }
        if (target.getRounding().isThemed() || target.getRounding().isDefault()) {
            target.getRounding().setValue(themeLine.getRounding().getValue());
            target.getRounding().getUfe().setUnit(themeLine.getRounding().getUfe().getUnit());
        }
        if (target.getEndArrowSize().isThemed() || target.getEndArrowSize().isDefaultValue()) {
            target.getEndArrowSize().setValue(themeLine.getEndArrowSize().getValue());
            target.getEndArrowSize().getUfe().setUnit(themeLine.getEndArrowSize().getUfe().getUnit());
        }
        if (target.getBeginArrow().isThemed() || target.getBeginArrow().isDefault()) {
            target.getBeginArrow().setValue(themeLine.getBeginArrow().getValue());
            target.getBeginArrow().getUfe().setUnit(themeLine.getBeginArrow().getUfe().getUnit());
        }
        if (target.getEndArrow().isThemed() || target.getEndArrow().isDefault()) {
            target.getEndArrow().setValue(themeLine.getEndArrow().getValue());
            target.getEndArrow().getUfe().setUnit(themeLine.getEndArrow().getUfe().getUnit());
        }
        if (target.getLineCap().isThemed() || target.getLineCap().isDefault()) {
            target.getLineCap().setValue(themeLine.getLineCap().getValue());
            target.getLineCap().getUfe().setUnit(themeLine.getLineCap().getUfe().getUnit());
        }
        if (target.getBeginArrowSize().isThemed() || target.getBeginArrowSize().isDefaultValue()) {
            target.getBeginArrowSize().setValue(themeLine.getBeginArrowSize().getValue());
            target.getBeginArrowSize().getUfe().setUnit(themeLine.getBeginArrowSize().getUfe().getUnit());
        }
    }

    /**
     * A number is read as a palette index: "3" becomes the colour text of entry 3, and an index
     * the palette lacks falls back to entry 0. Text that ByteUtil.isNumber rejects, such as a hex
     * colour, is returned as it is.
     */
    static String resolveColorValue(String value, Diagram diagram) {
        String entry = value;
        if (ByteUtil.isNumber(value)) {
            ColorEntry colorEntry = diagram.getColors().getEntry(IntFormatter.toInt(value));
            if (colorEntry == null) {
                colorEntry = diagram.getColors().getEntry(0);
            }
            // ValueConverter.colorToHex gives the text form that callers store back in the cell.
            entry = ValueConverter.colorToHex(colorEntry.getColor());
        }
        return entry;
    }

    // Fill (0x86 = 134)
    static BinaryRecord buildFillRecord(Fill fill, int recordId, short shapeId,
            FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        // The 61 fixed bytes hold four colour groups (index, colour bytes, transparency), two
        // patterns, the shadow type, three unit doubles and the scale factor, then the constant
        // and two masks at 58-60.
        final int FIXED_LENGTH = 61;
        // Fill blocks are tagged 0-14. Tags 0-7 match bits of byte 59, and tags 8-14 match bits
        // 0-6 of byte 60.
        ArrayList formulas = collectFillFormulas(formulaCompiler, fill);
        ArrayList entries = ListToBytesConverter.groupByShapeId(fill.cellData);
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        // Type 0x86. recordId fills the first header field and shapeId the fifth.
        r.setHeader(new RecordHeader(recordId, length, 0x86, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        // pos stays 0 until the fixed block is done, so every pos + n below is an absolute
        // position.
        int pos = 0;

        // FillForegnd color at offset 1
        byte[] colorBytes = ByteReader.toColorBytes(fill.getFillForegnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 1, colorBytes.length);
        // Each colour group puts the palette index in the byte just before its colour bytes: 0, 5,
        // 11 and 16.
        c4[pos] = (byte)fill.getFillForegnd().getActualIndex();

        // FillForegndTrans conditional at offset 4
        if (!fill.getFillForegndTrans().isDefault()) {
            // A default transparency leaves the byte at zero. Otherwise 0.25 is stored as 63,
            // since 63.75 is cut toward zero.
            c4[pos + 4] = (byte)(fill.getFillForegndTrans().getValue() * 255);
        }

        // FillBkgnd color at offset 6
        colorBytes = ByteReader.toColorBytes(fill.getFillBkgnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 6, colorBytes.length);
        c4[pos + 5] = (byte)fill.getFillBkgnd().getActualIndex();

        // FillBkgndTrans conditional at offset 9
        if (!fill.getFillBkgndTrans().isDefault()) {
            c4[pos + 9] = (byte)(fill.getFillBkgndTrans().getValue() * 255);
        }

        // FillPattern at offset 10
        c4[pos + 10] = (byte)fill.getFillPattern().getValue();

        // ShdwForegnd color at offset 12
        colorBytes = ByteReader.toColorBytes(fill.getShdwForegnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 12, colorBytes.length);
        c4[pos + 11] = (byte)fill.getShdwForegnd().getActualIndex();

        // ShdwForegndTrans conditional at offset 15
        if (!fill.getShdwForegndTrans().isDefault()) {
            c4[pos + 15] = (byte)(fill.getShdwForegndTrans().getValue() * 255);
        }

        // ShdwBkgnd color at offset 17
        colorBytes = ByteReader.toColorBytes(fill.getShdwBkgnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 17, colorBytes.length);
        c4[pos + 16] = (byte)fill.getShdwBkgnd().getActualIndex();

        // ShdwBkgndTrans conditional at offset 20
        if (!fill.getShdwBkgndTrans().isDefault()) {
            c4[pos + 20] = (byte)(fill.getShdwBkgndTrans().getValue() * 255);
        }

        // ShdwPattern at offset 21
        c4[pos + 21] = (byte)fill.getShdwPattern().getValue();

        // ShapeShdwType at offset 22
        c4[pos + 22] = (byte)fill.getShapeShdwType().getValue();

        // ShapeShdwOffsetX double at offset 24
        writeUnitDouble(c4, pos + 24,
                fill.getShapeShdwOffsetX().getUfe().getUnit(),
                fill.getShapeShdwOffsetX().getValue(), 0x3F);

        // ShapeShdwOffsetY double at offset 33
        writeUnitDouble(c4, pos + 33,
                fill.getShapeShdwOffsetY().getUfe().getUnit(),
                fill.getShapeShdwOffsetY().getValue(), 0x3F);

        // ShapeShdwObliqueAngle double at offset 42
        writeUnitDouble(c4, pos + 42,
                fill.getShapeShdwObliqueAngle().getUfe().getUnit(),
                fill.getShapeShdwObliqueAngle().getValue(), 0x50);

        // ShapeShdwScaleFactor double at offset 50
        writeDouble(c4, pos + 50, fill.getShapeShdwScaleFactor().getValue());

        // The constant 1 comes before the two mask bytes at 59 and 60.
        c4[pos + 58] = 1;

        c4[pos + 59] = fillFormulaFlags(fill);
        c4[pos + 60] = shadowFormulaFlags(fill);

        // pos jumps to 61, where the grouped entries start. The inner call writes them, and the
        // outer one writes the formula blocks at the offset it returns.
        pos += FIXED_LENGTH;
        writeListEntries(c4, writeListEntries(c4, pos, entries), formulas);

        r.setPayload(c4);
        r.setSuffix(new byte[4]);

        return r;
    }

    private static byte fillFormulaFlags(Fill fill) {
        // Bits 0-7 stand for tags 0-7. Formulas on FillForegnd and FillBkgndTrans give 0xFF & 0xFE
        // & 0x7F = 0x7E.
        byte flags = (byte) 0xFF;
        boolean hasFgColorF = hasText(fill.getFillForegnd().getUfe().getF());
        boolean hasBgColorF = hasText(fill.getFillBkgnd().getUfe().getF());
        boolean hasPatternF = hasText(fill.getFillPattern().getUfe().getF());
        boolean hasShdwFgColorF = hasText(fill.getShdwForegnd().getUfe().getF());
        boolean hasShdwBgColorF = hasText(fill.getShdwBkgnd().getUfe().getF());
        boolean hasShdwPatternF = hasText(fill.getShdwPattern().getUfe().getF());
        boolean hasFgTransF = hasText(fill.getFillForegndTrans().getUfe().getF());
        boolean hasBgTransF = hasText(fill.getFillBkgndTrans().getUfe().getF());
        if (hasFgColorF) { flags &= 0xFE; }
        if (hasBgColorF) { flags &= 0xFD; }
        if (hasPatternF) { flags &= 0xFB; }
        if (hasShdwFgColorF) { flags &= 0xF7; }
        if (hasShdwBgColorF) { flags &= 0xEF; }
        if (hasShdwPatternF) { flags &= 0xDF; }
        if (hasFgTransF) { flags &= 0xBF; }
        if (hasBgTransF) { flags &= 0x7F; }
        return flags;
    }

    private static byte shadowFormulaFlags(Fill fill) {
        // Bits 0-6 stand for tags 8-14. Starting at 0x7F keeps bit 7 clear, and a ShapeShdwType
        // formula alone gives 0x7B.
        byte flags = (byte) 0x7F;
        boolean hasShdwFgTransF = hasText(fill.getShdwForegndTrans().getUfe().getF());
        boolean hasShdwBgTransF = hasText(fill.getShdwBkgndTrans().getUfe().getF());
        boolean hasShapeShdwTypeF = hasText(fill.getShapeShdwType().getUfe().getF());
        boolean hasShapeShdwOffsetXF = hasText(fill.getShapeShdwOffsetX().getUfe().getF());
        boolean hasShapeShdwOffsetYF = hasText(fill.getShapeShdwOffsetY().getUfe().getF());
        boolean hasShapeShdwObliqueAngleF = hasText(fill.getShapeShdwObliqueAngle().getUfe().getF());
        boolean hasShapeShdwScaleFactorF = hasText(fill.getShapeShdwScaleFactor().getUfe().getF());
        if (hasShdwFgTransF) { flags &= 0xFE; }
        if (hasShdwBgTransF) { flags &= 0xFD; }
        if (hasShapeShdwTypeF) { flags &= 0xFB; }
        if (hasShapeShdwOffsetXF) { flags &= 0xF7; }
        if (hasShapeShdwOffsetYF) { flags &= 0xEF; }
        if (hasShapeShdwObliqueAngleF) { flags &= 0xDF; }
        if (hasShapeShdwScaleFactorF) { flags &= 0xBF; }
        return flags;
    }

    private static ArrayList collectFillFormulas(FormulaCompiler formulaCompiler, Fill fill) throws Exception {
        // Tags run 0-14 in the order of the two mask bytes, so tag t is bit t%8 of byte 59 + t/8
        // in buildFillRecord.
        ArrayList formulas = new ArrayList();
        appendFormulaBytes(formulaCompiler, formulas, fill.getFillForegnd().getUfe().getF(), 0);
        appendFormulaBytes(formulaCompiler, formulas, fill.getFillBkgnd().getUfe().getF(), 1);
        appendFormulaBytes(formulaCompiler, formulas, fill.getFillPattern().getUfe().getF(), 2);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShdwForegnd().getUfe().getF(), 3);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShdwBkgnd().getUfe().getF(), 4);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShdwPattern().getUfe().getF(), 5);
        appendFormulaBytes(formulaCompiler, formulas, fill.getFillForegndTrans().getUfe().getF(), 6);
        appendFormulaBytes(formulaCompiler, formulas, fill.getFillBkgndTrans().getUfe().getF(), 7);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShdwForegndTrans().getUfe().getF(), 8);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShdwBkgndTrans().getUfe().getF(), 9);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShapeShdwType().getUfe().getF(), 0xA);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShapeShdwOffsetX().getUfe().getF(), 0xB);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShapeShdwOffsetY().getUfe().getF(), 0xC);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShapeShdwObliqueAngle().getUfe().getF(), 0xD);
        appendFormulaBytes(formulaCompiler, formulas, fill.getShapeShdwScaleFactor().getUfe().getF(), 0xE);
        return formulas;
    }

    static void mergeFillStyle(Fill fill, Fill themeFill, Diagram diagram) {
        // FillForegnd (theme-gated)
        if (fill.getFillForegnd().isThemed() || fill.getFillForegnd().isDefault()) {
            fill.getFillForegnd().setValue(themeFill.getFillForegnd().getValue());
            fill.getFillForegnd().getUfe().setUnit(themeFill.getFillForegnd().getUfe().getUnit());
        }
        // Each colour is resolved after the theme step and then indexed in the diagram palette, in
        // that order, because indexOf searches the resolved text.
        fill.getFillForegnd().setValue(resolveColorValue(fill.getFillForegnd().getValue(), diagram));
        fill.getFillForegnd().setActualIndex(diagram.getColors().indexOf(fill.getFillForegnd().getValue()));

        // FillBkgnd (theme-gated)
        if (fill.getFillBkgnd().isThemed() || fill.getFillBkgnd().isDefault()) {
            fill.getFillBkgnd().setValue(themeFill.getFillBkgnd().getValue());
            fill.getFillBkgnd().getUfe().setUnit(themeFill.getFillBkgnd().getUfe().getUnit());
        }
        fill.getFillBkgnd().setValue(resolveColorValue(fill.getFillBkgnd().getValue(), diagram));
        fill.getFillBkgnd().setActualIndex(diagram.getColors().indexOf(fill.getFillBkgnd().getValue()));

        // FillPattern (theme-gated)
        if (fill.getFillPattern().isThemed() || fill.getFillPattern().isDefault()) {
            fill.getFillPattern().setValue(themeFill.getFillPattern().getValue());
            fill.getFillPattern().getUfe().setUnit(themeFill.getFillPattern().getUfe().getUnit());
        }

        // ShdwForegnd (theme-gated)
        if (fill.getShdwForegnd().isThemed() || fill.getShdwForegnd().isDefault()) {
            fill.getShdwForegnd().setValue(themeFill.getShdwForegnd().getValue());
            fill.getShdwForegnd().getUfe().setUnit(themeFill.getShdwForegnd().getUfe().getUnit());
        }
        fill.getShdwForegnd().setValue(resolveColorValue(fill.getShdwForegnd().getValue(), diagram));
        fill.getShdwForegnd().setActualIndex(diagram.getColors().indexOf(fill.getShdwForegnd().getValue()));

        // ShdwBkgnd (theme-gated with null→"1" fallback)
        if (fill.getShdwBkgnd().isThemed() || fill.getShdwBkgnd().isDefault()) {
            fill.getShdwBkgnd().setValue(themeFill.getShdwBkgnd().getValue());
            fill.getShdwBkgnd().getUfe().setUnit(themeFill.getShdwBkgnd().getUfe().getUnit());
        }
        // A null or empty shadow background becomes "1". That resolves to palette entry 1, or to
        // entry 0 if the palette has no entry 1.
        if (fill.getShdwBkgnd().getValue() == null || fill.getShdwBkgnd().getValue().length() == 0) {
            fill.getShdwBkgnd().setValue("1");
        }
        fill.getShdwBkgnd().setValue(resolveColorValue(fill.getShdwBkgnd().getValue(), diagram));
        fill.getShdwBkgnd().setActualIndex(diagram.getColors().indexOf(fill.getShdwBkgnd().getValue()));

        // ShdwPattern (theme-gated)
        if (fill.getShdwPattern().isThemed() || fill.getShdwPattern().isDefault()) {
            fill.getShdwPattern().setValue(themeFill.getShdwPattern().getValue());
            fill.getShdwPattern().getUfe().setUnit(themeFill.getShdwPattern().getUfe().getUnit());
        }

        // ShapeShdwOffsetX (theme-gated)
        if (fill.getShapeShdwOffsetX().isThemed() || fill.getShapeShdwOffsetX().isDefault()) {
            fill.getShapeShdwOffsetX().setValue(themeFill.getShapeShdwOffsetX().getValue());
            fill.getShapeShdwOffsetX().getUfe().setUnit(themeFill.getShapeShdwOffsetX().getUfe().getUnit());
        }

        // ShapeShdwOffsetY (theme-gated)
        if (fill.getShapeShdwOffsetY().isThemed() || fill.getShapeShdwOffsetY().isDefault()) {
            fill.getShapeShdwOffsetY().setValue(themeFill.getShapeShdwOffsetY().getValue());
            fill.getShapeShdwOffsetY().getUfe().setUnit(themeFill.getShapeShdwOffsetY().getUfe().getUnit());
        }

        // ShapeShdwObliqueAngle (theme-gated)
        if (fill.getShapeShdwObliqueAngle().isThemed() || fill.getShapeShdwObliqueAngle().isDefault()) {
            fill.getShapeShdwObliqueAngle().setValue(themeFill.getShapeShdwObliqueAngle().getValue());
            fill.getShapeShdwObliqueAngle().getUfe().setUnit(themeFill.getShapeShdwObliqueAngle().getUfe().getUnit());
        }

        // ShapeShdwScaleFactor (theme-gated)
        if (fill.getShapeShdwScaleFactor().isThemed() || fill.getShapeShdwScaleFactor().isDefault()) {
            fill.getShapeShdwScaleFactor().setValue(themeFill.getShapeShdwScaleFactor().getValue());
            fill.getShapeShdwScaleFactor().getUfe().setUnit(themeFill.getShapeShdwScaleFactor().getUfe().getUnit());
        }
    }

    // Event (0x84 = 132)
    static BinaryRecord buildEventRecord(Shape shape, Event source, int recordId,
            short shapeId, FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        // There are 17 fixed bytes: six event values at 0-4 and 8, the constant at 12 and the mask
        // at 13. Every other byte stays zero.
        final int FIXED_LENGTH = 17;
        // Event blocks are tagged 0 to 4, and 0x16 for EventMultiDrop.
        ArrayList formulas = collectEventFormulas(formulaCompiler, source);
        ArrayList entries = ListToBytesConverter.groupByShapeId(source.cellData);
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        r.setHeader(new RecordHeader(recordId, length, 0x84, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        int pos = 0;

        // Each event value is text turned into a number by byteOf, so "12" stores 12 and text that
        // is not a number stores 0.
        c4[pos] = byteOf(source.getTheData().getValue());
        pos++;
        c4[pos] = byteOf(source.getTheText().getValue());
        pos++;
        c4[pos] = byteOf(source.getEventDblClick().getValue());
        pos++;
        c4[pos] = byteOf(source.getEventXFMod().getValue());
        pos++;
        c4[pos] = byteOf(source.getEventDrop().getValue());
        pos += 4;  // skip to offset 8
        c4[pos] = byteOf(source.getEventMultiDrop().getValue());
        pos += 4;  // skip to offset 12

        c4[pos] = 1;
        pos++;

        // Mask bits 0-5 follow the order of the value bytes, TheData through EventMultiDrop.
        c4[pos] = eventFormulaFlags(source);

        // pos is reset to 17, the end of the fixed block, where the grouped entries begin.
        pos = FIXED_LENGTH;
        writeListEntries(c4, writeListEntries(c4, pos, entries), formulas);

        r.setPayload(c4);
        r.setSuffix(new byte[4]);

        return r;
    }

    private static byte eventFormulaFlags(Event source) {
        // Starts at 0x3F, one bit per event cell. Formulas on TheData and EventDrop give 0x2E.
        byte flags = (byte) 0x3F;
        boolean hasTheDataF = hasText(source.getTheData().getUfe().getF());
        boolean hasTheTextF = hasText(source.getTheText().getUfe().getF());
        boolean hasEventDblClickF = hasText(source.getEventDblClick().getUfe().getF());
        boolean hasEventXFModF = hasText(source.getEventXFMod().getUfe().getF());
        boolean hasEventDropF = hasText(source.getEventDrop().getUfe().getF());
        boolean hasEventMultiDropF = hasText(source.getEventMultiDrop().getUfe().getF());
        if (hasTheDataF) { flags &= 0xFE; }
        if (hasTheTextF) { flags &= 0xFD; }
        if (hasEventDblClickF) { flags &= 0xFB; }
        if (hasEventXFModF) { flags &= 0xF7; }
        if (hasEventDropF) { flags &= 0xEF; }
        if (hasEventMultiDropF) { flags &= 0xDF; }
        return flags;
    }

    private static ArrayList collectEventFormulas(FormulaCompiler formulaCompiler, Event source) throws Exception {
        // The first five cells take tags 0 to 4 in the order of their value bytes.
        ArrayList formulas = new ArrayList();
        appendFormulaBytes(formulaCompiler, formulas, source.getTheData().getUfe().getF(), 0);
        appendFormulaBytes(formulaCompiler, formulas, source.getTheText().getUfe().getF(), 1);
        appendFormulaBytes(formulaCompiler, formulas, source.getEventDblClick().getUfe().getF(), 2);
        appendFormulaBytes(formulaCompiler, formulas, source.getEventXFMod().getUfe().getF(), 3);
        appendFormulaBytes(formulaCompiler, formulas, source.getEventDrop().getUfe().getF(), 4);
        appendFormulaBytes(formulaCompiler, formulas, source.getEventMultiDrop().getUfe().getF(), 0x16);
        return formulas;
    }

    // Text Block (0x87 = 135)
    static BinaryRecord buildTextBlockRecord(TextBlock tb, int recordId, short shapeId,
            FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        // The 92 fixed bytes hold margins, alignment, background, tab stop and direction, then the
        // constant at 87 and the masks at 88-89. Bytes 90-91 stay zero.
        final int FIXED_LENGTH = 92;
        // Blocks are tagged 0-6 for the bits of byte 88, and 10-11 for bits 2-3 of byte 89, which
        // is 8 plus the bit.
        ArrayList formulas = collectTextBlockFormulas(formulaCompiler, tb);
        ArrayList entries = ListToBytesConverter.groupByShapeId(tb.cellData);
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        r.setHeader(new RecordHeader(recordId, length, 0x87, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        int pos = 0;

        // LeftMargin double at offset 1
        writeUnitDouble(c4, pos + 1,
                tb.getLeftMargin().getUfe().getUnit(), tb.getLeftMargin().getValue(), 0x3F);
        // The left margin's value starts at 1, so the first step is 10. Each later margin sits
        // nine bytes on: a unit byte, then the value.
        pos += 10;

        // RightMargin double at offset 10
        writeUnitDouble(c4, pos,
                tb.getRightMargin().getUfe().getUnit(), tb.getRightMargin().getValue(), 0x3F);
        pos += 9;

        // TopMargin double at offset 19
        writeUnitDouble(c4, pos,
                tb.getTopMargin().getUfe().getUnit(), tb.getTopMargin().getValue(), 0x3F);
        pos += 9;

        // BottomMargin double at offset 28
        writeUnitDouble(c4, pos,
                tb.getBottomMargin().getUfe().getUnit(), tb.getBottomMargin().getValue(), 0x3F);
        // Only 8 here, because VerticalAlign follows the bottom margin's value directly at byte
        // 36.
        pos += 8;

        // At offset 36: VerticalAlign
        c4[pos] = (byte)tb.getVerticalAlign().getValue();
        pos++;

        // At offset 37: TextBkgnd color index, or color bytes at 38 and transparency at 41
        if (isSmallIndex(tb.getTextBkgnd().getValue())) {
            // A palette index such as "4" (0-24 or 255, see isSmallIndex) is stored as one byte at
            // 37. No colour bytes or transparency are written, so 38-41 stay zero.
            c4[pos] = (byte)IntFormatter.toInt(tb.getTextBkgnd().getValue());
        } else {
            // Any other colour text is written as colour bytes from 38, with the transparency at
            // 41, and byte 37 stays zero.
            byte[] colorBytes = ByteReader.toColorBytes(tb.getTextBkgnd().getValue());
            System.arraycopy(colorBytes, 0, c4, pos + 1, colorBytes.length);
            c4[pos + 4] = (byte)(tb.getTextBkgndTrans().getValue() * 255);
        }
        // pos moves six bytes, from 37 to 43, where the tab stop's value starts with its unit byte
        // at 42.
        pos += 6;

        // DefaultTabStop double at offset 43
        writeUnitDouble(c4, pos,
                tb.getDefaultTabStop().getUfe().getUnit(), tb.getDefaultTabStop().getValue(), 0x3F);
        // Bytes 51-62 stay zero, and pos lands on 63 for the text direction.
        pos += 20;

        // At offset 63: TextDirection
        c4[pos] = (byte)tb.getTextDirection().getValue();
        // Bytes 64-86 stay zero, and pos lands on 87 for the constant.
        pos += 24;

        // At offset 87: constant 1
        c4[pos] = 1;
        pos++;

        // Formula flags
        c4[pos] = textBlockFormulaFlags(tb);
        pos++;
        c4[pos] = textDirectionFormulaFlags(tb);

        // pos goes from 89 to 92, the end of the fixed block and the start of the grouped entries.
        pos += FIXED_LENGTH - 89;  // advance past remaining fixed fields
        writeListEntries(c4, writeListEntries(c4, pos, entries), formulas);

        r.setPayload(c4);
        r.setSuffix(new byte[4]);

        return r;
    }

    private static byte textBlockFormulaFlags(TextBlock tb) {
        // Bits 0-6 stand for tags 0-6. With formulas on TopMargin and DefaultTabStop the byte is
        // 0x3B.
        byte flags = (byte) 0x7F;
        boolean hasLeftMarginF = hasText(tb.getLeftMargin().getUfe().getF());
        boolean hasRightMarginF = hasText(tb.getRightMargin().getUfe().getF());
        boolean hasTopMarginF = hasText(tb.getTopMargin().getUfe().getF());
        boolean hasBottomMarginF = hasText(tb.getBottomMargin().getUfe().getF());
        boolean hasVerticalAlignF = hasText(tb.getVerticalAlign().getUfe().getF());
        boolean hasTextBkgndF = hasText(tb.getTextBkgnd().getUfe().getF());
        boolean hasDefaultTabStopF = hasText(tb.getDefaultTabStop().getUfe().getF());
        if (hasLeftMarginF) { flags &= 0xFE; }
        if (hasRightMarginF) { flags &= 0xFD; }
        if (hasTopMarginF) { flags &= 0xFB; }
        if (hasBottomMarginF) { flags &= 0xF7; }
        if (hasVerticalAlignF) { flags &= 0xEF; }
        if (hasTextBkgndF) { flags &= 0xDF; }
        if (hasDefaultTabStopF) { flags &= 0xBF; }
        return flags;
    }

    private static byte textDirectionFormulaFlags(TextBlock tb) {
        // Only bits 2 and 3 are used, for tags 10 and 11. The byte is 0x0C without formulas and
        // 0x04 when only TextBkgndTrans has one.
        byte flags = (byte) 0x0C;
        boolean hasTextDirectionF = hasText(tb.getTextDirection().getUfe().getF());
        boolean hasTextBkgndTransF = hasText(tb.getTextBkgndTrans().getUfe().getF());
        if (hasTextDirectionF) { flags &= 0xFB; }
        if (hasTextBkgndTransF) { flags &= 0xF7; }
        return flags;
    }

    private static ArrayList collectTextBlockFormulas(FormulaCompiler formulaCompiler, TextBlock tb) throws Exception {
        // Tags 0-6 are followed by 0xA and 0xB for direction and background transparency, matching
        // the bits of the two mask bytes.
        ArrayList formulas = new ArrayList();
        appendFormulaBytes(formulaCompiler, formulas, tb.getLeftMargin().getUfe().getF(), 0);
        appendFormulaBytes(formulaCompiler, formulas, tb.getRightMargin().getUfe().getF(), 1);
        appendFormulaBytes(formulaCompiler, formulas, tb.getTopMargin().getUfe().getF(), 2);
        appendFormulaBytes(formulaCompiler, formulas, tb.getBottomMargin().getUfe().getF(), 3);
        appendFormulaBytes(formulaCompiler, formulas, tb.getVerticalAlign().getUfe().getF(), 4);
        appendFormulaBytes(formulaCompiler, formulas, tb.getTextBkgnd().getUfe().getF(), 5);
        appendFormulaBytes(formulaCompiler, formulas, tb.getDefaultTabStop().getUfe().getF(), 6);
        appendFormulaBytes(formulaCompiler, formulas, tb.getTextDirection().getUfe().getF(), 0xA);
        appendFormulaBytes(formulaCompiler, formulas, tb.getTextBkgndTrans().getUfe().getF(), 0xB);
        return formulas;
    }

    /**
     * Encodes shape sections into Visio binary records.
     */


    static BinaryRecord buildShapeRecord(Shape shape, Misc shapeMisc,
                                  int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();

        // Misc blocks are tagged in four groups, 0-5, 8-13, 16-19 and 25-28. Tag t names bit t%8
        // of mask byte 41 + t/8.
        ArrayList mEntries = collectMiscRefs(cc, shapeMisc);
        ArrayList otherList = ListToBytesConverter.groupByShapeId(shapeMisc.cellData);
        // The 45 fixed bytes end with the four mask bytes at 41-44.
        int dataSize = 45 + totalLength(mEntries)
                + totalLength(otherList);

        // Type 164. recLevel fills the first header field and entType the fifth.
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 164, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];
        // Byte 0 packs six true/false cells (value 2), bit for bit in the same order as
        // getMiscFlags.
        data[0] = miscHandleFlags(shapeMisc);
        data[1] = (byte) shapeMisc.getDynFeedback().getValue();
        data[2] = (byte) shapeMisc.getGlueType().getValue();
        data[3] = (byte) shapeMisc.getWalkPreference().getValue();
        data[4] = (byte) shapeMisc.getBegTrigger().getValue();
        data[5] = (byte) shapeMisc.getEndTrigger().getValue();
        data[6] = (byte) shapeMisc.getObjType().getValue();
        // Bytes 12-15, and later 20-23, hold -3, the marker writeCell writes for a string cell
        // that is neither Inh nor No Formula.
        byte[] castedBytes = ByteConverter.getBytes(-3);
        System.arraycopy(castedBytes, 0, data, 12, 4);

        // Byte 16 packs DropSource, NoLiveDynamics and LocalizeMerge into bits 0-2.
        data[16] = miscDropFlags(shapeMisc);
        data[17] = (byte) shapeMisc.getCalendar().getValue();


        // LangID is cut to a short and takes bytes 18-19.
        castedBytes = ByteConverter.getBytes((short) shapeMisc.getLangID().getValue());
        System.arraycopy(castedBytes, 0, data, 18, 2);

        castedBytes = ByteConverter.getBytes(-3);
        System.arraycopy(castedBytes, 0, data, 20, 4);

        int offset = 24;

        // DropOnPageScale is stored as bare value bytes from 24, with no unit byte.
        byte[] bits = ByteReader.toBytes(shapeMisc.getDropOnPageScale().getValue());
        System.arraycopy(bits, 0, data, offset, bits.length);
        // 0x28 is byte 40, the constant 1, followed by the four mask bytes at 41-44.
        data[0x28] = 0x01;
        data[0x29] = getMiscFlags(shapeMisc);
        data[0x2a] = getMiscTriggerFlags(shapeMisc);
        data[0x2b] = getMiscDropFlags(shapeMisc);
        data[0x2c] = getMiscCalendarFlags(shapeMisc);

        // Grouped entries come first, then the formula blocks, both after the 45 fixed bytes.
        offset = 45;
        offset = writeListEntries(data, offset, otherList);
        writeListEntries(data, offset, mEntries);
        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte getMiscFlags(Misc misc) {
        // Bits 0-5 stand for tags 0-5. A NonPrinting formula alone gives 0x3D.
        byte res = 0x3F;

        boolean hasF1 = hasText(misc.getNoObjHandles().getUfe().getF());
        boolean hasF2 = hasText(misc.getNonPrinting().getUfe().getF());
        boolean hasF3 = hasText(misc.getNoCtlHandles().getUfe().getF());
        boolean hasF4 = hasText(misc.getNoAlignBox().getUfe().getF());
        boolean hasF5 = hasText(misc.getUpdateAlignBox().getUfe().getF());
        boolean hasF6 = hasText(misc.getHideText().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }
        if (hasF6) {
            res &= 0xDF;
        }

        return res;
    }

    private static byte getMiscTriggerFlags(Misc misc) {
        // Bits 0-5 stand for tags 8-13, DynFeedback through ObjType. A GlueType formula alone
        // gives 0x3D.
        byte res = 0x3F;

        boolean hasF1 = hasText(misc.getDynFeedback().getUfe().getF());
        boolean hasF2 = hasText(misc.getGlueType().getUfe().getF());
        boolean hasF3 = hasText(misc.getWalkPreference().getUfe().getF());
        boolean hasF4 = hasText(misc.getBegTrigger().getUfe().getF());
        boolean hasF5 = hasText(misc.getEndTrigger().getUfe().getF());
        boolean hasF6 = hasText(misc.getObjType().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }
        if (hasF6) {
            res &= 0xDF;
        }

        return res;
    }

    private static byte getMiscDropFlags(Misc misc) {
        // Starts at 0x0E, with bits 1-3 for tags 17-19. Bit 0, which tag 16 (Comment) would take,
        // is never set.
        byte res = 0x0E;

        boolean hasF1 = hasText(misc.isDropSource().getUfe().getF());
        boolean hasF2 = hasText(misc.getNoLiveDynamics().getUfe().getF());
        boolean hasF3 = hasText(misc.getLocalizeMerge().getUfe().getF());

        if (hasF1) {
            res &= 0xFD;
        }
        if (hasF2) {
            res &= 0xFB;
        }
        if (hasF3) {
            res &= 0xF7;
        }

        return res;
    }

    private static byte getMiscCalendarFlags(Misc misc) {
        // Starts at 0x16, with bits 1, 2 and 4 for tags 25, 26 and 28. Tag 27 has no bit here.
        byte res = 0x16;

        boolean hasF1 = hasText(misc.getCalendar().getUfe().getF());
        boolean hasF2 = hasText(misc.getLangID().getUfe().getF());
        boolean hasF3 = hasText(misc.getDropOnPageScale().getUfe().getF());

        if (hasF1) {
            res &= 0xFD;
        }
        if (hasF2) {
            res &= 0xFB;
        }
        if (hasF3) {
            res &= 0xEF;
        }

        return res;
    }

    private static ArrayList collectMiscRefs(FormulaCompiler cc, Misc misc) throws Exception {
        // The tags follow the rule used by the four mask methods: tag t clears bit t%8 of mask
        // byte 41 + t/8.
        ArrayList list = new ArrayList<>();
        appendFormulaBytes(cc, list, misc.getNoObjHandles().getUfe().getF(), 0);
        appendFormulaBytes(cc, list, misc.getNonPrinting().getUfe().getF(), 1);
        appendFormulaBytes(cc, list, misc.getNoCtlHandles().getUfe().getF(), 2);
        appendFormulaBytes(cc, list, misc.getNoAlignBox().getUfe().getF(), 3);
        appendFormulaBytes(cc, list, misc.getUpdateAlignBox().getUfe().getF(), 4);
        appendFormulaBytes(cc, list, misc.getHideText().getUfe().getF(), 5);
        appendFormulaBytes(cc, list, misc.getDynFeedback().getUfe().getF(), 8);
        appendFormulaBytes(cc, list, misc.getGlueType().getUfe().getF(), 9);
        appendFormulaBytes(cc, list, misc.getWalkPreference().getUfe().getF(), 10);
        appendFormulaBytes(cc, list, misc.getBegTrigger().getUfe().getF(), 11);
        appendFormulaBytes(cc, list, misc.getEndTrigger().getUfe().getF(), 12);
        appendFormulaBytes(cc, list, misc.getObjType().getUfe().getF(), 13);
        appendFormulaBytes(cc, list, misc.getComment().getUfe().getF(), 16);
        appendFormulaBytes(cc, list, misc.isDropSource().getUfe().getF(), 17);
        appendFormulaBytes(cc, list, misc.getNoLiveDynamics().getUfe().getF(), 18);
        appendFormulaBytes(cc, list, misc.getLocalizeMerge().getUfe().getF(), 19);
        appendFormulaBytes(cc, list, misc.getCalendar().getUfe().getF(), 25);
        appendFormulaBytes(cc, list, misc.getLangID().getUfe().getF(), 26);
        appendFormulaBytes(cc, list, misc.getShapeKeywords().getUfe().getF(), 27);
        appendFormulaBytes(cc, list, misc.getDropOnPageScale().getUfe().getF(), 28);
        return list;
    }

    static BinaryRecord buildHelpRecord(Help help, int recLevel, short entType) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();

        ArrayList otherList = ListToBytesConverter.groupByShapeId(help.cellData);
        // There are 30 fixed bytes. Each non-empty string adds its own text entry after the
        // grouped cell data.
        int dataSize = 30;
        byte[] helpTopicData = null;
        if (help.getHelpTopic().getValue() != null && help.getHelpTopic().getValue().length() > 0) {
            helpTopicData = encodeTextBytes(help.getHelpTopic().getValue(), 0);
            dataSize += helpTopicData.length;
        }

        byte[] copyRightData = null;
        if (help.getCopyright().getValue() != null && help.getCopyright().getValue().length() > 0) {
            copyRightData = encodeTextBytes(help.getCopyright().getValue(), 1);
            dataSize += copyRightData.length;
        }
        dataSize += totalLength(otherList);
        // Type 163.
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 163, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        //write string
        writeCell(data, 0, help.getHelpTopic());

        // Bytes 0-3 and 4-7 hold each string's marker from writeCell(StrValue): -2 for Inh, -4 for
        // No Formula, otherwise -3.
        writeCell(data, 4, help.getCopyright());

        // Bytes 8-15 hold -2 twice.
        byte[] castedBytes = ByteConverter.getBytes(-2);
        System.arraycopy(castedBytes, 0, data, 8, 4);

        castedBytes = ByteConverter.getBytes(-2);
        System.arraycopy(castedBytes, 0, data, 12, 4);

        data[28] = 0x01;
        data[29] = 0x03;
        int offset = writeListEntries(data, 30, otherList);
        if (helpTopicData != null) {
            System.arraycopy(helpTopicData, 0, data, offset, helpTopicData.length);
            offset += helpTopicData.length;
            data[29] &= 0xFE;
        }
        if (copyRightData != null) {
            System.arraycopy(copyRightData, 0, data, offset, copyRightData.length);
            offset += copyRightData.length;
            data[29] &= 0xFD;
        }
        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    static BinaryRecord buildRulerGridRecord(RulerGrid rulerGrid, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        // Blocks are tagged 0-1 and 4-11, and this record writes no mask byte for them.
        ArrayList mEntries = collectRulerGridRefs(cc, rulerGrid);

        // There are 79 fixed bytes. Bytes 77-78 stay zero.
        int dataSize = 79 + totalLength(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 183, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        int offset = 0;
        // The densities are single bytes at 0 and 1.
        data[0] = (byte) rulerGrid.getXRulerDensity().getValue();
        data[1] = (byte) rulerGrid.getYRulerDensity().getValue();
        // offset is assigned inside the argument lists and is never advanced by
        // writeUnitDouble, so every field sits at an absolute position. The origins and
        // spacings start 9 bytes apart (21, 30, 41, 50, 59, 68).
        offset = 21; //data[2] - data[20] are empty
        writeUnitDouble(data, offset, rulerGrid.getXRulerOrigin().getUfe().getUnit(), rulerGrid.getXRulerOrigin().getValue(),
                64);

        writeUnitDouble(data, offset = 30, rulerGrid.getYRulerOrigin().getUfe().getUnit(), rulerGrid.getYRulerOrigin().getValue(),
                64);
        // The grid densities sit at 38 and 39, between the Y origin's value (30-37) and the X
        // spacing's unit byte at 40.
        data[38] = (byte) rulerGrid.getXGridDensity().getValue();
        data[39] = (byte) rulerGrid.getYGridDensity().getValue();


        writeUnitDouble(data, offset = 41, rulerGrid.getXGridSpacing().getUfe().getUnit(),
                rulerGrid.getXGridSpacing().getValue(), 64);
        writeUnitDouble(data, offset = 50, rulerGrid.getYGridSpacing().getUfe().getUnit(),
                rulerGrid.getYGridSpacing().getValue(), 64);
        writeUnitDouble(data, offset = 59, rulerGrid.getXGridOrigin().getUfe().getUnit(),
                rulerGrid.getXGridOrigin().getValue(), 64);
        writeUnitDouble(data, offset = 68, rulerGrid.getYGridOrigin().getUfe().getUnit(),
                rulerGrid.getYGridOrigin().getValue(), 64);

        // The constant 1 at 76 follows the last value, which fills 68-75.
        data[76] = (byte) 0x01;

        // Only formula blocks follow, since there is no grouped cell data here.
        offset = 79;
        writeListEntries(data, offset, mEntries);

        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static ArrayList collectRulerGridRefs(FormulaCompiler cc, RulerGrid rulerGrid) throws Exception {
        // Tags 0-1 and 4-11, in field order.
        ArrayList list = new ArrayList<>();
        appendFormulaBytes(cc, list, rulerGrid.getXRulerDensity().getUfe().getF(), 0);
        appendFormulaBytes(cc, list, rulerGrid.getYRulerDensity().getUfe().getF(), 1);
        appendFormulaBytes(cc, list, rulerGrid.getXRulerOrigin().getUfe().getF(), 4);
        appendFormulaBytes(cc, list, rulerGrid.getYRulerOrigin().getUfe().getF(), 5);
        appendFormulaBytes(cc, list, rulerGrid.getXGridDensity().getUfe().getF(), 6);
        appendFormulaBytes(cc, list, rulerGrid.getYGridDensity().getUfe().getF(), 7);
        appendFormulaBytes(cc, list, rulerGrid.getXGridSpacing().getUfe().getF(), 8);
        appendFormulaBytes(cc, list, rulerGrid.getYGridSpacing().getUfe().getF(), 9);
        appendFormulaBytes(cc, list, rulerGrid.getXGridOrigin().getUfe().getF(), 10);
        appendFormulaBytes(cc, list, rulerGrid.getYGridOrigin().getUfe().getF(), 11);
        return list;
    }

    static BinaryRecord buildImageRecord(Image image, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        // Blocks are tagged 0-6 and match bits 0-6 of byte 41.
        ArrayList mEntries = collectImageRefs(cc, image);

        // There are 45 fixed bytes. Bytes 20-39 and 42-44 stay zero.
        int dataSize = 45 + totalLength(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 189, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];
        int offset = 0;
        // Gamma is written as bare value bytes from 0.
        byte[] bits = ByteReader.toBytes(image.getGamma().getValue());
        System.arraycopy(bits, 0, data, offset, bits.length);


        // Each of the next six values is multiplied by 10000 and cut to a short, so contrast 0.5
        // becomes 5000. A product outside the short range wraps: 4.0 gives 40000, stored as
        // -25536.
        short i16 = (short) (image.getContrast().getValue() * 10000.0);
        byte[] castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 8, 2);

        i16 = (short) (image.getBrightness().getValue() * 10000.0);
        castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 10, 2);

        i16 = (short) (image.getSharpen().getValue() * 10000.0);
        castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 12, 2);

        i16 = (short) (image.getBlur().getValue() * 10000.0);
        castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 14, 2);

        i16 = (short) (image.getDenoise().getValue() * 10000.0);
        castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 16, 2);

        i16 = (short) (image.getTransparency().getValue() * 10000.0);
        castedBytes = ByteConverter.getBytes(i16);
        System.arraycopy(castedBytes, 0, data, 18, 2);

        // The constant 1 is at 40 and the mask at 41.
        data[40] = 1;
        data[41] = getImageFlags(image);

        // There is no grouped cell data, so the formula blocks start right at 45.
        writeListEntries(data, 45, mEntries);
        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte getImageFlags(Image image) {
        // Starts at 0x7F. A Blur formula alone gives 0x6F.
        byte res = 0x7F;

        boolean hasF1 = hasText(image.getGamma().getUfe().getF());
        boolean hasF2 = hasText(image.getContrast().getUfe().getF());
        boolean hasF3 = hasText(image.getBrightness().getUfe().getF());
        boolean hasF4 = hasText(image.getSharpen().getUfe().getF());
        boolean hasF5 = hasText(image.getBlur().getUfe().getF());
        boolean hasF6 = hasText(image.getDenoise().getUfe().getF());
        boolean hasF7 = hasText(image.getTransparency().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }
        if (hasF6) {
            res &= 0xDF;
        }
        if (hasF7) {
            res &= 0xBF;
        }

        return res;
    }

    private static ArrayList collectImageRefs(FormulaCompiler cc, Image image) throws Exception {
        ArrayList list = new ArrayList<>();
        appendFormulaBytes(cc, list, image.getGamma().getUfe().getF(), 0);
        appendFormulaBytes(cc, list, image.getContrast().getUfe().getF(), 1);
        appendFormulaBytes(cc, list, image.getBrightness().getUfe().getF(), 2);
        appendFormulaBytes(cc, list, image.getSharpen().getUfe().getF(), 3);
        appendFormulaBytes(cc, list, image.getBlur().getUfe().getF(), 4);
        appendFormulaBytes(cc, list, image.getDenoise().getUfe().getF(), 5);
        appendFormulaBytes(cc, list, image.getTransparency().getUfe().getF(), 6);
        return list;
    }

    static BinaryRecord buildGroupRecord(Group group, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        // Blocks are tagged 0-5 for bits 0-5 of byte 21.
        ArrayList mEntries = collectGroupRefs(cc, group);

        ArrayList otherList = ListToBytesConverter.groupByShapeId(group.cellData);
        // There are 25 fixed bytes. Bytes 3-19 and 22-24 stay zero.
        int dataSize = 25 + totalLength(mEntries)
                       + totalLength(otherList);

        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 190, 0,
                entType, (short) 0x55));

        byte[] data = new byte[dataSize];
        data[0] = (byte) group.getSelectMode().getValue();
        data[1] = (byte) group.getDisplayMode().getValue();
        // Byte 2 packs the four target and move flags into bits 0-3. The same cells take bits 2-5
        // in the mask at byte 21.
        data[2] = groupFlags(group);


        // The grouped entries are written before bytes 20 and 21 are set. The ranges do not
        // overlap, so the order does not matter.
        int offset = writeListEntries(data, 25, otherList);
        data[20] = 0x01;
        data[21] = getGroupFlags(group);
        // The offset from the first call places the formula blocks directly after the grouped
        // entries.
        writeListEntries(data, offset, mEntries);

        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte getGroupFlags(Group group) {
        // Starts at 0x3F. A DisplayMode formula alone gives 0x3D.
        byte res = 0x3F;

        boolean hasF1 = hasText(group.getSelectMode().getUfe().getF());
        boolean hasF2 = hasText(group.getDisplayMode().getUfe().getF());
        boolean hasF3 = hasText(group.isDropTarget().getUfe().getF());
        boolean hasF4 = hasText(group.isSnapTarget().getUfe().getF());
        boolean hasF5 = hasText(group.isTextEditTarget().getUfe().getF());
        boolean hasF6 = hasText(group.getDontMoveChildren().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }
        if (hasF6) {
            res &= 0xDF;
        }

        return res;
    }

    private static ArrayList collectGroupRefs(FormulaCompiler cc, Group group) throws Exception {
        ArrayList list = new ArrayList<>();
        appendFormulaBytes(cc, list, group.getSelectMode().getUfe().getF(), 0);
        appendFormulaBytes(cc, list, group.getDisplayMode().getUfe().getF(), 1);
        appendFormulaBytes(cc, list, group.isDropTarget().getUfe().getF(), 2);
        appendFormulaBytes(cc, list, group.isSnapTarget().getUfe().getF(), 3);
        appendFormulaBytes(cc, list, group.isTextEditTarget().getUfe().getF(), 4);
        appendFormulaBytes(cc, list, group.getDontMoveChildren().getUfe().getF(), 5);
        return list;
    }

    static BinaryRecord buildDocPropsRecord(DocProps docProps, int recLevel, short entType) {
        BinaryRecord rec = new BinaryRecord();
        // A fixed 43-byte record with no formula list and no grouped cells.
        int dataSize = 43;

        // Type 188.
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 188, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        int offset = 0;
        data[0] = (byte) docProps.getOutputFormat().getValue();
        // Byte 1 packs LockPreview, AddMarkup and ViewMarkup; see docPropsFlags.
        data[1] = docPropsFlags(docProps);
        // PreviewQuality is 1 only when its value is 2.
        writeBoolFlag(data, 2, docProps.getPreviewQuality().getValue());

        data[3] = (byte) docProps.getPreviewScope().getValue();

        // DocLangID is written as four bytes at 5-8, and byte 4 stays zero.
        byte[] castedBytes = ByteConverter.getBytes(docProps.getDocLangID().getValue());
        System.arraycopy(castedBytes, 0, data, 5, 4);

        // Bytes 38-41 hold fixed values. Byte 42 and bytes 9-37 stay zero.
        offset = 38;
        data[offset] = 1;
        data[offset + 1] = (byte) 0xFF;
        data[offset + 2] = 6;
        data[offset + 3] = 8;

        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    static BinaryRecord buildPageLayoutRecord(PageLayout pageLayout, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        // Blocks are tagged 0-4, 8-15, 16-23 and 24-30, one group per mask byte at 138-141.
        ArrayList mEntries = collectPageLayoutFlags(cc, pageLayout);

        // There are 144 fixed bytes. The mask bytes end at 141 and the formula blocks start at
        // 144.
        int dataSize = 144 + totalLength(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 192, 0,
                entType, (short) 0x55));

        byte[] data = new byte[dataSize];
        // Byte 0 packs five true/false cells (value 2) in the bit order of getPageLayoutFlags.
        data[0] = pageLayoutFlags(pageLayout);
        data[1] = (byte) pageLayout.getPlaceStyle().getValue();
        data[2] = (byte) pageLayout.getRouteStyle().getValue();
        data[3] = (byte) pageLayout.getPlaceDepth().getValue();
        // PlowCode is stored as a 0/1 byte.
        writeBoolFlag(data, 4, pageLayout.getPlowCode().getValue());

        data[5] = (byte) pageLayout.getLineJumpCode().getValue();
        data[6] = (byte) pageLayout.getLineJumpStyle().getValue();

        data[7] = (byte) pageLayout.getPageLineJumpDirX().getValue();
        data[8] = (byte) pageLayout.getPageLineJumpDirY().getValue();

        int offset = 0;
        // Each unit double takes nine bytes: a unit byte at offset-1 and the value from offset.
        // LineToNodeX's unit byte is at 9 and its value at 10-17.
        writeUnitDouble(data, offset = 10, pageLayout.getLineToNodeX().getUfe().getUnit(),
                pageLayout.getLineToNodeX().getValue(), 64);
        writeUnitDouble(data, offset = 19, pageLayout.getLineToNodeY().getUfe().getUnit(),
                pageLayout.getLineToNodeY().getValue(), 64);
        writeUnitDouble(data, offset = 28, pageLayout.getBlockSizeX().getUfe().getUnit(),
                pageLayout.getBlockSizeX().getValue(), 64);
        writeUnitDouble(data, offset = 37, pageLayout.getBlockSizeY().getUfe().getUnit(),
                pageLayout.getBlockSizeY().getValue(), 64);
        writeUnitDouble(data, offset = 46, pageLayout.getAvenueSizeX().getUfe().getUnit(),
                pageLayout.getAvenueSizeX().getValue(), 64);
        writeUnitDouble(data, offset = 55, pageLayout.getAvenueSizeY().getUfe().getUnit(),
                pageLayout.getAvenueSizeY().getValue(), 64);
        writeUnitDouble(data, offset = 64, pageLayout.getLineToLineX().getUfe().getUnit(),
                pageLayout.getLineToLineX().getValue(), 64);
        writeUnitDouble(data, offset = 73, pageLayout.getLineToLineY().getUfe().getUnit(),
                pageLayout.getLineToLineY().getValue(), 64);
        // The jump factors are bare values at 81 and 89. offset stays 81 and anchors the rest:
        // adjust bytes at 97-98, flip at 99, route at 100 and split at 101.
        writeDouble(data, offset = 81, pageLayout.getLineJumpFactorX().getValue());
        writeDouble(data, offset + 8, pageLayout.getLineJumpFactorY().getValue());

        data[offset + 16] = (byte) pageLayout.getLineAdjustFrom().getValue();
        data[offset + 17] = (byte) pageLayout.getLineAdjustTo().getValue();

        data[offset + 18] = (byte) pageLayout.getPlaceFlip().getValue();
        data[offset + 19] = (byte) pageLayout.getLineRouteExt().getValue();
        writeBoolFlag(data, offset + 20, pageLayout.getPageShapeSplit().getValue());

        // offset + 56 is byte 137, the constant 1, and the masks follow at 138-141.
        data[offset + 56] = 1;
        data[offset + 57] = getPageLayoutFlags(pageLayout);
        data[offset + 58] = getPageLayoutTriggerFlags(pageLayout);
        data[offset + 59] = (byte) (buildLayoutMaskLow(pageLayout));
        data[offset + 60] = (byte) (buildLayoutMaskHigh(pageLayout));
        // offset + 63 is 144, the end of the fixed block.
        writeListEntries(data, offset + 63, mEntries);

        rec.setPayload(data);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte getPageLayoutFlags(PageLayout pageLayout) {
        // Starts at 0x1F. Bits 0-4 match the value bits of pageLayoutFlags, and a ResizePage
        // formula alone gives 0x1E.
        byte res = 0x1F;

        boolean hasF1 = hasText(pageLayout.getResizePage().getUfe().getF());
        boolean hasF2 = hasText(pageLayout.getEnableGrid().getUfe().getF());
        boolean hasF3 = hasText(pageLayout.getDynamicsOff().getUfe().getF());
        boolean hasF4 = hasText(pageLayout.getCtrlAsInput().getUfe().getF());
        boolean hasF5 = hasText(pageLayout.getAvoidPageBreaks().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }

        return res;
    }

    private static byte getPageLayoutTriggerFlags(PageLayout pageLayout) {
        // Bits 0-7 stand for tags 8-15. With no formulas the byte is 0xFF.
        byte res = (byte) 0xFF;

        boolean hasF1 = hasText(pageLayout.getPlaceStyle().getUfe().getF());
        boolean hasF2 = hasText(pageLayout.getRouteStyle().getUfe().getF());
        boolean hasF3 = hasText(pageLayout.getPlaceDepth().getUfe().getF());
        boolean hasF4 = hasText(pageLayout.getPlowCode().getUfe().getF());
        boolean hasF5 = hasText(pageLayout.getLineJumpCode().getUfe().getF());
        boolean hasF6 = hasText(pageLayout.getLineJumpStyle().getUfe().getF());

        boolean hasF7 = hasText(pageLayout.getPageLineJumpDirX().getUfe().getF());
        boolean hasF8 = hasText(pageLayout.getPageLineJumpDirY().getUfe().getF());

        if (hasF1) {
            res &= 0xFE;
        }
        if (hasF2) {
            res &= 0xFD;
        }
        if (hasF3) {
            res &= 0xFB;
        }
        if (hasF4) {
            res &= 0xF7;
        }
        if (hasF5) {
            res &= 0xEF;
        }
        if (hasF6) {
            res &= 0xDF;
        }
        if (hasF7) {
            res &= 0xBF;
        }
        if (hasF8) {
            res &= 0x7F;
        }

        return res;
    }

    // Builds the binary records for character, paragraph, tab and print-property data,
    // together with the page-layout flag masks.

    // Starts with all bits set and clears one bit for each cell whose formula has text.
    private static byte buildLayoutMaskLow(PageLayout filler) {
        // Bits 0-7 stand for tags 16-23, LineToNodeX through LineToLineY. Formulas on BlockSizeX
        // and LineToLineY give 255 & 251 & 127 = 123.
        byte result = (byte) 255;
        boolean hasLineToNodeX = hasText(filler.getLineToNodeX().getUfe().getF());
        boolean hasLineToNodeY = hasText(filler.getLineToNodeY().getUfe().getF());
        boolean hasBlockSizeX = hasText(filler.getBlockSizeX().getUfe().getF());
        boolean hasBlockSizeY = hasText(filler.getBlockSizeY().getUfe().getF());
        boolean hasAvenueSizeX = hasText(filler.getAvenueSizeX().getUfe().getF());
        boolean hasAvenueSizeY = hasText(filler.getAvenueSizeY().getUfe().getF());
        boolean hasLineToLineX = hasText(filler.getLineToLineX().getUfe().getF());
        boolean hasLineToLineY = hasText(filler.getLineToLineY().getUfe().getF());
        if (hasLineToNodeX) {
            result = (byte) (result & 254);
        }
        if (hasLineToNodeY) {
            result = (byte) (result & 253);
        }
        if (hasBlockSizeX) {
            result = (byte) (result & 251);
        }
        if (hasBlockSizeY) {
            result = (byte) (result & 247);
        }
        if (hasAvenueSizeX) {
            result = (byte) (result & 239);
        }
        if (hasAvenueSizeY) {
            result = (byte) (result & 223);
        }
        if (hasLineToLineX) {
            result = (byte) (result & 191);
        }
        if (hasLineToLineY) {
            result = (byte) (result & 127);
        }
        return result;
    }

    private static byte buildLayoutMaskHigh(PageLayout filler) {
        // Starts at 127, with bits 0-6 for tags 24-30. A PageShapeSplit formula alone gives 63.
        byte result = (byte) 127;
        boolean hasLineJumpFactorX = hasText(filler.getLineJumpFactorX().getUfe().getF());
        boolean hasLineJumpFactorY = hasText(filler.getLineJumpFactorY().getUfe().getF());
        boolean hasLineAdjustFrom = hasText(filler.getLineAdjustFrom().getUfe().getF());
        boolean hasLineAdjustTo = hasText(filler.getLineAdjustTo().getUfe().getF());
        boolean hasPlaceFlip = hasText(filler.getPlaceFlip().getUfe().getF());
        boolean hasLineRouteExt = hasText(filler.getLineRouteExt().getUfe().getF());
        boolean hasPageShapeSplit = hasText(filler.getPageShapeSplit().getUfe().getF());
        if (hasLineJumpFactorX) {
            result = (byte) (result & 254);
        }
        if (hasLineJumpFactorY) {
            result = (byte) (result & 253);
        }
        if (hasLineAdjustFrom) {
            result = (byte) (result & 251);
        }
        if (hasLineAdjustTo) {
            result = (byte) (result & 247);
        }
        if (hasPlaceFlip) {
            result = (byte) (result & 239);
        }
        if (hasLineRouteExt) {
            result = (byte) (result & 223);
        }
        if (hasPageShapeSplit) {
            result = (byte) (result & 191);
        }
        return result;
    }

    private static ArrayList collectPageLayoutFlags(FormulaCompiler fc, PageLayout filler) throws Exception {
        // Tags 0-4 and 8-30. Tag t matches bit t%8 of byte 138 + t/8 in buildPageLayoutRecord.
        ArrayList flags = new ArrayList();
        appendFormulaBytes(fc, flags, filler.getResizePage().getUfe().getF(), 0);
        appendFormulaBytes(fc, flags, filler.getEnableGrid().getUfe().getF(), 1);
        appendFormulaBytes(fc, flags, filler.getDynamicsOff().getUfe().getF(), 2);
        appendFormulaBytes(fc, flags, filler.getCtrlAsInput().getUfe().getF(), 3);
        appendFormulaBytes(fc, flags, filler.getAvoidPageBreaks().getUfe().getF(), 4);
        appendFormulaBytes(fc, flags, filler.getPlaceStyle().getUfe().getF(), 8);
        appendFormulaBytes(fc, flags, filler.getRouteStyle().getUfe().getF(), 9);
        appendFormulaBytes(fc, flags, filler.getPlaceDepth().getUfe().getF(), 10);
        appendFormulaBytes(fc, flags, filler.getPlowCode().getUfe().getF(), 11);
        appendFormulaBytes(fc, flags, filler.getLineJumpCode().getUfe().getF(), 12);
        appendFormulaBytes(fc, flags, filler.getLineJumpStyle().getUfe().getF(), 13);
        appendFormulaBytes(fc, flags, filler.getPageLineJumpDirX().getUfe().getF(), 14);
        appendFormulaBytes(fc, flags, filler.getPageLineJumpDirY().getUfe().getF(), 15);
        appendFormulaBytes(fc, flags, filler.getLineToNodeX().getUfe().getF(), 16);
        appendFormulaBytes(fc, flags, filler.getLineToNodeY().getUfe().getF(), 17);
        appendFormulaBytes(fc, flags, filler.getBlockSizeX().getUfe().getF(), 18);
        appendFormulaBytes(fc, flags, filler.getBlockSizeY().getUfe().getF(), 19);
        appendFormulaBytes(fc, flags, filler.getAvenueSizeX().getUfe().getF(), 20);
        appendFormulaBytes(fc, flags, filler.getAvenueSizeY().getUfe().getF(), 21);
        appendFormulaBytes(fc, flags, filler.getLineToLineX().getUfe().getF(), 22);
        appendFormulaBytes(fc, flags, filler.getLineToLineY().getUfe().getF(), 23);
        appendFormulaBytes(fc, flags, filler.getLineJumpFactorX().getUfe().getF(), 24);
        appendFormulaBytes(fc, flags, filler.getLineJumpFactorY().getUfe().getF(), 25);
        appendFormulaBytes(fc, flags, filler.getLineAdjustFrom().getUfe().getF(), 26);
        appendFormulaBytes(fc, flags, filler.getLineAdjustTo().getUfe().getF(), 27);
        appendFormulaBytes(fc, flags, filler.getPlaceFlip().getUfe().getF(), 28);
        appendFormulaBytes(fc, flags, filler.getLineRouteExt().getUfe().getF(), 29);
        appendFormulaBytes(fc, flags, filler.getPageShapeSplit().getUfe().getF(), 30);
        return flags;
    }

    static BinaryRecord buildCharRecord(Char ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        // Blocks are tagged 0-17 (skipping 12), then 51-54 and 57. This record writes no mask byte
        // after its constant at 79.
        ArrayList flags = collectCharFlags(fc, ch);
        ArrayList shapeEntries = ListToBytesConverter.groupByShapeId(ch.cellData);
        // The buffer must hold the fixed block and both entry lists exactly. The two sums must
        // match what writeListEntries writes below, or the tail is cut short or left zero-padded.
        int payloadLength = 88 + totalLength(flags) + totalLength(shapeEntries);
        // Type 148. relId fills the first header field and shapeId the fifth.
        record.setHeader(new RecordHeader(relId, payloadLength, 148, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        // The character run's index fills bytes 0-3.
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        // The font is cut to a short at bytes 4-5.
        byte[] fontBytes = ByteConverter.shortToBytes((short) ch.getFont().getValue());
        System.arraycopy(fontBytes, 0, payload, 4, 2);
        int rgbIndex = 7;
        byte[] colorBytes = ByteReader.toColorBytes(ch.getColor().getValue());
        System.arraycopy(colorBytes, 0, payload, rgbIndex, colorBytes.length);
        // The palette index sits at 6, just before the colour bytes that start at 7.
        payload[rgbIndex - 1] = (byte) ch.getColor().getActualIndex();
        // Transparency is scaled to 0-255, so 0.5 gives 127.
        payload[10] = (byte) (ch.getColorTrans().getValue() * 255.0);
        int fontScale;
        byte[] fsBytes;
        // Style, case and position are written only when defined. Otherwise bytes 11-13 stay zero.
        if (!ch.getStyle().isUndefined()) {
            payload[11] = (byte) ch.getStyle().getValue();
        }
        if (!ch.getCase().isUndefined()) {
            payload[12] = (byte) ch.getCase().getValue();
        }
        if (!ch.getPos().isUndefined()) {
            payload[13] = (byte) ch.getPos().getValue();
        }
        // The font scale is multiplied by 10000, so 1.0 becomes 10000, and the first two bytes of
        // that int are copied to 14-15.
        fontScale = (int) (ch.getFontScale().getValue() * 10000.0);
        fsBytes = ByteConverter.intToBytes(fontScale);
        System.arraycopy(fsBytes, 0, payload, 14, 2);
        // Size: a unit byte at 17 with fallback 48, and the value at 18 on.
        writeUnitDouble(payload, 18, ch.getSize().getUfe().getUnit(), ch.getSize().getValue(), 48);
        byte charFlags = charFlags(ch);
        // Byte 26 packs seven true/false cells; see charFlags.
        payload[26] = charFlags;
        // Letter spacing is multiplied by 1440 and cut to a short, so 0.5 gives 720.
        byte[] letterSpace = ByteConverter.shortToBytes((short) (ch.getLetterspace().getValue() * 1440.0));
        System.arraycopy(letterSpace, 0, payload, 27, 2);
        byte[] asianFont = ByteConverter.shortToBytes((short) ch.getAsianFont().getValue());
        System.arraycopy(asianFont, 0, payload, 37, 2);
        byte[] complexFont = ByteConverter.shortToBytes((short) ch.getComplexScriptFont().getValue());
        System.arraycopy(complexFont, 0, payload, 39, 2);
        // LocalizeFont is written only when it is not default.
        if (!ch.getLocalizeFont().isDefault()) {
            payload[41] = (byte) ch.getLocalizeFont().getValue();
        }
        // Complex script size: a unit byte at 42 with fallback 33, and the value from 43.
        writeUnitDouble(payload, 43, ch.getComplexScriptSize().getUfe().getUnit(), ch.getComplexScriptSize().getValue(), 33);
        byte[] langId = ByteConverter.shortToBytes((short) ch.getLangID().getValue());
        // Bytes 69-70 hold LangID as a short.
        System.arraycopy(langId, 0, payload, 69, 2);
        // Byte 79 is the constant 1, and bytes 80-87 stay zero.
        payload[79] = (byte) 1;
        // Shape entries go first and the formula flags follow at the offset writeListEntries returns.
        // A reader sees them in this order.
        int offset = writeListEntries(payload, 88, shapeEntries);
        writeListEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    private static ArrayList collectCharFlags(FormulaCompiler fc, Char ch) throws Exception {
        // Tags 8-15 cover the same cells as the bits of charFlags, and the tag minus 8 gives the
        // bit: DblUnderline (8) is bit 0 and UseVertical (15) is bit 7.
        ArrayList flags = new ArrayList();
        appendFormulaBytes(fc, flags, ch.getFont().getUfe().getF(), 0);
        appendFormulaBytes(fc, flags, ch.getColor().getUfe().getF(), 1);
        appendFormulaBytes(fc, flags, ch.getStyle().getUfe().getF(), 2);
        appendFormulaBytes(fc, flags, ch.getCase().getUfe().getF(), 3);
        appendFormulaBytes(fc, flags, ch.getPos().getUfe().getF(), 4);
        appendFormulaBytes(fc, flags, ch.getFontScale().getUfe().getF(), 5);
        appendFormulaBytes(fc, flags, ch.getLocale().getUfe().getF(), 6);
        appendFormulaBytes(fc, flags, ch.getSize().getUfe().getF(), 7);
        appendFormulaBytes(fc, flags, ch.getDblUnderline().getUfe().getF(), 8);
        appendFormulaBytes(fc, flags, ch.getOverline().getUfe().getF(), 9);
        appendFormulaBytes(fc, flags, ch.getStrikethru().getUfe().getF(), 10);
        appendFormulaBytes(fc, flags, ch.getHighlight().getUfe().getF(), 11);
        appendFormulaBytes(fc, flags, ch.getDoubleStrikethrough().getUfe().getF(), 13);
        appendFormulaBytes(fc, flags, ch.getRTLText().getUfe().getF(), 14);
        appendFormulaBytes(fc, flags, ch.getUseVertical().getUfe().getF(), 15);
        appendFormulaBytes(fc, flags, ch.getLetterspace().getUfe().getF(), 16);
        appendFormulaBytes(fc, flags, ch.getColorTrans().getUfe().getF(), 17);
        appendFormulaBytes(fc, flags, ch.getAsianFont().getUfe().getF(), 51);
        appendFormulaBytes(fc, flags, ch.getComplexScriptFont().getUfe().getF(), 52);
        appendFormulaBytes(fc, flags, ch.getLocalizeFont().getUfe().getF(), 53);
        appendFormulaBytes(fc, flags, ch.getComplexScriptSize().getUfe().getF(), 54);
        appendFormulaBytes(fc, flags, ch.getLangID().getUfe().getF(), 57);
        return flags;
    }

    static void resolveCharStyle(Char target, Char themeFallback, Diagram doc) {
        // The same theme rule as mergeLineStyle applies: themed or default cells take the
        // fallback's value and unit.
        if (target.getFont().isThemed() || target.getFont().isDefault()) {
            target.getFont().setValue(themeFallback.getFont().getValue());
            target.getFont().getUfe().setUnit(themeFallback.getFont().getUfe().getUnit());
        }
        if (target.getColor().isThemed() || target.getColor().isDefault()) {
            target.getColor().setValue(themeFallback.getColor().getValue());
            target.getColor().getUfe().setUnit(themeFallback.getColor().getUfe().getUnit());
        }
        // The colour is resolved before its palette index is looked up, because indexOf searches
        // the resolved text.
        target.getColor().setValue(resolveColorValue(target.getColor().getValue(), doc));
        target.getColor().setActualIndex(doc.getColors().indexOf(target.getColor().getValue()));
        if (target.getFontScale().isThemed() || target.getFontScale().isDefault()) {
            target.getFontScale().setValue(themeFallback.getFontScale().getValue());
            target.getFontScale().getUfe().setUnit(themeFallback.getFontScale().getUfe().getUnit());
        }
        if (target.getSize().isThemed() || target.getSize().isDefault()) {
            target.getSize().setValue(themeFallback.getSize().getValue());
            target.getSize().getUfe().setUnit(themeFallback.getSize().getUfe().getUnit());
        }
        if (target.getLetterspace().isThemed() || target.getLetterspace().isDefault()) {
            target.getLetterspace().setValue(themeFallback.getLetterspace().getValue());
            target.getLetterspace().getUfe().setUnit(themeFallback.getLetterspace().getUfe().getUnit());
        }
        if (target.getAsianFont().isThemed() || target.getAsianFont().isDefault()) {
            target.getAsianFont().setValue(themeFallback.getAsianFont().getValue());
            target.getAsianFont().getUfe().setUnit(themeFallback.getAsianFont().getUfe().getUnit());
        }
        if (target.getComplexScriptFont().isThemed() || target.getComplexScriptFont().isDefault()) {
            target.getComplexScriptFont().setValue(themeFallback.getComplexScriptFont().getValue());
            target.getComplexScriptFont().getUfe().setUnit(themeFallback.getComplexScriptFont().getUfe().getUnit());
        }
        if (target.getComplexScriptSize().isThemed() || target.getComplexScriptSize().isDefault()) {
            target.getComplexScriptSize().setValue(themeFallback.getComplexScriptSize().getValue());
            target.getComplexScriptSize().getUfe().setUnit(themeFallback.getComplexScriptSize().getUfe().getUnit());
        }
        if (target.getLangID().isThemed() || target.getLangID().isDefault()) {
            target.getLangID().setValue(themeFallback.getLangID().getValue());
            target.getLangID().getUfe().setUnit(themeFallback.getLangID().getUfe().getUnit());
        }
    }

    static BinaryRecord buildParaRecord(Para ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        // Blocks are tagged 0-13 in field order, and no mask byte is written.
        ArrayList flags = collectParaFlags(fc, ch);
        ArrayList shapeEntries = ListToBytesConverter.groupByShapeId(ch.cellData);
        // There are 123 fixed bytes, with the constant 1 at 118.
        int payloadLength = 123 + totalLength(flags) + totalLength(shapeEntries);
        record.setHeader(new RecordHeader(relId, payloadLength, 149, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        int paraIndent = 5;
        // Indents use fallback unit 63. IndFirst's unit byte lands at 4, right after the index,
        // and its value at 5 on.
        writeUnitDouble(payload, paraIndent, ch.getIndFirst().getUfe().getUnit(), ch.getIndFirst().getValue(), 63);
        writeUnitDouble(payload, 14, ch.getIndLeft().getUfe().getUnit(), ch.getIndLeft().getValue(), 63);
        writeUnitDouble(payload, 23, ch.getIndRight().getUfe().getUnit(), ch.getIndRight().getValue(), 63);
        // The spacing values follow at 32, 41 and 50, each nine bytes after the one before.
        writeUnitDouble(payload, 32, ch.getSpLine().getUfe().getUnit(), ch.getSpLine().getValue(), 33);
        writeUnitDouble(payload, 41, ch.getSpBefore().getUfe().getUnit(), ch.getSpBefore().getValue(), 48);
        writeUnitDouble(payload, 50, ch.getSpAfter().getUfe().getUnit(), ch.getSpAfter().getValue(), 48);
        payload[58] = (byte) ch.getHorzAlign().getValue();
        payload[59] = (byte) ch.getBullet().getValue();
        // Bytes 60-63 hold -3, the marker writeCell uses for a plain string slot.
        byte[] bulletStrBytes = ByteConverter.intToBytes(-3);
        System.arraycopy(bulletStrBytes, 0, payload, 60, 4);
        // BulletFont is text turned into a number by byteOf.
        payload[64] = byteOf(ch.getBulletFont().getValue());
        payload[66] = (byte) ch.getLocalizeBulletFont().getValue();
        writeUnitDouble(payload, 68, ch.getBulletFontSize().getUfe().getUnit(), ch.getBulletFontSize().getValue(), 33);
        writeUnitDouble(payload, 77, ch.getTextPosAfterBullet().getUfe().getUnit(), ch.getTextPosAfterBullet().getValue(), 63);
        // Flags is a 0/1 byte: 1 only when the value is 2.
        writeBoolFlag(payload, 85, ch.getFlags().getValue());
        int isTerminator = 118;
        payload[isTerminator] = (byte) 1;
        // Grouped entries start at 123 and the formula blocks follow them.
        int offset = writeListEntries(payload, 123, shapeEntries);
        writeListEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    private static ArrayList collectParaFlags(FormulaCompiler fc, Para ch) throws Exception {
        // Tags 0-13, in the order of the fixed fields.
        ArrayList flags = new ArrayList();
        appendFormulaBytes(fc, flags, ch.getIndFirst().getUfe().getF(), 0);
        appendFormulaBytes(fc, flags, ch.getIndLeft().getUfe().getF(), 1);
        appendFormulaBytes(fc, flags, ch.getIndRight().getUfe().getF(), 2);
        appendFormulaBytes(fc, flags, ch.getSpLine().getUfe().getF(), 3);
        appendFormulaBytes(fc, flags, ch.getSpBefore().getUfe().getF(), 4);
        appendFormulaBytes(fc, flags, ch.getSpAfter().getUfe().getF(), 5);
        appendFormulaBytes(fc, flags, ch.getHorzAlign().getUfe().getF(), 6);
        appendFormulaBytes(fc, flags, ch.getBullet().getUfe().getF(), 7);
        appendFormulaBytes(fc, flags, ch.getBulletStr().getUfe().getF(), 8);
        appendFormulaBytes(fc, flags, ch.getBulletFont().getUfe().getF(), 9);
        appendFormulaBytes(fc, flags, ch.getLocalizeBulletFont().getUfe().getF(), 10);
        appendFormulaBytes(fc, flags, ch.getBulletFontSize().getUfe().getF(), 11);
        appendFormulaBytes(fc, flags, ch.getTextPosAfterBullet().getUfe().getF(), 12);
        appendFormulaBytes(fc, flags, ch.getFlags().getUfe().getF(), 13);
        return flags;
    }

    static BinaryRecord buildTabRecord(TabCollection ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record;
        // The record kind depends on the tab count: none gives the 7-byte type 136, one or two
        // give the 29-byte type 150, and more give the 120-byte type 151.
        if (ch.getCount() == 0) {
            record = buildEmptyTabRecord(ch, relId, shapeId);
        } else if (ch.getCount() <= 2) {
            record = buildSmallTabRecord(ch, relId, shapeId);
        } else {
            record = buildLargeTabRecord(ch, relId, shapeId);
        }
        return record;
    }

    static BinaryRecord buildLargeTabRecord(TabCollection ch, int relId, short shapeId) throws Exception {
        BinaryRecord record = new BinaryRecord();
        // The payload size is fixed at 120 bytes, whatever the count.
        int nameLen = 120;
        record.setHeader(new RecordHeader(relId, nameLen, 151, 0, shapeId, (short) 85));
        byte[] payload = new byte[nameLen];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        // The count is stored as one byte at 4, and byte 5 is the first tab's unit byte.
        payload[4] = (byte) ch.getCount();
        // Each tab takes 11 bytes: its value from offset, alignment at + 8, leader at + 9, and the
        // next tab's unit byte at + 10.
        int offset = 5 + 1;
        for (int i = 0; i < ch.getCount(); i++) {
            Tab tab = ch.get(i);
            writeUnitDouble(payload, offset, tab.getPosition().getUfe().getUnit(), tab.getPosition().getValue(), 63);
            payload[offset + 8] = (byte) tab.getAlignment().getValue();
            int leaderOffset = offset + 9;
            // An empty leader leaves its byte zero. Otherwise IntFormatter.toCharCode gives the
            // byte to store.
            if (tab.getLeader().getValue().length() > 0) {
                payload[leaderOffset] = (byte) IntFormatter.toCharCode(tab.getLeader().getValue());
            }
            offset += 11;
        }
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    static BinaryRecord buildSmallTabRecord(TabCollection ch, int relId, short shapeId) throws Exception {
        BinaryRecord record = new BinaryRecord();
        // The 29 bytes hold two 11-byte tab slots from byte 6: the first tab's value at 6-13,
        // alignment 14, leader 15; the second's value at 17-24, alignment 25, leader 26.
        int nameLen = 29;
        record.setHeader(new RecordHeader(relId, nameLen, 150, 0, shapeId, (short) 85));
        byte[] payload = new byte[nameLen];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        // The count goes at byte 4, as in buildLargeTabRecord.
        payload[4] = (byte) ch.getCount();
        int offset = 5 + 1;
        for (int i = 0; i < ch.getCount(); i++) {
            Tab tab = ch.get(i);
            writeUnitDouble(payload, offset, tab.getPosition().getUfe().getUnit(), tab.getPosition().getValue(), 63);
            payload[offset + 8] = (byte) tab.getAlignment().getValue();
            int leaderOffset = offset + 9;
            if (tab.getLeader().getValue().length() > 0) {
                payload[leaderOffset] = (byte) IntFormatter.toCharCode(tab.getLeader().getValue());
            }
            offset += 11;
        }
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    static BinaryRecord buildEmptyTabRecord(TabCollection ch, int relId, short shapeId) {
        BinaryRecord record = new BinaryRecord();
        // The payload is seven zero bytes under type 136.
        int nameLen = 7;
        record.setHeader(new RecordHeader(relId, nameLen, 136, 0, shapeId, (short) 85));
        record.setPayload(new byte[nameLen]);
        record.setSuffix(new byte[4]);
        return record;
    }

    static BinaryRecord buildPrintPropsRecord(PrintProps ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        // Blocks are tagged 0-11 and 16-18, and no mask byte is written.
        ArrayList flags = collectPrintPropsFlags(fc, ch);
        // There are 72 fixed bytes, with the constant 1 at 68.
        int payloadLength = 72 + totalLength(flags);
        record.setHeader(new RecordHeader(relId, payloadLength, 200, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        // Margins: unit bytes at 0, 9, 18 and 27, values from 1, 10, 19 and 28, fallback unit 63.
        writeUnitDouble(payload, 1, ch.getPageLeftMargin().getUfe().getUnit(), ch.getPageLeftMargin().getValue(), 63);
        writeUnitDouble(payload, 10, ch.getPageRightMargin().getUfe().getUnit(), ch.getPageRightMargin().getValue(), 63);
        writeUnitDouble(payload, 19, ch.getPageTopMargin().getUfe().getUnit(), ch.getPageTopMargin().getValue(), 63);
        writeUnitDouble(payload, 28, ch.getPageBottomMargin().getUfe().getUnit(), ch.getPageBottomMargin().getValue(), 63);
        // The scales are bare values at 36 and 44, right after the last margin's value.
        writeDouble(payload, 36, ch.getScaleX().getValue());
        writeDouble(payload, 44, ch.getScaleY().getValue());
        // The page counts are shorts at 52 and 54.
        byte[] pagesXBytes = ByteConverter.shortToBytes((short) ch.getPagesX().getValue());
        System.arraycopy(pagesXBytes, 0, payload, 52, 2);
        byte[] pagesYBytes = ByteConverter.shortToBytes((short) ch.getPagesY().getValue());
        System.arraycopy(pagesYBytes, 0, payload, 54, 2);
        byte printFlags = printPropsFlags(ch);
        // Byte 56 packs CenterX, CenterY, OnPage and PrintGrid into bits 0-3.
        payload[56] = printFlags;
        payload[57] = (byte) ch.getPrintPageOrientation().getValue();
        // Paper kind and paper source are shorts at 58 and 60.
        byte[] paperKindBytes = ByteConverter.shortToBytes((short) ch.getPaperKind().getValue());
        System.arraycopy(paperKindBytes, 0, payload, 58, 2);
        byte[] paperSourceBytes = ByteConverter.shortToBytes((short) ch.getPaperSource().getValue());
        System.arraycopy(paperSourceBytes, 0, payload, 60, 2);
        int isTerminator = 68;
        payload[isTerminator] = (byte) 1;
        // There is no grouped cell data, so the formula blocks start at 72.
        int offset = 72;
        writeListEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    private static ArrayList collectPrintPropsFlags(FormulaCompiler fc, PrintProps ch) throws Exception {
        // Tags 0-11, then 16-18 for orientation and the two paper fields.
        ArrayList flags = new ArrayList();
        appendFormulaBytes(fc, flags, ch.getPageLeftMargin().getUfe().getF(), 0);
        appendFormulaBytes(fc, flags, ch.getPageRightMargin().getUfe().getF(), 1);
        appendFormulaBytes(fc, flags, ch.getPageTopMargin().getUfe().getF(), 2);
        appendFormulaBytes(fc, flags, ch.getPageBottomMargin().getUfe().getF(), 3);
        appendFormulaBytes(fc, flags, ch.getScaleX().getUfe().getF(), 4);
        appendFormulaBytes(fc, flags, ch.getScaleY().getUfe().getF(), 5);
        appendFormulaBytes(fc, flags, ch.getPagesX().getUfe().getF(), 6);
        appendFormulaBytes(fc, flags, ch.getPagesY().getUfe().getF(), 7);
        appendFormulaBytes(fc, flags, ch.getCenterX().getUfe().getF(), 8);
        appendFormulaBytes(fc, flags, ch.getCenterY().getUfe().getF(), 9);
        appendFormulaBytes(fc, flags, ch.getOnPage().getUfe().getF(), 10);
        appendFormulaBytes(fc, flags, ch.getPrintGrid().getUfe().getF(), 11);
        appendFormulaBytes(fc, flags, ch.getPrintPageOrientation().getUfe().getF(), 16);
        appendFormulaBytes(fc, flags, ch.getPaperKind().getUfe().getF(), 17);
        appendFormulaBytes(fc, flags, ch.getPaperSource().getUfe().getF(), 18);
        return flags;
    }

    /**
     * Builds the binary records for shape sheet sections. Each record is a RecordHeader header, a
     * payload, and usually a four-byte zero suffix; the id records also carry an eight-byte prefix.
     * Payload bytes that are not written stay zero.
     */

    static BinaryRecord buildPageProps(PageSheet ps, PageProps pp, int id, short depth) throws Exception {

		// A fixed 132-byte record with no formula list. Its unit doubles use fallback 63 for sizes
		// and offsets and 73 for the two scales.
		BinaryRecord record = new BinaryRecord();

        // Type 146. id fills the first header field and depth the fifth.
        RecordHeader rec = new RecordHeader(id, 132, 146, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[132];
        writeUnitDouble(data, 1, pp.getPageWidth().getUfe().getUnit(), pp.getPageWidth().getValue(), 63);
        writeUnitDouble(data, 10, pp.getPageHeight().getUfe().getUnit(), pp.getPageHeight().getValue(), 63);
        writeUnitDouble(data, 19, pp.getShdwOffsetX().getUfe().getUnit(), pp.getShdwOffsetX().getValue(), 63);
        writeUnitDouble(data, 28, pp.getShdwOffsetY().getUfe().getUnit(), pp.getShdwOffsetY().getValue(), 63);
        // PageScale and DrawingScale use fallback unit 73, with unit bytes at 36 and 45.
        writeUnitDouble(data, 37, pp.getPageScale().getUfe().getUnit(), pp.getPageScale().getValue(), 73);
        writeUnitDouble(data, 46, pp.getDrawingScale().getUfe().getUnit(), pp.getDrawingScale().getValue(), 73);

        data[54] = (byte)pp.getDrawingSizeType().getValue();
        data[55] = (byte)pp.getDrawingScaleType().getValue();

        // InhibitSnap sets byte 74 to 1 only when its value is 2.
        if (pp.getInhibitSnap().getValue() == 2) {
            data[74] = 1;
        }

        data[75] = (byte)pp.getUIVisibility().getValue();
        data[76] = (byte)pp.getShdwType().getValue();

        // Oblique angle: a unit byte at 77 with fallback 80, and the value at 78.
        writeUnitDouble(data, 78, pp.getShdwObliqueAngle().getUfe().getUnit(), pp.getShdwObliqueAngle().getValue(), 80);

        // The scale factor is a bare value at 86.
        writeDouble(data, 86, pp.getShdwScaleFactor().getValue());

        data[94] = (byte)pp.getDrawingResizeType().getValue();
        // Byte 125 is the constant 1.
        data[125] = 1;

        // The trailing bytes depend on whether the sheet belongs to a page or a master
        if (ps != null) {
            // With no sheet, or a parent that is neither a page nor a master context, bytes
            // 126-130 stay zero. Page and master differ only in byte 127.
            if (ps.getContext().getParent() instanceof Page.PageContext) {
                data[127] = 35;
                data[126] = (byte)255;
                data[129] = 28;
                data[130] = 124;
            }
            else if (ps.getContext().getParent() instanceof Master.MasterContext) {
                data[127] = 3;
                data[126] = (byte)255;
                data[129] = 28;
                data[130] = 124;
            }
        }

        record.setPayload(data);

        record.setSuffix(new byte[4]);

        return record;

    }

    static BinaryRecord buildStyleProps(StyleProp sp, int id, short depth, FormulaCompiler fc) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // Blocks are tagged 0-3, one per enable cell, and no mask byte is written.
        java.util.ArrayList records = collectStyleProps(fc, sp);

        // Seven fixed bytes: four 0/1 bytes, the constant 1 at 4, and two zero bytes.
        int length = 7 + totalLength(records);

        RecordHeader rec = new RecordHeader(id, length, 147, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        // Each of the four cells sets its byte to 1 only when its value is 2.
        if (sp.getEnableLineProps().getValue() == 2)
            data[0] = 1;

        if (sp.getEnableFillProps().getValue() == 2)
            data[1] = 1;

        if (sp.getEnableTextProps().getValue() == 2)
            data[2] = 1;

        if (sp.getHideForApply().getValue() == 2)
            data[3] = 1;

        data[4] = 1;

        writeListEntries(data, 7, records);

        record.setPayload(data);

        record.setSuffix(new byte[4]);

        return record;

    }

    private static java.util.ArrayList collectStyleProps(FormulaCompiler fc, StyleProp sp) throws Exception {

		java.util.ArrayList records = new java.util.ArrayList();
        appendFormulaBytes(fc, records, sp.getEnableLineProps().getUfe().getF(), 0);
        appendFormulaBytes(fc, records, sp.getEnableFillProps().getUfe().getF(), 1);
        appendFormulaBytes(fc, records, sp.getEnableTextProps().getUfe().getF(), 2);
        appendFormulaBytes(fc, records, sp.getHideForApply().getUfe().getF(), 3);

        return records;

    }

    static BinaryRecord buildMaxIdRecord(int chunkType, short depth, int[] ids) {

		// maxId starts at 0, so an empty array gives 1 and negative ids never win. {2, 9, 4} gives
		// 10 after the increment below.
		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        // The record stores the next free id
        maxId += 1;

        BinaryRecord record = new BinaryRecord();

        // Type 103. The next free id goes in the header's fourth field and in the prefix's first
        // four bytes.
        RecordHeader rec = new RecordHeader(chunkType, 24, 103, maxId, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[24];
        // Byte 0 holds 24, the payload's own length, as buildDataIdRecord stores 28 in its 28-byte
        // payload.
        data[0] = 24;
        record.setPayload(data);

        byte[] prefix = new byte[8];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(maxId), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildUserRecord(User u, int id, short depth) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // There are 15 fixed bytes, followed by grouped cells, formula blocks, the prompt text and
        // the value text.
        int length = 15;
        // The formula blocks come ready-made from the User object rather than from a compiler.
        java.util.ArrayList references = u.formulas;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(u.cellData);
        byte[] valueEntry = null;
        byte[] value = null;

        if (u.getPrompt().getValue() != null && u.getPrompt().getValue().length() > 0) {
            // The prompt text is tagged 1.
            valueEntry = encodeTextBytes(u.getPrompt().getValue(), 1);
            length += valueEntry.length;
        }

        // encodeValue gives a text entry tagged 0 for a plain string value, a named header for
        // unit 95, and null otherwise.
        value = encodeValue(u.getValue(), 0);

        if (value != null)
            length += value.length;

        length += totalLength(grouped);
        length += totalLength(references);

        // Type 180, with trailing constant 84.
        RecordHeader rec = new RecordHeader(id, length, 180, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        // The value cell's tag byte lands at 0, since writeCell(Value) writes at offset-1. A
        // numeric value fills 1-8 before the prompt marker at 9.
        writeCell(data, 1, u.getValue());
        writeCell(data, 9, u.getPrompt());

        // The constant 1 is at 13 and the mask at 14.
        data[13] = 1;
        data[14] = userFlags(u);

        // writeListEntries returns the offset just past what it wrote
        int offset = writeListEntries(data, writeListEntries(data, 15, grouped), references);

        // The prompt text follows the formula blocks, and the value text comes last.
        if (valueEntry != null) {
            System.arraycopy(valueEntry, 0, data, offset, valueEntry.length);
            offset += valueEntry.length;
        }

        if (value != null) {
            System.arraycopy(value, 0, data, offset, value.length);
            offset += value.length;
        }

        record.setPayload(data);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    private static byte userFlags(User u) {

		// Only bit 0 is used: 1 when the value has no formula text, 0 when it has some.
		byte flags = 1;

        if (hasText(u.getValue().getUfev().getF()))
            flags &= -2;

        return flags;

    }

    static BinaryRecord buildDataIdRecord(int shapeId, short configId, int dataId, int refId) {

		BinaryRecord record = new BinaryRecord();

        // Type 13. refId goes in the header's fourth field and in the prefix's first four bytes.
        RecordHeader rec = new RecordHeader(shapeId, 28, 13, refId, configId, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[28];
        data[0] = 28;
        // dataId fills bytes 8-11. Apart from the size at byte 0, the rest of the 28 bytes stays
        // zero.
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(dataId), 0, data, 8, 4);

        record.setPayload(data);

        byte[] prefix = new byte[8];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(refId), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildRefIdRecord(int shapeId, short configId, int[] ids) {

		// Same layout as buildMaxIdRecord, under type 109: the largest id plus one, or 1 for an
		// empty array.
		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        maxId += 1;

        BinaryRecord record = new BinaryRecord();

        RecordHeader rec = new RecordHeader(shapeId, 24, 109, maxId, configId, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[24];
        data[0] = 24;
        record.setPayload(data);

        byte[] prefix = new byte[8];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(maxId), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    /**
     * 36 fixed bytes come first; four-byte string slots sit at 9, 13, 17 and 21. After the grouped
     * dependencies and the compiled formulas, the text entries follow in the order prompt, label,
     * format, sort key, tagged 1 to 4, then a text value tagged 0. Empty or null strings add
     * nothing.
     */
    static BinaryRecord buildPropRecord(Prop p, int id, short depth) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // There are 36 fixed bytes, followed by grouped cells, formula blocks and the text
        // entries.
        int length = 36;
        // The formula blocks come ready-made from the Prop object.
        java.util.ArrayList references = p.formulas;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(p.cellData);
        byte[] promptEntry = null;
        byte[] labelEntry = null;
        byte[] formatEntry = null;
        byte[] sortKeyEntry = null;

        if (p.getPrompt().getValue() != null && p.getPrompt().getValue().length() > 0) {
            promptEntry = encodeTextBytes(p.getPrompt().getValue(), 1);
            length += promptEntry.length;
        }

        if (p.getLabel().getValue() != null && p.getLabel().getValue().length() > 0) {
            labelEntry = encodeTextBytes(p.getLabel().getValue(), 2);
            length += labelEntry.length;
        }

        if (p.getFormat().getValue() != null && p.getFormat().getValue().length() > 0) {
            formatEntry = encodeTextBytes(p.getFormat().getValue(), 3);
            length += formatEntry.length;
        }

        if (p.getSortKey().getValue() != null && p.getSortKey().getValue().length() > 0) {
            sortKeyEntry = encodeTextBytes(p.getSortKey().getValue(), 4);
            length += sortKeyEntry.length;
        }

        // A text value is entry 0, as buildUserRecord writes it.
        byte[] value = encodeValue(p.getValue(), 0);
        if (value != null)
            length += value.length;

        length += totalLength(grouped);
        length += totalLength(references);

        RecordHeader rec = new RecordHeader(id, length, 182, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        // The value cell's tag byte lands at 0, because writeCell(Value) writes at offset-1.
        writeCell(data, 1, p.getValue());
        writeCell(data, 9, p.getPrompt());
        writeCell(data, 13, p.getLabel());
        writeCell(data, 17, p.getFormat());
        writeCell(data, 21, p.getSortKey());

        // Type at 25, then 0/1 bytes for Invisible at 26 and Verify at 27.
        data[25] = (byte)p.getType().getValue();

        writeBoolFlag(data, 26, p.getInvisible().getValue());
        writeBoolFlag(data, 27, p.getVerify().getValue());

        // LangID is written as four bytes from 28, and the next two lines then set bytes 30 and
        // 31.
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(p.getLangID().getValue()), 0, data, 28, 4);

        data[30] = (byte)p.getCalendar().getValue();
        data[31] = 1;
        // Bit 0 is set when the value has no formula, as userFlags sets it; the bits of type
        // (0x20), verify (0x40), invisible (0x80) and the language (0x40 of byte 33) are cleared
        // by a formula, as PropertyDefinitionLoader reads them.
        data[32] = (byte)((hasText(p.getValue().getUfev().getF()) ? 224 : 225) & (hasText(p.getType().getUfe().getF()) ? ~0x20 : 0xFF) & (hasText(p.getVerify().getUfe().getF()) ? ~0x40 : 0xFF) & (hasText(p.getInvisible().getUfe().getF()) ? ~0x80 : 0xFF));
        // Byte 32, worked through: a value with no formula plus a Verify formula give 225 & ~0x40
        // = 161 (0xA1). Byte 33 is 64 without a LangID formula and 0 with one.
        data[33] = (byte)(hasText(p.getLangID().getUfe().getF()) ? 0 : 64);

        // Grouped cells start at 36, then the formula blocks. The text entries follow in the same
        // order as the length sums above.
        int offset = writeListEntries(data, writeListEntries(data, 36, grouped), references);

        if (promptEntry != null) {
            System.arraycopy(promptEntry, 0, data, offset, promptEntry.length);
            offset += promptEntry.length;
        }

        if (labelEntry != null) {
            System.arraycopy(labelEntry, 0, data, offset, labelEntry.length);
            offset += labelEntry.length;
        }

        if (formatEntry != null) {
            System.arraycopy(formatEntry, 0, data, offset, formatEntry.length);
            offset += formatEntry.length;
        }

        if (sortKeyEntry != null) {
            System.arraycopy(sortKeyEntry, 0, data, offset, sortKeyEntry.length);
            offset += sortKeyEntry.length;
        }

        if (value != null) {
            System.arraycopy(value, 0, data, offset, value.length);
            offset += value.length;
        }

        record.setPayload(data);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildTabIdRecord(int shapeId, short configId, int[] ids) {

		// Same layout as buildMaxIdRecord, under type 112.
		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        maxId += 1;

        BinaryRecord record = new BinaryRecord();

        RecordHeader rec = new RecordHeader(shapeId, 24, 112, maxId, configId, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[24];
        data[0] = 24;
        record.setPayload(data);

        byte[] prefix = new byte[8];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(maxId), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildControlRecord(Control ctrl, int id, short depth, FormulaCompiler fc) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // Type 170, or 162 when the control's index is -1.
        int type = 170;

        if (ctrl.index == -1)
            type = 162;

        java.util.ArrayList references = ctrl.formulas;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(ctrl.cellData);
        byte[] prompt = null;
        // There are 47 fixed bytes, followed by grouped cells, the prompt text and the formula
        // blocks.
        int length = 47 + totalLength(references);
        length += totalLength(grouped);

        if (ctrl.getPrompt().getValue() != null && ctrl.getPrompt().getValue().length() > 0) {
            // The prompt text is tagged 8.
            prompt = encodeTextBytes(ctrl.getPrompt().getValue(), 8);
            length += prompt.length;
        }

        RecordHeader rec = new RecordHeader(id, length, type, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        // X, Y, XDyn and YDyn have unit bytes at 0, 9, 18 and 27 with fallback 64, and values from
        // 1, 10, 19 and 28.
        writeUnitDouble(data, 1, ctrl.getX().getUfe().getUnit(), ctrl.getX().getValue(), 64);
        writeUnitDouble(data, 10, ctrl.getY().getUfe().getUnit(), ctrl.getY().getValue(), 64);
        writeUnitDouble(data, 19, ctrl.getXDyn().getUfe().getUnit(), ctrl.getXDyn().getValue(), 64);
        writeUnitDouble(data, 28, ctrl.getYDyn().getUfe().getUnit(), ctrl.getYDyn().getValue(), 64);

        // XCon and YCon are single bytes at 36 and 37.
        data[36] = (byte)ctrl.getXCon().getValue();
        data[37] = (byte)ctrl.getYCon().getValue();

        // CanGlue at 38 is 1 only when its value is 2.
        writeBoolFlag(data, 38, ctrl.canGlue().getValue());

        // Bytes 40-43 hold -2 when the prompt's formula is Inh and -3 otherwise.
        if (ctrl.getPrompt().getUfe().getF() != null && ctrl.getPrompt().getUfe().getF().equals("Inh"))
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-2), 0, data, 40, 4);
        else
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-3), 0, data, 40, 4);

        // The constant 1 is at 44 and the mask at 45.
        data[44] = 1;
        data[45] = controlFlags(ctrl);

        // Unlike buildUserRecord and buildPropRecord, the prompt text here sits between the
        // grouped cells and the formula blocks.
        int offset = writeListEntries(data, 47, grouped);

        if (prompt != null) {
            System.arraycopy(prompt, 0, data, offset, prompt.length);
            offset += prompt.length;
        }

        writeListEntries(data, offset, references);

        record.setPayload(data);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    /**
     * Returns the text as a formula-shaped entry: the string token plus seven framing bytes,
     * tagged with recordType.
     */
    private static byte[] encodeTextBytes(String text, int recordType) throws Exception {
        // The text is one string constant item, closed as any formula block is.
        ArrayList tokens = new ArrayList();
        CollectionUtils.add(tokens, new StringToken(text).toBytes());
        return buildFormulaBlock(tokens, recordType);
    }

    /**
     * A cell value held as text, as the number its record stores; text that is no number gives 0.
     */
    private static double doubleOf(String value) {
        return ByteUtil.isNumber(value) ? ByteUtil.parseDouble(value) : 0;
    }

    /**
     * The conversion goes through the double: "12" gives 12, "3.7" gives 3, and "300" wraps to 44.
     */
    private static byte byteOf(String value) {
        return (byte) doubleOf(value);
    }

    private static byte[] buildNamedHeader(String fileName, int startOffset) {

		// A 38-byte entry shaped like a formula block: bytes 0-3 hold its length, 38, and byte 5
		// holds its tag, where buildFormulaBlock puts them. Bytes 4 and 6-21 are fixed.
		byte[] data = new byte[38];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(38), 0, data, 0, 4);
        data[4] = 4;
        data[5] = (byte)startOffset;
        data[6] = (byte)0x84;
        data[7] = 1;
        data[8] = (byte)0xD0;

        data[14] = (byte)0xC0;

        data[21] = (byte)70;

        // The name's bytes from RecordSource fill bytes 22-37. toByteArray must return at least 16
        // bytes, or arraycopy throws.
        byte[] nameBytes = new com.aspose.diagram.internal.system.RecordSource(fileName).toByteArray();
        System.arraycopy(nameBytes, 0, data, 22, 16);

        return data;

    }

    private static byte controlFlags(Control ctrl) {

		// Starts at 0xFF, one bit per cell: X 0, Y 1, XDyn 2, YDyn 3, XCon 4, YCon 5, CanGlue 6,
		// Prompt 7.
		byte flags = (byte)-1;

        boolean hasX = false;
        if (ctrl.getX().getUfe().getF() != null && ctrl.getX().getUfe().getF().length() > 0)
            hasX = true;

        boolean hasY = false;
        if (ctrl.getY().getUfe().getF() != null && ctrl.getY().getUfe().getF().length() > 0)
            hasY = true;

        boolean hasXDyn = false;
        if (ctrl.getXDyn().getUfe().getF() != null && ctrl.getXDyn().getUfe().getF().length() > 0)
            hasXDyn = true;

        boolean hasYDyn = false;
        if (ctrl.getYDyn().getUfe().getF() != null && ctrl.getYDyn().getUfe().getF().length() > 0)
            hasYDyn = true;

        boolean hasXCon = false;
        if (ctrl.getXCon().getUfe().getF() != null && ctrl.getXCon().getUfe().getF().length() > 0)
            hasXCon = true;

        boolean hasYCon = false;
        if (ctrl.getYCon().getUfe().getF() != null && ctrl.getYCon().getUfe().getF().length() > 0)
            hasYCon = true;

        boolean hasGlue = false;
        if (ctrl.canGlue().getUfe().getF() != null && ctrl.canGlue().getUfe().getF().length() > 0)
            hasGlue = true;

        boolean hasPrompt = false;
        if (ctrl.getPrompt().getUfe().getF() != null && ctrl.getPrompt().getUfe().getF().length() > 0)
            hasPrompt = true;

        // The prompt's bit is cleared for formula text and also for plain text.
        if (!hasPrompt && (ctrl.getPrompt().getValue() != null && ctrl.getPrompt().getValue().length() > 0))
            hasPrompt = true;

        if (hasX)
            flags &= -2;

        if (hasY)
            flags &= -3;

        if (hasXDyn)
            flags &= -5;

        if (hasYDyn)
            flags &= -9;

        if (hasXCon)
            flags &= -17;

        if (hasYCon)
            flags &= -33;

        if (hasGlue)
            flags &= -65;

        // -129 is ~0x80. An X formula plus prompt text give 0x7E.
        if (hasPrompt)
            flags &= -129;

        return flags;

    }

    static BinaryRecord buildListRecord(int id, short depth, java.util.ArrayList entries) {

		// An empty list yields no record, so callers must be ready for null.
		if (entries.size() == 0)
            return null;

        BinaryRecord record = new BinaryRecord();
        byte[] data = serializeEntries(entries);
        record.setPayload(data);

        // Type 201, with trailing constant 80. The header length is read back from the payload,
        // and no suffix is set.
        RecordHeader rec = new RecordHeader(id, record.getPayload().length, 201, 0, depth, (short)80);
        record.setHeader(rec);

        return record;

    }

    static byte[] serializeEntries(java.util.ArrayList entries) {

		// Count followed by 13-byte entries: three ints and one padding byte each
		byte[] data = new byte[4 + entries.size() * 13];

        // The count comes first. Two entries give 4 + 26 = 30 bytes.
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entries.size()), 0, data, 0, 4);

        int offset = 4;

        for (int i = 0; i < entries.size(); ++i) {
            // Entries must be IdEntry objects. Each gives NameUIndex, NameIndex and Id, four bytes
            // apiece.
            IdEntry entry = (IdEntry)entries.get(i);

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getNameUIndex()), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getNameIndex()), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getId()), 0, data, offset, 4);
            offset += 4;

            // The thirteenth byte of each entry is skipped and stays zero.
            ++offset;
        }

        return data;

    }

    static BinaryRecord buildLayerRecord(Layer l, int id, short depth) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // There are 33 fixed bytes, followed by the name text (tag 0) and the universal name text
        // (tag 10).
        int length = 33;

        byte[] nameEntry = null;
        byte[] nameUnivEntry = null;
        byte[] data = null;

        if (l.getName() != null && l.getName().getValue().length() > 0) {
            nameEntry = encodeTextBytes(l.getName().getValue(), 0);
            length += nameEntry.length;
        }

        if (l.getNameUniv() != null && l.getNameUniv().getValue().length() > 0) {
            nameUnivEntry = encodeTextBytes(l.getNameUniv().getValue(), 10);
            length += nameUnivEntry.length;
        }

        RecordHeader rec = new RecordHeader(id, length, 168, 0, depth, (short)85);

        record.setHeader(rec);

        // Bytes 0-3 and 20-23 get -3 when the matching text entry is written and -2 when it is
        // not.
        data = new byte[length];

        if (nameEntry != null)
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-3), 0, data, 0, 4);
        else
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-2), 0, data, 0, 4);

        // Either a palette index or explicit color bytes plus transparency
        if (isSmallIndex(l.getColor().getValue())) {
            // A palette index goes in byte 8 only, so the colour bytes and transparency stay zero.
            int colorIndex = com.aspose.diagram.codec.IntFormatter.parseInt(l.getColor().getValue());
            data[8] = (byte)colorIndex;
        }
        else {
            // Explicit colours fill bytes from 9 on, with the transparency at 12, and byte 8 stays
            // zero.
            byte[] colorBytes = ByteReader.toColorBytes(l.getColor().getValue());
            System.arraycopy(colorBytes, 0, data, 9, colorBytes.length);
            int colorVal = (int)(l.getColorTrans().getValue() * 255);
            data[12] = (byte)colorVal;
        }

        // Seven 0/1 bytes at 13-19, each 1 only when its value is 2.
        writeBoolFlag(data, 13, l.getStatus().getValue());
        writeBoolFlag(data, 14, l.getVisible().getValue());
        writeBoolFlag(data, 15, l.getPrint().getValue());
        writeBoolFlag(data, 16, l.getActive().getValue());
        writeBoolFlag(data, 17, l.getLock().getValue());
        writeBoolFlag(data, 18, l.getSnap().getValue());
        writeBoolFlag(data, 19, l.getGlue().getValue());

        if (nameUnivEntry != null)
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-3), 0, data, 20, 4);
        else
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-2), 0, data, 20, 4);

        // Bytes 28-30 hold the constant 1 and two fixed bytes. Layer records carry no formula
        // list.
        data[28] = 1;
        data[29] = (byte)0xFC;
        data[30] = 11;

        int offset = 33;

        if (nameEntry != null) {
            System.arraycopy(nameEntry, 0, data, offset, nameEntry.length);
            offset += nameEntry.length;
        }

        if (nameUnivEntry != null) {
            System.arraycopy(nameUnivEntry, 0, data, offset, nameUnivEntry.length);
            offset += nameUnivEntry.length;
        }

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildShapeIdRecord(Shape shape, int id, short depth) {

		BinaryRecord record = new BinaryRecord();

        // Ten bytes: the shape id at 0-3, the code from mapTypeCode at 4-7, and zeros at 8-9.
        int length = 10;

        // Type 131.
        RecordHeader rec = new RecordHeader(id, length, 131, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes((int)shape.getID()), 0, data, 0, 4);
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(mapTypeCode(shape.getType())), 0, data, 4, 4);

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildLayerMemRecord(LayerMem lm, int id, short depth) throws Exception {

		BinaryRecord record = new BinaryRecord();

        // There are 6 fixed bytes, followed by the member text, tagged 0, when it is non-empty.
        int length = 6;

        byte[] nameEntry = null;
        byte[] data = null;

        if (lm.getLayerMember().getValue() != null && lm.getLayerMember().getValue().length() > 0) {
            nameEntry = encodeTextBytes(lm.getLayerMember().getValue(), 0);
            length += nameEntry.length;
        }

        RecordHeader rec = new RecordHeader(id, length, 167, 0, depth, (short)85);

        record.setHeader(rec);

        data = new byte[length];

        // Bytes 0-3 hold the StrValue marker, and byte 4 is the constant 1.
        writeCell(data, 0, lm.getLayerMember());

        data[4] = 1;

        int offset = 6;

        if (nameEntry != null) {
            System.arraycopy(nameEntry, 0, data, offset, nameEntry.length);
            offset += nameEntry.length;
        }

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    static BinaryRecord buildXFormRecord(XForm xf, int id, short depth, FormulaCompiler fc) throws Exception {
        // XFormAngleFixer.fixAngle runs before any value is read, so the angle written at 55 is
        // the value it leaves.
        XFormAngleFixer.fixAngle(xf);

		BinaryRecord record = new BinaryRecord();

        // The 69 fixed bytes hold seven unit doubles, the flip and resize bytes, then the constant
        // and two masks at 66-68.
        int length = 69;

        // The formula blocks come ready-made from the XForm.
        java.util.ArrayList references = xf.formulas;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(xf.cellData);
        length += totalLength(references);
        length += totalLength(grouped);

        // Type 155.
        RecordHeader rec = new RecordHeader(id, length, 155, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        // Positions and sizes use fallback unit 64 and the angle uses 80. The unit bytes sit at 0,
        // 9, 18, 27, 36, 45 and 54.
        writeUnitDouble(data, 1, xf.getPinX().getUfe().getUnit(), xf.getPinX().getValue(), 64);
        writeUnitDouble(data, 10, xf.getPinY().getUfe().getUnit(), xf.getPinY().getValue(), 64);
        writeUnitDouble(data, 19, xf.getWidth().getUfe().getUnit(), xf.getWidth().getValue(), 64);
        writeUnitDouble(data, 28, xf.getHeight().getUfe().getUnit(), xf.getHeight().getValue(), 64);
        writeUnitDouble(data, 37, xf.getLocPinX().getUfe().getUnit(), xf.getLocPinX().getValue(), 64);
        writeUnitDouble(data, 46, xf.getLocPinY().getUfe().getUnit(), xf.getLocPinY().getValue(), 64);
        writeUnitDouble(data, 55, xf.getAngle().getUfe().getUnit(), xf.getAngle().getValue(), 80);

        // FlipX and FlipY at 63 and 64 follow the angle's value directly, and each is 1 only when
        // its value is 2.
        writeBoolFlag(data, 63, xf.getFlipX().getValue());
        writeBoolFlag(data, 64, xf.getFlipY().getValue());

        data[65] = (byte)xf.getResizeMode().getValue();

        byte flagMask = xFormFlags(xf);
        byte flags2 = xFormFlipYResizeFlags(xf);

        // The constant and both mask bytes are written together under this test. When it fails,
        // bytes 66-68 stay zero.
        if (flagMask != 3 || (flags2 & (byte)255) != (byte)255) {
            data[66] = 1;
            data[67] = flagMask;
            data[68] = flags2;
        }

        // Grouped entries start at 69, and the formula blocks follow them.
        int offset = writeListEntries(data, 69, grouped);
        writeListEntries(data, offset, references);

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    private static boolean hasText(String s) {

		// Null and empty strings both count as having no text.
		if (s != null && s.length() > 0)
            return true;
        return false;

    }

    private static byte xFormFlipYResizeFlags(XForm xf) {

		// Starts at 3: bit 0 for FlipY and bit 1 for ResizeMode. Formulas on both give 0.
		byte flags = (byte)3;

        boolean hasFlipYF = hasText(xf.getFlipY().getUfe().getF());

        boolean hasResizeF = hasText(xf.getResizeMode().getUfe().getF());

        if (hasFlipYF)
            flags &= -2;

        if (hasResizeF)
            flags &= -3;

        return flags;

    }

    private static byte xFormFlags(XForm xf) {

		// The bits are PinX 0, PinY 1, Width 2, Height 3, LocPinX 4, LocPinY 5, Angle 6 and FlipX
		// 7. The checks run in a different order, but each one clears a fixed bit.
		byte flags = (byte)-1;

        boolean hasPinXF = hasText(xf.getPinX().getUfe().getF());

        boolean hasPinYF = hasText(xf.getPinY().getUfe().getF());

        boolean hasLocPinXF = hasText(xf.getLocPinX().getUfe().getF());

        boolean hasLocPinYF = hasText(xf.getLocPinY().getUfe().getF());

        boolean hasWidthF = hasText(xf.getWidth().getUfe().getF());

        boolean hasHeightF = hasText(xf.getHeight().getUfe().getF());

        boolean hasAngleF = hasText(xf.getAngle().getUfe().getF());

        boolean hasFlipXF = hasText(xf.getFlipX().getUfe().getF());

        if (hasPinXF)
            flags &= -2;

        if (hasPinYF)
            flags &= -3;

        // -17 is ~0x10, LocPinX's bit 4. The -5 and -9 below clear Width's bit 2 and Height's bit
        // 3.
        if (hasLocPinXF)
            flags &= -17;

        if (hasLocPinYF)
            flags &= -33;

        if (hasWidthF)
            flags &= -5;

        if (hasHeightF)
            flags &= -9;

        if (hasAngleF)
            flags &= -65;

        if (hasFlipXF)
            flags &= -129;

        return flags;

    }
	
	static BinaryRecord buildTextXFormRecord(TextXForm form, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		// fixTxtAngle runs first, so the angle written at 55 is the value it leaves.
		XFormAngleFixer.fixTxtAngle(form);
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = form.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(form.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// There are 69 fixed bytes, as in buildXFormRecord, but with one mask byte at 67, so byte
		// 68 stays zero.
		int recSize = 69 + entriesSize + formSize;
		// Type 156.
		rec.setHeader(new RecordHeader(shapeId, recSize, 156, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, form.getTxtPinX().getUfe().getUnit(), form.getTxtPinX().getValue(), 64);
		writeUnitDouble(buf, 10, form.getTxtPinY().getUfe().getUnit(), form.getTxtPinY().getValue(), 64);
		writeUnitDouble(buf, 19, form.getTxtWidth().getUfe().getUnit(), form.getTxtWidth().getValue(), 64);
		writeUnitDouble(buf, 28, form.getTxtHeight().getUfe().getUnit(), form.getTxtHeight().getValue(), 64);
		writeUnitDouble(buf, 37, form.getTxtLocPinX().getUfe().getUnit(), form.getTxtLocPinX().getValue(), 64);
		writeUnitDouble(buf, 46, form.getTxtLocPinY().getUfe().getUnit(), form.getTxtLocPinY().getValue(), 64);
		writeUnitDouble(buf, 55, form.getTxtAngle().getUfe().getUnit(), form.getTxtAngle().getValue(), 80);
		// The constant 1 and the mask are always written here, with no test.
		buf[66] = 1;
		buf[67] = textXFormFlags(form);
		int pos = writeListEntries(buf, 69, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte textXFormFlags(TextXForm f)
	{
		// Starts at 0x7F, with the same bit order as xFormFlags. A TxtAngle formula alone gives
		// 0x3F.
		byte flags = (byte)0x7F;
		boolean pxF = hasText(f.getTxtPinX().getUfe().getF());
		boolean pyF = hasText(f.getTxtPinY().getUfe().getF());
		boolean wF = hasText(f.getTxtWidth().getUfe().getF());
		boolean hF = hasText(f.getTxtHeight().getUfe().getF());
		boolean lpxF = hasText(f.getTxtLocPinX().getUfe().getF());
		boolean lpyF = hasText(f.getTxtLocPinY().getUfe().getF());
		boolean angF = hasText(f.getTxtAngle().getUfe().getF());
		if (pxF) flags &= ~0x01;
		if (pyF) flags &= ~0x02;
		if (wF) flags &= ~0x04;
		if (hF) flags &= ~0x08;
		if (lpxF) flags &= ~0x10;
		if (lpyF) flags &= ~0x20;
		if (angF) flags &= ~0x40;
		return flags;
	}
	
	static BinaryRecord buildXForm1DRecord(XForm1D form, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = form.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(form.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The 38 fixed bytes hold four unit doubles at 1, 10, 19 and 28, the constant at 36 and
		// the mask at 37.
		int recSize = 38 + entriesSize + formSize;
		// Type 157.
		rec.setHeader(new RecordHeader(shapeId, recSize, 157, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, form.getBeginX().getUfe().getUnit(), form.getBeginX().getValue(), 64);
		writeUnitDouble(buf, 10, form.getBeginY().getUfe().getUnit(), form.getBeginY().getValue(), 64);
		writeUnitDouble(buf, 19, form.getEndX().getUfe().getUnit(), form.getEndX().getValue(), 64);
		writeUnitDouble(buf, 28, form.getEndY().getUfe().getUnit(), form.getEndY().getValue(), 64);
		buf[36] = 1;
		buf[37] = xForm1DFlags(form);
		int pos = writeListEntries(buf, 38, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte xForm1DFlags(XForm1D f)
	{
		// Bits 0-3 stand for BeginX, BeginY, EndX and EndY. An EndY formula alone gives 0x07.
		byte flags = (byte)0x0F;
		boolean bxF = hasText(f.getBeginX().getUfe().getF());
		boolean byF = hasText(f.getBeginY().getUfe().getF());
		boolean exF = hasText(f.getEndX().getUfe().getF());
		boolean eyF = hasText(f.getEndY().getUfe().getF());
		if (bxF) flags &= ~0x01;
		if (byF) flags &= ~0x02;
		if (exF) flags &= ~0x04;
		if (eyF) flags &= ~0x08;
		return flags;
	}
	
	static BinaryRecord buildForeignRecord(Foreign foreign, ForeignData data, int shapeId, short extraFlags) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		// Type 152, 62 bytes, no formula list.
		rec.setHeader(new RecordHeader(shapeId, 62, 152, 0, extraFlags, (short) 85));
		byte[] buf = new byte[62];
		// With Integer.MIN_VALUE as the fallback, writeUnitDouble stores (byte)Integer.MIN_VALUE,
		// which is 0, when a cell has no unit.
		writeUnitDouble(buf, 1, foreign.getImgOffsetX().getUfe().getUnit(), foreign.getImgOffsetX().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 10, foreign.getImgOffsetY().getUfe().getUnit(), foreign.getImgOffsetY().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 19, foreign.getImgWidth().getUfe().getUnit(), foreign.getImgWidth().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 28, foreign.getImgHeight().getUfe().getUnit(), foreign.getImgHeight().getValue(), Integer.MIN_VALUE);
		// Byte 36 holds the foreign type as mapped by mapForeignType. Only types 4, 32 and 8 write
		// more bytes.
		buf[36] = mapForeignType(data.getForeignType());
		if (data.getForeignType() == 4)
		{
			int val = data.getObjectType();
			// The top nibble stays in place and the second nibble moves to the low nibble, so
			// 0x1234 becomes 0x1002.
			val = (val & 0xF000) | ((val & 0xF00) >> 8);
			// Object layout: the type at 38-41, show-as-icon at 42, width from 43 and height from
			// 51.
			System.arraycopy(ByteConverter.getBytes(val), 0, buf, 38, 4);
			writeBoolFlag(buf, 42, data.getShowAsIcon());
			writeDouble(buf, 43, data.getObjectWidth());
			writeDouble(buf, 51, data.getObjectHeight());
		}
		else if (data.getForeignType() == 32)
		{
			// The compression level is a bare value from 41, and the compression type is at 49.
			writeDouble(buf, 41, data.getCompressionLevel());
			buf[49] = (byte)data.getCompressionType();
		}
		else if (data.getForeignType() == 8)
		{
			// The mapping mode and the two extents are cut to shorts at 38, 40 and 42.
			System.arraycopy(ByteConverter.getBytes((short)data.getMappingMode()), 0, buf, 38, 2);
			System.arraycopy(ByteConverter.getBytes((short)data.getExtentX()), 0, buf, 40, 2);
			System.arraycopy(ByteConverter.getBytes((short)data.getExtentY()), 0, buf, 42, 2);
		}
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	static BinaryRecord buildForeignDataRecord(ForeignData data, int shapeId, short extraFlags)
	{
		// The payload is a copy of the raw foreign data under type 12, with no suffix.
		int len = (int)data.getValue().length;
		BinaryRecord rec = new BinaryRecord();
		rec.setHeader(new RecordHeader(shapeId, len, 12, 0, extraFlags, (short) 84));
		byte[] buf = new byte[len];
		int pos = 0;
		System.arraycopy(data.getValue(), 0, buf, pos, len);
		rec.setPayload(buf);
		return rec;
	}
	
	private static byte mapForeignType(int type)
	{
		// 32 maps to 1, 4 to 2, 16 to 3, 8 to 4 and 64 to 8. Anything else maps to 0.
		byte converted = 0;
		if (type == 32) converted = 1;
		else if (type == 4) converted = 2;
		else if (type == 16) converted = 3;
		else if (type == 8) converted = 4;
		else if (type == 64) converted = 8;
		return converted;
	}
	
	static BinaryRecord buildPageRecord(Page page, int pageId) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		// The header has id -1, a 0x60-byte payload, type 21, and the page id as its fourth field.
		rec.setHeader(new RecordHeader(-1, 0x60, 21, pageId, (short)0, (short)0));
		byte[] buf = new byte[0x60];
		// Byte 0 holds 0x60, the payload's own size.
		buf[0] = (byte)0x60;
		int pos = 8;
		System.arraycopy(ByteConverter.getBytes(page.getBackPageID()), 0, buf, pos, 4);
		int idx = page.getIndex();
		double scale = page.getViewScale();
		// -Double.MAX_VALUE marks an unset view value. The page with index 0 then gets the fixed
		// values below, and every other page gets 0.
		if (scale == -Double.MAX_VALUE)
		{
			if (idx == 0) scale = -1.0;
			else scale = 0.0;
		}
		double cx = page.getViewCenterX();
		if (cx == -Double.MAX_VALUE)
		{
			if (idx == 0) cx = 4.104838835957399;
			else cx = 0.0;
		}
		double cy = page.getViewCenterY();
		if (cy == -Double.MAX_VALUE)
		{
			if (idx == 0) cy = 5.838709857039601;
			else cy = 0.0;
		}
		// Scale and centre are bare values at 0x1A, 0x22 and 0x2A, which are 26, 34 and 42.
		writeDouble(buf, 0x1A, scale);
		writeDouble(buf, 0x22, cx);
		writeDouble(buf, 0x2A, cy);
		pos = 0x42;
		// The reviewer id goes at 0x42 (66) and the ordinal at 0x46 (70).
		System.arraycopy(ByteConverter.getBytes(page.getReviewerID()), 0, buf, pos, 4);
		pos = 0x46;
		System.arraycopy(ByteConverter.getBytes(page.getOrdinal()), 0, buf, pos, 4);
		rec.setPayload(buf);
		byte[] prefix = new byte[8];
		// The page id also fills the prefix's first four bytes.
		System.arraycopy(ByteConverter.getBytes(pageId), 0, prefix, 0, 4);
		rec.setPrefix(prefix);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	static BinaryRecord buildShapeListRecord(Shape shape, int[] shapeIds, int shapeId, int level, short extraFlags)
	{
		BinaryRecord rec = new BinaryRecord();
		int count = shapeIds.length;
		int extra = 0;
		if (count == 1)
		{
			// One id adds 4 bytes, and n ids add 8 + (n-2)*4, which is also 4n. The size is 68 +
			// 4n, so three ids give 80.
			extra = 4;
		}
		else if (count > 1)
		{
			extra = 8 + (count - 2) * 4;
		}
		int size = 68 + extra;
		short buildParam = extraFlags;
		// A level of -1 sets the fifth and sixth header fields to 0.
		int padCount = 84;
		if (level == -1)
		{
			buildParam = 0;
			padCount = 0;
		}
		// The shape's type picks the record type through mapTypeCode.
		int recordType = mapTypeCode(shape.getType());
		rec.setHeader(new RecordHeader(level, size, recordType, shapeId, buildParam, (short)padCount));
		byte[] buf = new byte[size];
		// Byte 0 holds 0x44, which is 68, the size of the fixed part.
		buf[0] = (byte)0x44;
		int pos = 4;
		// Bytes 4-7 hold the byte size of the id list, four per id.
		System.arraycopy(ByteConverter.getBytes(count * 4), 0, buf, pos, 4);
		if (shape.getParentShape() != null)
		{
			// The parent's id goes at bytes 10-13.
			pos = 0x0A;
			System.arraycopy(ByteConverter.getBytes(shape.getParentShape().getID()), 0, buf, pos, 4);
		}
		// Ten four-byte slots, from 14 to 53, start at -1. The references below overwrite some of
		// them.
		for (pos = 0x0E; pos < 0x36; pos += 4) System.arraycopy(ByteConverter.getBytes(-1), 0, buf, pos, 4);
		if (shape.getMaster() != null)
		{
			// With a master, byte 14 holds the parent's id if there is a parent and the shape's
			// own id otherwise, 18 holds the master's id, and 26 the master shape's id.
			pos = 0x0E;
			int master = (int)shape.getID();
			if (shape.getParentShape() != null) master = (int)shape.getParentShape().getID();
			System.arraycopy(ByteConverter.getBytes(master), 0, buf, pos, 4);
			pos = 0x12;
			System.arraycopy(ByteConverter.getBytes(shape.getMaster().getID()), 0, buf, pos, 4);
			if (shape.getMasterShape() != null)
			{
				pos = 0x1A;
				System.arraycopy(ByteConverter.getBytes(shape.getMasterShape().getID()), 0, buf, pos, 4);
			}
		}
		if (shape.getLineStyle() != null)
		{
			// Style ids go at 0x22 (fill, 34), 0x2A (line, 42) and 0x32 (text, 50). A missing
			// style leaves -1.
			pos = 0x2A;
			System.arraycopy(ByteConverter.getBytes(shape.getLineStyle().getID()), 0, buf, pos, 4);
		}
		if (shape.getFillStyle() != null)
		{
			pos = 0x22;
			System.arraycopy(ByteConverter.getBytes(shape.getFillStyle().getID()), 0, buf, pos, 4);
		}
		if (shape.getTextStyle() != null)
		{
			pos = 0x32;
			System.arraycopy(ByteConverter.getBytes(shape.getTextStyle().getID()), 0, buf, pos, 4);
		}
		if (shapeIds.length > 0)
		{
			// When there are ids, bytes 64-67 hold the id count and 68-71 hold shapeId. Bytes
			// 72-75 stay zero.
			pos = 0x40;
			System.arraycopy(ByteConverter.getBytes(shapeIds.length), 0, buf, pos, 4);
			pos = 0x44;
			System.arraycopy(ByteConverter.getBytes(shapeId), 0, buf, pos, 4);
		}
		if (count > 1)
		{
			// All ids except the last two go from 0x4C (76) on. For three ids, one id fills 76-79,
			// the end of the 80-byte payload.
			writeIntArray(buf, 0x4C, shapeIds);
		}
		rec.setPayload(buf);
		byte[] prefix = new byte[8];
		// The prefix follows createArrayRecord's rule: no ids puts shapeId in the first slot, one
		// id goes in the second slot, and more put the last two in order.
		if (shapeIds.length == 0)
		{
			System.arraycopy(ByteConverter.getBytes(shapeId), 0, prefix, 0, 4);
		}
		else if (shapeIds.length == 1)
		{
			System.arraycopy(ByteConverter.getBytes(shapeIds[0]), 0, prefix, 4, 4);
		}
		else if (shapeIds.length > 1)
		{
			int first = shapeIds[shapeIds.length - 2];
			int second = shapeIds[shapeIds.length - 1];
			System.arraycopy(ByteConverter.getBytes(first), 0, prefix, 0, 4);
			System.arraycopy(ByteConverter.getBytes(second), 0, prefix, 4, 4);
		}
		rec.setPrefix(prefix);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	static BinaryRecord buildGeomRecord(Geom geom, int shapeId, short extraFlags, FormulaCompiler compiler)
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = geom.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(geom.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// Three fixed bytes: the value bits, the constant 1 and the mask bits.
		int recSize = 3 + entriesSize + formSize;
		// Type 137.
		rec.setHeader(new RecordHeader(shapeId, recSize, 137, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		int pos = 0;
		// buildGeomFlags and geomFlags use the same bit for each cell, NoFill at 0 through
		// NoQuickDrag at 5 with no bit 4. One marks value 2, the other marks no formula.
		buf[pos++] = buildGeomFlags(geom);
		buf[pos++] = 1;
		buf[pos++] = geomFlags(geom);
		pos = writeListEntries(buf, pos, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte geomFlags(Geom geom)
	{
		// Starts at 0x2F, with bits 0-3 and 5. A NoShow formula alone gives 0x2B.
		byte flags = (byte)0x2F;
		boolean fillF = hasText(geom.getNoFill().getUfe().getF());
		boolean lineF = hasText(geom.getNoLine().getUfe().getF());
		boolean showF = hasText(geom.getNoShow().getUfe().getF());
		boolean snapF = hasText(geom.getNoSnap().getUfe().getF());
		boolean quickF = hasText(geom.getNoQuickDrag().getUfe().getF());
		if (fillF) flags &= ~0x01;
		if (lineF) flags &= ~0x02;
		if (showF) flags &= ~0x04;
		if (snapF) flags &= ~0x08;
		if (quickF) flags &= ~0x20;
		return flags;
	}
	
	static BinaryRecord buildMoveToRecord(MoveTo moveTo, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = moveTo.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(moveTo.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// There are 20 fixed bytes: X and Y with fallback unit 64, the constant at 18 and the mask
		// at 19.
		int recSize = 20 + entriesSize + formSize;
		// Type 138.
		rec.setHeader(new RecordHeader(shapeId, recSize, 138, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, moveTo.getX().getUfe().getUnit(), moveTo.getX().getValue(), 64);
		writeUnitDouble(buf, 10, moveTo.getY().getUfe().getUnit(), moveTo.getY().getValue(), 64);
		buf[18] = 1;
		buf[19] = moveToFlags(moveTo);
		int pos = writeListEntries(buf, 20, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte moveToFlags(MoveTo mt)
	{
		// Bit 0 is X and bit 1 is Y. Formulas on both give 0.
		byte flags = (byte)0x03;
		boolean xF = hasText(mt.getX().getUfe().getF());
		boolean yF = hasText(mt.getY().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		return flags;
	}
	
	private static void appendFormulaBytes(FormulaCompiler compiler, ArrayList target, String formula, int guardBytes) throws Exception
	{
		// Null or empty text adds nothing, and so do the markers "No Formula" and "Inh".
		if (formula != null && formula.length() > 0)
		{
			if (formula.equals("No Formula") || formula.equals("Inh")) return;
			// Any exception from parsing or from building the block is caught, and that formula is
			// left out of the list.
			try
			{
				// The compiled tokens are framed by buildFormulaBlock, with guardBytes as the
				// block's tag byte.
				CollectionUtils.addAndGetIndex(target, buildFormulaBlock(compiler.parse(formula).collectBytes(), guardBytes));
			}
			catch (Exception e)
			{
			}
		}
	}
	
	private static byte[] buildFormulaBlock(ArrayList tokens, int guardBytes)
	{
		// There are seven framing bytes: four for the length, the value 2, the tag, and the
		// closing 0xFE.
		int len = 7;
		// The first pass only sizes the block. Every token must be a byte array.
		for (Iterator it = tokens.iterator(); it.hasNext();)
		{
			byte[] token = (byte[])it.next();
			len += token.length;
		}
		byte[] buf = new byte[len];
		// The length covers the whole block, itself included, so two tokens of 3 and 5 bytes give
		// 15.
		System.arraycopy(ByteConverter.getBytes(len), 0, buf, 0, 4);
		buf[4] = 2;
		// The tag is cut to one byte. The tags in this file run from 0 to 57.
		buf[5] = (byte)guardBytes;
		int pos = 6;
		for (Iterator it = tokens.iterator(); it.hasNext();)
		{
			byte[] token = (byte[])it.next();
			System.arraycopy(token, 0, buf, pos, token.length);
			pos += token.length;
		}
		// In the 15-byte example, the tokens fill bytes 6-13 and 0xFE goes at 14.
		buf[len - 1] = (byte)0xFE;
		return buf;
	}
	
	private static int writeListEntries(byte[] buf, int pos, ArrayList entries)
	{
		// A null list writes nothing and returns pos. Otherwise each byte array is copied end to
		// end and the next free position is returned, so calls can be chained; the buffer must
		// have been sized with totalLength of the same list.
		if (entries != null)
		{
			for (Iterator it = entries.iterator(); it.hasNext();)
			{
				byte[] arr = (byte[])it.next();
				System.arraycopy(arr, 0, buf, pos, arr.length);
				pos += arr.length;
			}
		}
		return pos;
	}
	
	private static int totalLength(ArrayList entries)
	{
		// Returns the sum of the arrays' lengths, or 0 for a null or empty list. Buffers are sized
		// with it before writeListEntries fills them.
		int sum = 0;
		if (entries != null)
		{
			for (Iterator it = entries.iterator(); it.hasNext();)
			{
				byte[] arr = (byte[])it.next();
				sum += arr.length;
			}
		}
		return sum;
	}
	
	static BinaryRecord buildLineToRecord(LineTo ln, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = ln.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(ln.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// The same 20-byte layout as buildMoveToRecord, under type 139.
		int recSize = 20 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 139, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, ln.getX().getUfe().getUnit(), ln.getX().getValue(), 64);
		writeUnitDouble(buf, 10, ln.getY().getUfe().getUnit(), ln.getY().getValue(), 64);
		buf[18] = 1;
		buf[19] = lineToFlags(ln);
		int pos = writeListEntries(buf, 20, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte lineToFlags(LineTo ln)
	{
		// Bit 0 is X and bit 1 is Y, as in moveToFlags.
		byte flags = (byte)0x03;
		boolean xF = hasText(ln.getX().getUfe().getF());
		boolean yF = hasText(ln.getY().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		return flags;
	}
	
	static BinaryRecord buildArcToRecord(ArcTo arc, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = arc.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(arc.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// There are 29 fixed bytes: X, Y, then A with no fallback unit, the constant at 27 and the
		// mask at 28.
		int recSize = 29 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 140, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, arc.getX().getUfe().getUnit(), arc.getX().getValue(), 64);
		writeUnitDouble(buf, 10, arc.getY().getUfe().getUnit(), arc.getY().getValue(), 64);
		// With Integer.MIN_VALUE as the fallback, a unitless A stores unit byte 0 at 18.
		writeUnitDouble(buf, 19, arc.getA().getUfe().getUnit(), arc.getA().getValue(), Integer.MIN_VALUE);
		buf[27] = 1;
		buf[28] = arcToFlags(arc);
		int pos = writeListEntries(buf, 29, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte arcToFlags(ArcTo arc)
	{
		// Bits 0-2 stand for X, Y and A.
		byte flags = (byte)0x07;
		boolean xF = hasText(arc.getX().getUfe().getF());
		boolean yF = hasText(arc.getY().getUfe().getF());
		boolean aF = hasText(arc.getA().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		return flags;
	}
	
	static BinaryRecord buildInfiniteLineRecord(InfiniteLine il, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = il.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(il.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// There are 38 fixed bytes, and X, Y and A fill 0-26. Bytes 27-35 stay zero, then come the
		// constant at 36 and the mask at 37.
		int recSize = 38 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 141, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, il.getX().getUfe().getUnit(), il.getX().getValue(), 64);
		writeUnitDouble(buf, 10, il.getY().getUfe().getUnit(), il.getY().getValue(), 64);
		writeUnitDouble(buf, 19, il.getA().getUfe().getUnit(), il.getA().getValue(), Integer.MIN_VALUE);
		buf[36] = 1;
		buf[37] = infiniteLineFlags(il);
		int pos = writeListEntries(buf, 38, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte infiniteLineFlags(InfiniteLine il)
	{
		// Bits 0-2 stand for X, Y and A, as in arcToFlags.
		byte flags = (byte)0x07;
		boolean xF = hasText(il.getX().getUfe().getF());
		boolean yF = hasText(il.getY().getUfe().getF());
		boolean aF = hasText(il.getA().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		return flags;
	}
	
	static BinaryRecord buildEllipseRecord(Ellipse ell, int shapeId, short extraFlags, FormulaCompiler compiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList formulas = ell.formulas;
		ArrayList formBytes = ListToBytesConverter.groupByShapeId(ell.cellData);
		int entriesSize = totalLength(formulas);
		int formSize = totalLength(formBytes);
		// There are 56 fixed bytes: six unit doubles nine bytes apart from 1, the constant at 54
		// and the mask at 55. A to D use no fallback unit.
		int recSize = 56 + entriesSize + formSize;
		rec.setHeader(new RecordHeader(shapeId, recSize, 143, 0, extraFlags, (short) 85));
		byte[] buf = new byte[recSize];
		writeUnitDouble(buf, 1, ell.getX().getUfe().getUnit(), ell.getX().getValue(), 64);
		writeUnitDouble(buf, 10, ell.getY().getUfe().getUnit(), ell.getY().getValue(), 64);
		writeUnitDouble(buf, 19, ell.getA().getUfe().getUnit(), ell.getA().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 28, ell.getB().getUfe().getUnit(), ell.getB().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 37, ell.getC().getUfe().getUnit(), ell.getC().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(buf, 46, ell.getD().getUfe().getUnit(), ell.getD().getValue(), Integer.MIN_VALUE);
		buf[54] = 1;
		buf[55] = ellipseFlags(ell);
		int pos = writeListEntries(buf, 56, formBytes);
		writeListEntries(buf, pos, formulas);
		rec.setPayload(buf);
		rec.setSuffix(new byte[4]);
		return rec;
	}
	
	private static byte ellipseFlags(Ellipse ell)
	{
		// Bits 0-5 stand for X, Y, A, B, C and D. With no formulas the byte is 0x3F.
		byte flags = (byte)0x3F;
		boolean xF = hasText(ell.getX().getUfe().getF());
		boolean yF = hasText(ell.getY().getUfe().getF());
		boolean aF = hasText(ell.getA().getUfe().getF());
		boolean bF = hasText(ell.getB().getUfe().getF());
		boolean cF = hasText(ell.getC().getUfe().getF());
		boolean dF = hasText(ell.getD().getUfe().getF());
		if (xF) flags &= ~0x01;
		if (yF) flags &= ~0x02;
		if (aF) flags &= ~0x04;
		if (bF) flags &= ~0x08;
		if (cF) flags &= ~0x10;
		if (dF) flags &= ~0x20;
		return flags;
	}


	static BinaryRecord buildEllipticalArc(EllipticalArcTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.formulas;
		ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

		// The fixed part is 56 bytes (37 + 19), matching the offset where the variable sections
		// start below, so change both together. The payload size is settled here, so writeListEntries
		// must later write exactly totalLength bytes for each list.
		int len = 37 + 19 + totalLength(items) + totalLength(fieldTexts);

		// Type 144, with the same fixed layout as buildEllipseRecord.
		rec.setHeader(new RecordHeader(vsdId, len, 144, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeUnitDouble(bytes, 19, data.getA().getUfe().getUnit(), data.getA().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(bytes, 28, data.getB().getUfe().getUnit(), data.getB().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(bytes, 37, data.getC().getUfe().getUnit(), data.getC().getValue(), Integer.MIN_VALUE);
		writeUnitDouble(bytes, 46, data.getD().getUfe().getUnit(), data.getD().getValue(), Integer.MIN_VALUE);
		bytes[54] = 1;
		bytes[55] = computeEllipticalArcFlags(data);

		int offset = 56;
		// Field texts always precede items. writeListEntries returns the next free offset, which chains
		// the two writes.
		offset = writeListEntries(bytes, offset, fieldTexts);
		writeListEntries(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeEllipticalArcFlags(EllipticalArcTo data)
	{
		// Same bit order as ellipseFlags, starting at 63 (0x3F).
		byte flags = 63;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;

		return flags;
	}

	static BinaryRecord buildSplineStart(SplineStart data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.formulas;
		ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

		// There are 46 fixed bytes: X and Y as unit doubles, A-C as bare values at 18, 26 and 34,
		// D as a short at 42, the constant at 44 and the mask at 45.
		int len = 46 + totalLength(items) + totalLength(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 165, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeDouble(bytes, 18, data.getA().getValue());
		writeDouble(bytes, 26, data.getB().getValue());
		writeDouble(bytes, 34, data.getC().getValue());
		// D is cut to a short, so only its integer part is kept: 3.9 becomes 3.
		System.arraycopy(ByteConverter.getBytes((short)data.getD().getValue()), 0, bytes, 42, 2);
		bytes[44] = 1;
		bytes[45] = computeSplineStartFlags(data);

		int offset = 46;
		offset = writeListEntries(bytes, offset, fieldTexts);
		writeListEntries(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeSplineStartFlags(SplineStart data)
	{
		// Bits 0-5 stand for X, Y and A-D.
		byte flags = 63;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;

		return flags;
	}

	static BinaryRecord buildSplineKnot(SplineKnot data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.formulas;
		ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

		// There are 28 fixed bytes: X, Y, A as a bare value at 18, the constant at 26 and the mask
		// at 27.
		int len = 28 + totalLength(items) + totalLength(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 166, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeDouble(bytes, 18, data.getA().getValue());
		bytes[26] = 1;
		bytes[27] = computeSplineKnotFlags(data);

		int offset = 28;
		offset = writeListEntries(bytes, offset, fieldTexts);
		writeListEntries(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeSplineKnotFlags(SplineKnot data)
	{
		// Bits 0-2 stand for X, Y and A.
		byte flags = 7;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;

		return flags;
	}

	static BinaryRecord buildPolylineTo(PolylineTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.formulas;
		ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

		// There are 29 fixed bytes (10 + 19): X, Y, three fixed bytes at 18-20, an optional data
		// index at 23-26, the constant at 27 and the mask at 28.
		int len = 10 + 19 + totalLength(items) + totalLength(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 193, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		bytes[18] = (byte)233;
		bytes[19] = (byte)139;
		bytes[20] = 2;
		if (data.dataIndex != -1)
		{
			// A data index of -1 leaves bytes 23-26 zero.
			System.arraycopy(ByteConverter.getBytes(data.dataIndex), 0, bytes, 23, 4);
		}
		bytes[27] = 1;
		bytes[28] = computePolylineToFlags(data);

		int offset = 29;
		offset = writeListEntries(bytes, offset, fieldTexts);
		writeListEntries(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computePolylineToFlags(PolylineTo data)
	{
		// Bits 0-2 stand for X, Y and A.
		byte flags = 7;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;

		return flags;
	}

	static BinaryRecord buildNurbsTo(NURBSTo data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
	{
		BinaryRecord rec = new BinaryRecord();
		ArrayList items = data.formulas;
		ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

		// There are 61 fixed bytes: X, Y, A-D as bare values at 18-49, fixed bytes at 50-52, an
		// optional data index at 55-58, the constant at 59 and the mask at 60.
		int len = 61 + totalLength(items) + totalLength(fieldTexts);

		rec.setHeader(new RecordHeader(vsdId, len, 195, 0, ic, (short)85));

		byte[] bytes = new byte[len];

		writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
		writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
		writeDouble(bytes, 18, data.getA().getValue());
		writeDouble(bytes, 26, data.getB().getValue());
		writeDouble(bytes, 34, data.getC().getValue());
		writeDouble(bytes, 42, data.getD().getValue());
		bytes[50] = (byte)233;
		bytes[51] = (byte)138;
		bytes[52] = 2;
		if (data.dataIndex != -1)
		{
			// A data index of -1 leaves bytes 55-58 zero.
			System.arraycopy(ByteConverter.getBytes(data.dataIndex), 0, bytes, 55, 4);
		}
		bytes[59] = 1;
		bytes[60] = computeNurbsToFlags(data);

		int offset = 61;
		offset = writeListEntries(bytes, offset, fieldTexts);
		writeListEntries(bytes, offset, items);

		rec.setPayload(bytes);
		rec.setSuffix(new byte[4]);

		return rec;
	}

	private static byte computeNurbsToFlags(NURBSTo data)
	{
		// Bits 0-6 stand for X, Y and A through E.
		byte flags = 127;

		boolean xHasF = hasText(data.getX().getUfe().getF());
		boolean yHasF = hasText(data.getY().getUfe().getF());
		boolean aHasF = hasText(data.getA().getUfe().getF());
		boolean bHasF = hasText(data.getB().getUfe().getF());
		boolean cHasF = hasText(data.getC().getUfe().getF());
		boolean dHasF = hasText(data.getD().getUfe().getF());
		boolean eHasF = hasText(data.getE().getUfe().getF());

		if (xHasF) flags &= (byte)0xFE;
		if (yHasF) flags &= (byte)0xFD;
		if (aHasF) flags &= (byte)0xFB;
		if (bHasF) flags &= (byte)0xF7;
		if (cHasF) flags &= (byte)0xEF;
		if (dHasF) flags &= (byte)0xDF;
		if (eHasF) flags &= (byte)0xBF;

		return flags;
	}

	static BinaryRecord buildRawRecord(RecordSource src, int vsdId, short ic)
	{
		BinaryRecord rec = new BinaryRecord();
		// Type 66 with trailing constant 84. The payload comes from src.toByteArray, and no suffix
		// is set.
		rec.setHeader(new RecordHeader(vsdId, 16, 66, 0, ic, (short)84));
		rec.setPayload(src.toByteArray());
		return rec;
	}

    static BinaryRecord buildField(Field data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.formulas;
        ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

        // There are 54 fixed bytes (27 + 27), followed by grouped cells, formula blocks, the value
        // text (tag 0) and the format text (tag 2).
        int len = 27 + 27 + totalLength(items) + totalLength(fieldTexts);

        // The value adds a text entry only when it is a plain string or has unit 95; see
        // encodeValue.
        byte[] baScene = encodeValue(data.getValue(), 0);
        if (baScene != null)
        {
            len += baScene.length;
        }

        // Format is a string cell whatever unit its source gave it (CellFormulaReader reads it
        // back as unit 231), so its text is entry 2.
        Value format = (Value)data.getFormat().deepClone();
        // Only the clone's unit changes, so the field's own Format cell is left as it was.
        format.getUfev().setUnit(231);
        byte[] baString = encodeValue(format, 2);
        if (baString != null)
        {
            len += baString.length;
        }

        // Type 161.
        rec.setHeader(new RecordHeader(vsdId, len, 161, 0, ic, (short)85));

        byte[] bytes = new byte[len];

        // The value cell's tag byte is at 7 and edit mode is at 16. The format's tag byte lands at
        // 17 and its marker fills 18-21.
        writeCell(bytes, 8, data.getValue());
        bytes[16] = (byte)data.getEditMode().getValue();
        writeCell(bytes, 18, format);
        // Type is at 26, the UI bytes at 28-30, the calendar at 31 and the object kind at 46.
        bytes[26] = (byte)data.getType().getValue();
        bytes[28] = (byte)data.getUICat().getValue();
        bytes[29] = (byte)data.getUICod().getValue();
        bytes[30] = (byte)data.getUIFmt().getValue();
        bytes[31] = (byte)data.getCalendar().getValue();
        bytes[46] = (byte)data.getObjectKind().getValue();
        // The constant 1 is at 51 and the masks at 52-53.
        bytes[51] = 1;
        bytes[52] = computeFieldFlags(data);
        bytes[53] = computeFieldExtraFlags(data);

        int offset = 54;
        offset = writeListEntries(bytes, offset, fieldTexts);
        offset = writeListEntries(bytes, offset, items);
        if (baScene != null)
        {
            System.arraycopy(baScene, 0, bytes, offset, baScene.length);
            offset += baScene.length;
        }
        if (baString != null)
        {
            System.arraycopy(baString, 0, bytes, offset, baString.length);
            offset += baString.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);

        return rec;
    }

    private static byte computeFieldFlags(Field data)
    {
        // Bits 0-7 stand for Value, EditMode, Format, Type, UICat, UICod, UIFmt and Calendar. The
        // Format check reads the original cell, not the clone.
        byte flags = (byte) 0xFF;

        boolean valueHasF = hasText(data.getValue().getUfev().getF());
        boolean editModeHasF = hasText(data.getEditMode().getUfe().getF());
        boolean formatHasF = hasText(data.getFormat().getUfev().getF());
        boolean typeHasF = hasText(data.getType().getUfe().getF());
        boolean uiCatHasF = hasText(data.getUICat().getUfe().getF());
        boolean uiCodHasF = hasText(data.getUICod().getUfe().getF());
        boolean uiFmtHasF = hasText(data.getUIFmt().getUfe().getF());
        boolean calendarHasF = hasText(data.getCalendar().getUfe().getF());

        if (valueHasF) flags &= (byte) 0xFE;
        if (editModeHasF) flags &= (byte) 0xFD;
        if (formatHasF) flags &= (byte) 0xFB;
        if (typeHasF) flags &= (byte) 0xF7;
        if (uiCatHasF) flags &= (byte) 0xEF;
        if (uiCodHasF) flags &= (byte) 0xDF;
        if (uiFmtHasF) flags &= (byte) 0xBF;
        if (calendarHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeFieldExtraFlags(Field data)
    {
        // Only bit 2 is used, for ObjectKind: the byte is 4 without a formula and 0 with one.
        byte flags = 4;

        boolean objectKindHasF = hasText(data.getObjectKind().getUfe().getF());
        if (objectKindHasF) flags &= (byte) 0xFB;

        return flags;
    }

    static BinaryRecord buildAct(Act data, int vsdId, short ic) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.formulas;
        ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

        // There are 57 fixed bytes (15 + 42), followed by grouped cells, formula blocks and up to
        // four text entries.
        int len = 15 + 42 + totalLength(items) + totalLength(fieldTexts);

        // The menu's text is entry 0, and the tag name's, button face's and sort key's are 14 to
        // 16, as buildHyperlink writes its strings.
        byte[] menuBytes = encodeStr2Value(data.getMenu(), 0);
        if (menuBytes != null)
        {
            len += menuBytes.length;
        }

        byte[] tagNameBytes = encodeStr2Value(data.getTagName(), 14);
        if (tagNameBytes != null)
        {
            len += tagNameBytes.length;
        }

        byte[] buttonFaceBytes = encodeStr2Value(data.getButtonFace(), 15);
        if (buttonFaceBytes != null)
        {
            len += buttonFaceBytes.length;
        }

        byte[] sortKeyBytes = encodeStr2Value(data.getSortKey(), 16);
        if (sortKeyBytes != null)
        {
            len += sortKeyBytes.length;
        }

        // Type 169.
        rec.setHeader(new RecordHeader(vsdId, len, 169, 0, ic, (short)84));

        byte[] bytes = new byte[len];

        // The menu's marker or reference fills bytes 0-3.
        writeCell(bytes, 0, data.getMenu());
        // Action is text turned into a number by doubleOf and stored with no fallback unit: the
        // unit byte at 12 and the value from 13.
        writeUnitDouble(bytes, 13, data.getAction().getUfe().getUnit(), doubleOf(data.getAction().getValue()), Integer.MIN_VALUE);
        writeBoolFlag(bytes, 21, data.getChecked().getValue());
        writeBoolFlag(bytes, 22, data.getDisabled().getValue());
        // Byte 23 packs ReadOnly, Invisible, BeginGroup and FlyoutChild; see actFlags.
        bytes[23] = actFlags(data);
        // The TagName, ButtonFace and SortKey markers go at 24, 28 and 32.
        writeCell(bytes, 24, data.getTagName());
        writeCell(bytes, 28, data.getButtonFace());
        writeCell(bytes, 32, data.getSortKey());
        // The constant 1 is at 52 and the masks at 53-54. Bytes 55-56 stay zero.
        bytes[52] = 1;
        bytes[53] = computeActFlags(data);
        bytes[54] = computeActExtraFlags(data);

        int offset = 57;
        offset = writeListEntries(bytes, offset, fieldTexts);
        offset = writeListEntries(bytes, offset, items);

        if (menuBytes != null)
        {
            System.arraycopy(menuBytes, 0, bytes, offset, menuBytes.length);
            offset += menuBytes.length;
        }

        if (tagNameBytes != null)
        {
            System.arraycopy(tagNameBytes, 0, bytes, offset, tagNameBytes.length);
            offset += tagNameBytes.length;
        }

        if (buttonFaceBytes != null)
        {
            System.arraycopy(buttonFaceBytes, 0, bytes, offset, buttonFaceBytes.length);
            offset += buttonFaceBytes.length;
        }

        if (sortKeyBytes != null)
        {
            System.arraycopy(sortKeyBytes, 0, bytes, offset, sortKeyBytes.length);
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte computeActFlags(Act data)
    {
        // Starts at 0xF8, with bits 3-7 for Action, Checked, Disabled, ReadOnly and Invisible.
        // Bits 0-2 stay clear.
        byte flags = (byte) 0xF8;

        boolean actionHasF = hasText(data.getAction().getUfe().getF());
        boolean checkedHasF = hasText(data.getChecked().getUfe().getF());
        boolean disabledHasF = hasText(data.getDisabled().getUfe().getF());
        boolean readOnlyHasF = hasText(data.getReadOnly().getUfe().getF());
        boolean invisibleHasF = hasText(data.getInvisible().getUfe().getF());

        if (actionHasF) flags &= (byte) 0xF7;
        if (checkedHasF) flags &= (byte) 0xEF;
        if (disabledHasF) flags &= (byte) 0xDF;
        if (readOnlyHasF) flags &= (byte) 0xBF;
        if (invisibleHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeActExtraFlags(Act data)
    {
        // Bits 0-1 stand for BeginGroup and FlyoutChild. Without formulas the byte is 3.
        byte flags = 3;

        boolean beginGroupHasF = hasText(data.getBeginGroup().getUfe().getF());
        boolean flyoutChildHasF = hasText(data.getFlyoutChild().getUfe().getF());

        if (beginGroupHasF) flags &= (byte) 0xFE;
        if (flyoutChildHasF) flags &= (byte) 0xFD;

        return flags;
    }

    static BinaryRecord buildHyperlink(Hyperlink data, int vsdId, short ic) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.formulas;
        ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);
        // There are 46 fixed bytes, followed by grouped cells, formula blocks and text entries
        // tagged 0-4 and 15.
        int len = 46 + totalLength(items) + totalLength(fieldTexts);

        byte[] descBytes = encodeStr2Value(data.getDescription(), 0);
        if (descBytes != null)
        {
            len += descBytes.length;
        }

        byte[] addrBytes = encodeStr2Value(data.getAddress(), 1);
        if (addrBytes != null)
        {
            len += addrBytes.length;
        }

        byte[] subBytes = encodeStr2Value(data.getSubAddress(), 2);
        if (subBytes != null)
        {
            len += subBytes.length;
        }

        byte[] infoBytes = encodeStr2Value(data.getExtraInfo(), 3);
        if (infoBytes != null)
        {
            len += infoBytes.length;
        }

        byte[] frameBytes = encodeStr2Value(data.getFrame(), 4);
        if (frameBytes != null)
        {
            len += frameBytes.length;
        }

        byte[] sortKeyBytes = encodeStr2Value(data.getSortKey(), 15);
        if (sortKeyBytes != null)
        {
            len += sortKeyBytes.length;
        }

        // Type 196.
        rec.setHeader(new RecordHeader(vsdId, len, 196, 0, ic, (short)84));

        byte[] bytes = new byte[len];
        // Five string markers go at 0, 4, 8, 12 and 16.
        writeCell(bytes, 0, data.getDescription());
        writeCell(bytes, 4, data.getAddress());
        writeCell(bytes, 8, data.getSubAddress());
        writeCell(bytes, 12, data.getExtraInfo());
        writeCell(bytes, 16, data.getFrame());
        // Byte 20 packs NewWindow, Default and Invisible; see hyperlinkFlags.
        bytes[20] = hyperlinkFlags(data);
        // SortKey's marker fills bytes 34-37.
        writeCell(bytes, 34, data.getSortKey());
        // The constant 1 is at 42 and the masks at 43-44.
        bytes[42] = 1;
        bytes[43] = computeHyperlinkFlags(data);
        bytes[44] = computeHyperlinkExtraFlags(data);

        int offset = 46;
        offset = writeListEntries(bytes, offset, fieldTexts);
        offset = writeListEntries(bytes, offset, items);

        if (descBytes != null)
        {
            System.arraycopy(descBytes, 0, bytes, offset, descBytes.length);
            offset += descBytes.length;
        }

        if (addrBytes != null)
        {
            System.arraycopy(addrBytes, 0, bytes, offset, addrBytes.length);
            offset += addrBytes.length;
        }

        if (subBytes != null)
        {
            System.arraycopy(subBytes, 0, bytes, offset, subBytes.length);
            offset += subBytes.length;
        }

        if (infoBytes != null)
        {
            System.arraycopy(infoBytes, 0, bytes, offset, infoBytes.length);
            offset += infoBytes.length;
        }

        if (frameBytes != null)
        {
            System.arraycopy(frameBytes, 0, bytes, offset, frameBytes.length);
            offset += frameBytes.length;
        }

        if (sortKeyBytes != null)
        {
            System.arraycopy(sortKeyBytes, 0, bytes, offset, sortKeyBytes.length);
            offset += sortKeyBytes.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static byte computeHyperlinkFlags(Hyperlink data)
    {
        // Starts at 0xA0, with bit 5 for NewWindow and bit 7 for Default, cleared by formulas.
        byte flags = (byte) 0xA0;

        boolean newWindowHasF = hasText(data.getNewWindow().getUfe().getF());
        boolean defaultHasF = hasText(data.getDefault().getUfe().getF());

        if (newWindowHasF) flags &= (byte) 0xDF;
        if (defaultHasF) flags &= (byte) 0x7F;

        return flags;
    }

    private static byte computeHyperlinkExtraFlags(Hyperlink data)
    {
        // Bit 0 stands for Invisible.
        byte flags = 1;

        boolean invisibleHasF = hasText(data.getInvisible().getUfe().getF());
        if (invisibleHasF) flags &= (byte) 0xFE;

        return flags;
    }

    static BinaryRecord buildReviewer(Reviewer data, int vsdId, short ic, Diagram v) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        // There are 38 fixed bytes, followed by the name text (tag 0) and the initials text (tag
        // 1).
        int len = 4 + 34 + 0;

        // The record has no formula list, so its two text blobs hold the cells' text whenever
        // there is one, formula text or not (as buildProp writes Prompt and Label).
        byte[] baName = hasText(data.getName().getValue()) ? encodeTextBytes(data.getName().getValue(), 0) : null;
        if (baName != null)
        {
            len += baName.length;
        }

        byte[] baInitials = hasText(data.getInitials().getValue()) ? encodeTextBytes(data.getInitials().getValue(), 1) : null;
        if (baInitials != null)
        {
            len += baInitials.length;
        }

        // Type 197.
        rec.setHeader(new RecordHeader(vsdId, len, 197, 0, ic, (short)84));

        byte[] bytes = new byte[len];

        writeCell(bytes, 0, data.getName());
        writeCell(bytes, 4, data.getInitials());
        String color = data.getColor().getValue();

        // The colour is resolved through the palette before its index and bytes are taken.
        String color2 = resolveColorValue(color, v);
        // The index comes from the resolved text, so a palette number such as "2" is turned into
        // colour text first.
        int index = v.getColors().indexOf(color2);
        byte[] temp = ByteReader.colorToBytes(color2);
        System.arraycopy(temp, 0, bytes, 9, temp.length);
        // The palette index goes at 8 and the colour bytes from 9.
        bytes[8] = (byte)index;
        // The reviewer id fills 12-13 and the current index 16-17.
        System.arraycopy(ByteConverter.getBytes((short)data.getReviewerID().getValue()), 0, bytes, 12, 2);
        System.arraycopy(ByteConverter.getBytes((short)data.getCurrentIndex().getValue()), 0, bytes, 16, 2);
        // Bytes 34 and 35 are fixed.
        bytes[34] = 1;
        bytes[35] = 24;

        int offset = 38;
        if (baName != null)
        {
            System.arraycopy(baName, 0, bytes, offset, baName.length);
            offset += baName.length;
        }
        if (baInitials != null)
        {
            System.arraycopy(baInitials, 0, bytes, offset, baInitials.length);
            offset += baInitials.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    static BinaryRecord buildAnnotation(Annotation data, int vsdId, short ic, FormulaCompiler fc) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        // The date entry (tag 4) comes first, then a compiled Comment formula (tag 5) if there is
        // one.
        ArrayList fieldTexts = buildAnnotationDates(fc, data);
        // A Comment with formula text is compiled as the Date is; a plain one is written below.
        appendFormulaBytes(fc, fieldTexts, data.getComment().getUfev().getF(), 5);

        // There are 61 fixed bytes (25 + 36).
        int len = 25 + 36 + totalLength(fieldTexts);

        byte[] baComment = encodeStr2Value(data.getComment(), 5);
        if (baComment != null)
        {
            len += baComment.length;
        }
        // Type 198.
        rec.setHeader(new RecordHeader(vsdId, len, 198, 0, ic, (short)84));
        byte[] bytes = new byte[len];

        writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
        writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
        // ReviewerID at 18-19 and MarkerIndex at 22-23 are written as shorts.
        System.arraycopy(ByteConverter.getBytes((short)data.getReviewerID().getValue()), 0, bytes, 18, 2);
        System.arraycopy(ByteConverter.getBytes((short)data.getMarkerIndex().getValue()), 0, bytes, 22, 2);
        // The date is written as its OADate number, with the unit byte at 24 and fallback 40, the
        // unit writeCell(Value) also writes as a date.
        writeUnitDouble(bytes, 25, data.getDate().getUfe().getUnit(), data.getDate().getValue().toOADate(), 40);
        // The Comment marker fills 33-36, LangID 37-38 and the shape id 39-42.
        writeCell(bytes, 33, data.getComment());
        System.arraycopy(ByteConverter.getBytes((short)data.getLangID().getValue()), 0, bytes, 37, 2);
        System.arraycopy(ByteConverter.getBytes(data.getShapeID()), 0, bytes, 39, 4);
        // The constant 1 is at 57 and byte 58 is fixed.
        bytes[57] = 1;
        bytes[58] = (byte)207;
        int offset = 61;
        offset = writeListEntries(bytes, offset, fieldTexts);
        if (baComment != null)
        {
            System.arraycopy(baComment, 0, bytes, offset, baComment.length);
            offset += baComment.length;
        }

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);
        return rec;
    }

    private static ArrayList buildAnnotationDates(FormulaCompiler fc, Annotation shp) throws Exception
    {
        // Exactly one date entry is produced, tagged 4, unless its formula fails to compile and
        // appendFormulaBytes drops it.
        ArrayList fieldDates = new ArrayList();
        if (shp.getDate().getUfe().getF() != null && shp.getDate().getUfe().getF().length() > 0)
        {
            String f1 = shp.getDate().getUfe().getF();
            appendFormulaBytes(fc, fieldDates, f1, 4);
        }
        else
        {
            // Without a formula, the date's value is encoded as a DATETIME call.
            byte[] temp1 = encodeDateTime(shp.getDate().getValue(), 4);
            CollectionUtils.add(fieldDates, temp1);
        }
        return fieldDates;
    }

    private static byte[] encodeDateTime(DateTime v, int index) throws Exception
    {
        // Builds a DATETIME node with one argument and frames its bytes as a formula block with
        // the given tag.
        DataNode root = new DataNode();
        DATETIMEFunction func = new DATETIMEFunction();
        root.setValue(func);
        func.setArgCount(1);

        DataNode arg1 = new DataNode();
        // The date enters the formula as its serial number, so the compiled formula holds a plain
        // numeric argument.
        NumberValue numVal = new NumberValue(v.toSerialNumber());
        arg1.setValue(numVal);
        CollectionUtils.add(root.getChildren(), arg1);

        return buildFormulaBlock(root.collectBytes(), index);
    }

    static BinaryRecord buildConnection(Connection data, int vsdId, short ic, FormulaCompiler formulaCompiler) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();
        ArrayList items = data.formulas;
        ArrayList fieldTexts = ListToBytesConverter.groupByShapeId(data.cellData);

        // There are 48 fixed bytes (31 + 17).
        int len = 31 + 17 + totalLength(items) + totalLength(fieldTexts);

        // Type 153.
        rec.setHeader(new RecordHeader(vsdId, len, 153, 0, ic, (short)85));

        byte[] bytes = new byte[len];

        writeUnitDouble(bytes, 1, data.getX().getUfe().getUnit(), data.getX().getValue(), 64);
        writeUnitDouble(bytes, 10, data.getY().getUfe().getUnit(), data.getY().getValue(), 64);
        writeUnitDouble(bytes, 19, data.getDirX().getUfe().getUnit(), data.getDirX().getValue(), 64);
        writeUnitDouble(bytes, 28, data.getDirY().getUfe().getUnit(), data.getDirY().getValue(), 64);
        // Type is at 36, AutoGen as a 0/1 byte at 37, and the Prompt marker at 38-41.
        bytes[36] = (byte)data.getType().getValue();
        writeBoolFlag(bytes, 37, data.getAutoGen().getValue());
        writeCell(bytes, 38, data.getPrompt());
        // The constant 1 is at 44 and the mask at 45. Bytes 46-47 stay zero.
        bytes[44] = 1;
        bytes[45] = connectionFlags(data);

        int offset = 48;
        offset = writeListEntries(bytes, offset, fieldTexts);
        writeListEntries(bytes, offset, items);

        rec.setPayload(bytes);
        rec.setSuffix(new byte[4]);

        return rec;
    }

    // Starts with the low seven bits set and clears the bit of every cell that carries a formula.
    private static byte connectionFlags(Connection connection) {
        // A DirX formula alone gives 127 & 251 = 123.
        byte flags = 127;
        boolean hasX = hasText(connection.getX().getUfe().getF());
        boolean hasY = hasText(connection.getY().getUfe().getF());
        boolean hasDirX = hasText(connection.getDirX().getUfe().getF());
        boolean hasDirY = hasText(connection.getDirY().getUfe().getF());
        boolean hasType = hasText(connection.getType().getUfe().getF());
        boolean hasAutoGen = hasText(connection.getAutoGen().getUfe().getF());
        boolean hasPrompt = hasText(connection.getPrompt().getUfe().getF());
        if (hasX) {
            flags = (byte)(flags & 254);
        }

        if (hasY) {
            flags = (byte)(flags & 253);
        }

        if (hasDirX) {
            flags = (byte)(flags & 251);
        }

        if (hasDirY) {
            flags = (byte)(flags & 247);
        }

        if (hasType) {
            flags = (byte)(flags & 239);
        }

        if (hasAutoGen) {
            flags = (byte)(flags & 223);
        }

        if (hasPrompt) {
            flags = (byte)(flags & 191);
        }

        return flags;
    }

    static BinaryRecord encodeScratch(Scratch scratch, int id, short instance, FormulaCompiler context) throws Exception {
        BinaryRecord block = new BinaryRecord();
        ArrayList entries = scratch.formulas;
        ArrayList grouped = ListToBytesConverter.groupByShapeId(scratch.cellData);
        // There are 56 fixed bytes, followed by grouped cells, formula blocks, and text entries
        // for A-D tagged 2-5.
        int size = 56;
        size += totalLength(entries);
        size += totalLength(grouped);
        // Each of A-D adds a text entry only when it is a plain string or has unit 95.
        byte[] extraA = encodeValue(scratch.getA(), 2);
        if (extraA != null) {
            size += extraA.length;
        }

        byte[] extraB = encodeValue(scratch.getB(), 3);
        if (extraB != null) {
            size += extraB.length;
        }

        byte[] extraC = encodeValue(scratch.getC(), 4);
        if (extraC != null) {
            size += extraC.length;
        }

        byte[] extraD = encodeValue(scratch.getD(), 5);
        if (extraD != null) {
            size += extraD.length;
        }

        // Type 158.
        RecordHeader header = new RecordHeader(id, size, 158, 0, instance, (short)85);
        block.setHeader(header);
        byte[] payload = new byte[size];
        writeUnitDouble(payload, 1, scratch.getX().getUfe().getUnit(), scratch.getX().getValue(), 64);
        writeUnitDouble(payload, 10, scratch.getY().getUfe().getUnit(), scratch.getY().getValue(), 64);
        // A-D are cells of nine bytes each: tag bytes at 18, 27, 36 and 45, contents from 19, 28,
        // 37 and 46.
        writeCell(payload, 19, scratch.getA());
        writeCell(payload, 28, scratch.getB());
        writeCell(payload, 37, scratch.getC());
        writeCell(payload, 46, scratch.getD());
        int offset = 56;
        offset = writeListEntries(payload, offset, grouped);
        offset = writeListEntries(payload, offset, entries);
        if (extraA != null) {
            System.arraycopy(extraA, 0, payload, offset, extraA.length);
            offset += extraA.length;
        }

        if (extraB != null) {
            System.arraycopy(extraB, 0, payload, offset, extraB.length);
            offset += extraB.length;
        }

        if (extraC != null) {
            System.arraycopy(extraC, 0, payload, offset, extraC.length);
            offset += extraC.length;
        }

        if (extraD != null) {
            System.arraycopy(extraD, 0, payload, offset, extraD.length);
            offset += extraD.length;
        }

        block.setPayload(payload);
        block.setSuffix(new byte[4]);
        return block;
    }

    static BinaryRecord encodeMasterRecord(Shape shape, int id, short instance) throws Exception {
        // A shape without a master shape yields no record.
        if (shape.getMasterShape() == null) {
            return null;
        } else {
            BinaryRecord block = new BinaryRecord();
            // A null child collection counts as zero children.
            int childCount = shape.getShapes() == null ? 0 : shape.getShapes().getCount();
            int size = 36;
            // Example: master shape id 3 with two children gives 36 + 12 + 12 = 60 bytes.
            size += (int)(shape.getMasterShape().getID() * 4L);
            size += (childCount + 1) * 4;
            // Type 40, with no suffix.
            RecordHeader header = new RecordHeader(id, size, 40, 0, instance, (short)84);
            block.setHeader(header);
            byte[] payload = new byte[size];
            // The shape's own id fills 0-3. The master shape's width and height are bare values at
            // 20 and 28.
            System.arraycopy(ByteConverter.toBytes((int)shape.getID()), 0, payload, 0, 4);
            int offset = 20;
            writeDouble(payload, offset, shape.getMasterShape().getXForm().getWidth().getValue());
            offset += 8;
            writeDouble(payload, offset, shape.getMasterShape().getXForm().getHeight().getValue());
            offset += 8;

            // One empty slot per master shape ID.
            int slot;
            // The -1 slots run from byte 36 for as many slots as the master shape's id. In the
            // example they fill 36, 40 and 44.
            for(slot = 0; (long)slot < shape.getMasterShape().getID(); ++slot) {
                System.arraycopy(ByteConverter.toBytes(-1), 0, payload, offset, 4);
                offset += 4;
            }

            // Then come the shape's own id and each child's id: 48, then 52 and 56 in the example.
            // The count from getCount must match what the iterator yields, or the sizes disagree.
            System.arraycopy(ByteConverter.toBytes((int)shape.getID()), 0, payload, offset, 4);
            offset += 4;
            if (shape.getShapes() != null) {
                Iterator iterator = shape.getShapes().iterator();

                while(iterator.hasNext()) {
                    Shape child = (Shape)iterator.next();
                    System.arraycopy(ByteConverter.toBytes((int)child.getID()), 0, payload, offset, 4);
                    offset += 4;
                }
            }

            block.setPayload(payload);
            return block;
        }
    }

    static BinaryRecord encodeStringRecord(String text, int id, short instance) {
        // Encoding.getUnicode supplies the text bytes, which start at 8 after eight zero bytes.
        byte[] textBytes = Encoding.getUnicode().getBytes(text);
        int size = textBytes.length + 8;
        BinaryRecord block = new BinaryRecord();
        // Type 14, with no suffix.
        RecordHeader header = new RecordHeader(id, size, 14, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        System.arraycopy(textBytes, 0, payload, 8, textBytes.length);
        block.setPayload(payload);
        return block;
    }

    // The two extra bytes leave room for a zero terminator.
    static BinaryRecord encodeTerminatedStringRecord(String text, int id, short instance) {
        byte[] textBytes = Encoding.getUnicode().getBytes(text);
        // Two zero bytes follow the text, so a 10-byte encoding gives a 12-byte payload.
        int size = textBytes.length + 2;
        BinaryRecord block = new BinaryRecord();
        // Type 45, with no suffix.
        RecordHeader header = new RecordHeader(id, size, 45, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        System.arraycopy(textBytes, 0, payload, 0, textBytes.length);
        block.setPayload(payload);
        return block;
    }

    static BinaryRecord encodeBlobRecord82(byte[] data, int id, short instance) {
        // A sixteen-byte fixed head, then the data. The head differs from encodeBlobRecord80 only
        // in byte 0, which is 0x82 here.
        int size = data.length + 16;
        BinaryRecord block = new BinaryRecord();
        // Type 209, with no suffix.
        RecordHeader header = new RecordHeader(id, size, 209, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        payload[0] = -126;
        payload[1] = 1;
        payload[2] = -48;
        payload[8] = -64;
        payload[15] = 70;
        System.arraycopy(data, 0, payload, 16, data.length);
        block.setPayload(payload);
        return block;
    }

    static BinaryRecord encodeBlobRecord80(byte[] data, int id, short instance) {
        // The same as encodeBlobRecord82, but with 0x80 at byte 0.
        int size = data.length + 16;
        BinaryRecord block = new BinaryRecord();
        RecordHeader header = new RecordHeader(id, size, 209, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        payload[0] = -128;
        payload[1] = 1;
        payload[2] = -48;
        payload[8] = -64;
        payload[15] = 70;
        System.arraycopy(data, 0, payload, 16, data.length);
        block.setPayload(payload);
        return block;
    }

    // Stores one more than the largest index, or zero when there are none.
    static BinaryRecord encodeMaxIndexRecord(int id, short instance, int[] indices) {
        // Unlike buildMaxIdRecord, an empty array gives 0 here because the increment is skipped.
        // {4, 1} gives 5.
        int count = 0;

        if (indices.length > 0) {
            for(int index : indices) {
                if (index > count) {
                    count = index;
                }
            }

            ++count;
        }

        BinaryRecord block = new BinaryRecord();
        // Type 44. The payload is 20 bytes with its size at byte 0, and the value goes in the
        // header and the prefix.
        RecordHeader header = new RecordHeader(id, 20, 44, count, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[20];
        payload[0] = 20;
        block.setPayload(payload);
        byte[] prefix = new byte[8];
        System.arraycopy(ByteConverter.toBytes(count), 0, prefix, 0, 4);
        block.setPrefix(prefix);
        block.setSuffix(new byte[4]);
        return block;
    }

    private static byte docPropsFlags(DocProps props) {
        // Bit 0 is LockPreview, bit 2 AddMarkup and bit 3 ViewMarkup, each set for value 2. Bit 1
        // is not used.
        byte flags = 0;
        if (props.getLockPreview().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (props.getAddMarkup().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (props.getViewMarkup().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    private static byte actFlags(Act act) {
        // Bits 0-3 stand for ReadOnly, Invisible, BeginGroup and FlyoutChild, each set for value
        // 2.
        byte flags = 0;
        if (act.getReadOnly().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (act.getInvisible().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (act.getBeginGroup().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (act.getFlyoutChild().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    private static byte hyperlinkFlags(Hyperlink hyperlink) {
        byte flags = 0;
        if (hyperlink.getNewWindow().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (hyperlink.getDefault().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (hyperlink.getInvisible().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    private static byte buildGeomFlags(Geom geom) {
        byte flags = 0;
        if (geom.getNoFill().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (geom.getNoLine().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (geom.getNoShow().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (geom.getNoSnap().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        if (geom.getNoQuickDrag().getValue() == 2) {
            flags = (byte)(flags | 32);
        }

        return flags;
    }

    // Maps the values 0 to 3 onto their record codes; anything else gives 0.
    private static int mapTypeCode(int type) {
        int code = 0;
        if (type == 1) {
            code = 72;
        } else if (type == 0) {
            code = 71;
        } else if (type == 3) {
            code = 78;
        } else if (type == 2) {
            code = 77;
        }

        return code;
    }

    private static byte printPropsFlags(PrintProps props) {
        byte flags = 0;
        if (props.getCenterX().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (props.getCenterY().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (props.getOnPage().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (props.getPrintGrid().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    private static byte charFlags(Char character) {
        byte flags = 0;
        if (character.getDblUnderline().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (character.getOverline().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (character.getStrikethru().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (character.getHighlight().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        if (character.getDoubleStrikethrough().getValue() == 2) {
            flags = (byte)(flags | 32);
        }

        if (character.getRTLText().getValue() == 2) {
            flags = (byte)(flags | 64);
        }

        if (character.getUseVertical().getValue() == 2) {
            flags = (byte)(flags | 128);
        }

        return flags;
    }

    private static byte pageLayoutFlags(PageLayout layout) {
        byte flags = 0;
        if (layout.getResizePage().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (layout.getEnableGrid().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (layout.getDynamicsOff().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (layout.getCtrlAsInput().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        if (layout.getAvoidPageBreaks().getValue() == 2) {
            flags = (byte)(flags | 16);
        }

        return flags;
    }

    private static byte groupFlags(Group group) {
        byte flags = 0;
        if (group.isDropTarget().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (group.isSnapTarget().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (group.isTextEditTarget().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (group.getDontMoveChildren().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    private static byte miscHandleFlags(Misc misc) {
        byte flags = 0;
        if (misc.getNoObjHandles().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (misc.getNonPrinting().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (misc.getNoCtlHandles().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (misc.getNoAlignBox().getValue() == 2) {
            flags = (byte)(flags | 8);
        }

        if (misc.getUpdateAlignBox().getValue() == 2) {
            flags = (byte)(flags | 16);
        }

        if (misc.getHideText().getValue() == 2) {
            flags = (byte)(flags | 32);
        }

        return flags;
    }

    private static byte miscDropFlags(Misc misc) {
        byte flags = 0;
        if (misc.isDropSource().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (misc.getNoLiveDynamics().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (misc.getLocalizeMerge().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        return flags;
    }

    private static byte layoutPermeableFlags(Layout layout) {
        byte flags = 0;
        if (layout.getShapePermeableX().getValue() == 2) {
            flags = (byte)(flags | 1);
        }

        if (layout.getShapePermeableY().getValue() == 2) {
            flags = (byte)(flags | 2);
        }

        if (layout.getShapePermeablePlace().getValue() == 2) {
            flags = (byte)(flags | 4);
        }

        if (byteOf(layout.getRelationships().getValue()) == 2) {
            flags = (byte)(flags | 8);
        }

        return flags;
    }

    // The unit byte goes just before the value; Integer.MIN_VALUE means no unit, so the fallback is used.
    static void writeUnitDate(byte[] buffer, int offset, int unit, DateTime time, int fallbackUnit) throws Exception {
        if (unit != Integer.MIN_VALUE) {
            buffer[offset - 1] = (byte)unit;
        } else {
            buffer[offset - 1] = (byte)fallbackUnit;
        }

        byte[] valueBytes = ByteReader.toBytes(time.toOADate());
        System.arraycopy(valueBytes, 0, buffer, offset, valueBytes.length);
    }

    static void writeDouble(byte[] buffer, int offset, double value) throws Exception {
        byte[] valueBytes = ByteReader.toBytes(value);
        System.arraycopy(valueBytes, 0, buffer, offset, valueBytes.length);
    }

    static void writeUnitDouble(byte[] buffer, int offset, int unit, double value, int fallbackUnit) throws Exception {
        if (unit != Integer.MIN_VALUE) {
            buffer[offset - 1] = (byte)unit;
        } else {
            buffer[offset - 1] = (byte)fallbackUnit;
        }

        byte[] valueBytes = ByteReader.toBytes(value);
        System.arraycopy(valueBytes, 0, buffer, offset, valueBytes.length);
    }

    static void writeBoolFlag(byte[] buffer, int offset, int value) {
        if (value == 2) {
            buffer[offset] = 1;
        }

    }

    static void writeCell(byte[] buffer, int offset, StrValue value) {
        if (value.getUfe().getF().equals("Inh")) {
            System.arraycopy(ByteConverter.toBytes(-2), 0, buffer, offset, 4);
        } else if (value.getUfe().getF().equals("No Formula")) {
            System.arraycopy(ByteConverter.toBytes(-4), 0, buffer, offset, 4);
        } else {
            System.arraycopy(ByteConverter.toBytes(-3), 0, buffer, offset, 4);
        }

    }

    static void writeCell(byte[] buffer, int offset, Str2Value value) {
        if (value.reference != -1) {
            System.arraycopy(ByteConverter.toBytes(value.reference), 0, buffer, offset, 4);
        } else if (isPlainValue(value)) {
            System.arraycopy(ByteConverter.toBytes(-3), 0, buffer, offset, 4);
        } else if (value.getUfev().getF().equals("Inh")) {
            System.arraycopy(ByteConverter.toBytes(-2), 0, buffer, offset, 4);
        } else if (value.getUfev().getF().equals("No Formula")) {
            System.arraycopy(ByteConverter.toBytes(-4), 0, buffer, offset, 4);
        } else {
            System.arraycopy(ByteConverter.toBytes(-3), 0, buffer, offset, 4);
        }

    }

    static void writeCell(byte[] buffer, int offset, Value value) throws Exception {
        if (value.getUfev().getUnit() == 97) {
            buffer[offset - 1] = 97;
            buffer[offset] = (byte)IntFormatter.parseInt(value.getVal());
        } else if (value.getUfev().getUnit() == 231) {
            buffer[offset - 1] = -24;
            if (value.reference != -1) {
                System.arraycopy(ByteConverter.toBytes(value.reference), 0, buffer, offset, 4);
            } else if (isPlainValue(value)) {
                System.arraycopy(ByteConverter.toBytes(-3), 0, buffer, offset, 4);
            } else if (value.getUfev().getF().equals("Inh")) {
                System.arraycopy(ByteConverter.toBytes(-2), 0, buffer, offset, 4);
            } else if (!value.getUfev().getF().equals("No Formula") && value.getVal() != null && value.getVal().length() != 0) {
                System.arraycopy(ByteConverter.toBytes(-3), 0, buffer, offset, 4);
            } else {
                System.arraycopy(ByteConverter.toBytes(-4), 0, buffer, offset, 4);
            }
        } else if (value.getUfev().getUnit() == 95) {
            buffer[offset - 1] = -23;
            buffer[offset] = 95;
            buffer[offset + 1] = 1;
        } else if (value.getUfev().getUnit() != 251) {
            if (value.getUfev().getUnit() == 40) {
                buffer[offset - 1] = 40;
                writeDouble(buffer, offset, ValueConverter.parseDateOrDefault(value.getVal(), DateTime.MIN_VALUE).toOADate());
            } else if (value.getUfev().getUnit() != 111 && value.getUfev().getUnit() != 225 && value.getUfev().getUnit() != 139 && value.getUfev().getUnit() != 138) {
                // An empty value, such as a scratch cell the row leaves blank, is written as 0.
                writeUnitDouble(buffer, offset, value.getUfev().getUnit(), value.getVal().length() == 0 ? 0 : IntFormatter.parseDouble(value.getVal()), Integer.MIN_VALUE);
            }
        }

    }

    static byte[] encodeValue(Value value, int index) throws Exception {
        byte[] encoded = null;
        if (value.getUfev().getUnit() == 95) {
            encoded = buildNamedHeader(value.getVal(), index);
        } else if (isPlainValue(value)) {
            encoded = encodeTextBytes(value.getVal(), index);
        }

        return encoded;
    }

    static byte[] encodeStr2Value(Str2Value value, int index) throws Exception {
        byte[] encoded = null;
        if (isPlainValue(value)) {
            encoded = encodeTextBytes(value.getValue(), index);
        }

        return encoded;
    }

    // True for a number of one to three digits that is at most 24 or exactly 255.
    private static boolean isSmallIndex(String text) {
        boolean result = false;
        if (text != null && text.length() > 0 && text.length() <= 3 && text.charAt(0) >= '0' && text.charAt(0) <= '9') {
            int number = IntFormatter.parseInt(text);
            if (number <= 24 || number == 255) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isFormulaValue(Value value) {
        boolean result = false;
        if (value.getUfev().getUnit() == 231 && value.getVal() != null && value.getVal().length() > 0 && value.getUfev().getF() != null && value.getUfev().getF().length() > 0) {
            result = true;
        }

        return result;
    }

    public static boolean isPlainValue(Value value) {
        boolean result = false;
        if (value.getUfev().getUnit() == 231 && value.getVal() != null && value.getVal().length() > 0 && (value.getUfev().getF() == null || value.getUfev().getF().length() == 0)) {
            result = true;
        }

        return result;
    }

    public static boolean isFormulaValue(Str2Value value) {
        boolean result = false;
        if (value.getValue() != null && value.getValue().length() > 0 && value.getUfev().getF() != null && value.getUfev().getF().length() > 0) {
            result = true;
        }

        return result;
    }

    public static boolean isPlainValue(Str2Value value) {
        boolean result = false;
        if (value.getValue() != null && value.getValue().length() > 0 && (value.getUfev().getF() == null || value.getUfev().getF().length() == 0)) {
            result = true;
        }

        return result;
    }

    public static byte[] encodeNurbs(String formula) throws Exception {
        byte[] encoded = null;
        if (formula.toUpperCase().startsWith("NURBS(") && formula.endsWith(")")) {
            String arguments = formula.substring(6, 6 + (formula.length() - 7));
            String[] parts = CharRepeater.split(arguments, ',');
            if (parts.length > 4 && (parts.length - 4) % 4 == 0) {
                encoded = new byte[16 + (parts.length - 4) * 8];
                int offset = 0;
                System.arraycopy(ByteReader.toBytes(IntFormatter.parseDouble(parts[0])), 0, encoded, offset, 8);
                offset += 8;
                System.arraycopy(ByteConverter.toBytes((short)IntFormatter.parseInt(parts[1])), 0, encoded, offset, 2);
                offset += 2;
                encoded[offset++] = (byte)IntFormatter.parseInt(parts[2]);
                encoded[offset++] = (byte)IntFormatter.parseInt(parts[3]);
                System.arraycopy(ByteConverter.toBytes((parts.length - 4) / 4), 0, encoded, offset, 4);
                offset += 4;

                for(int index = 4; index < parts.length; ++index) {
                    System.arraycopy(ByteReader.toBytes(IntFormatter.parseDouble(parts[index])), 0, encoded, offset, 8);
                    offset += 8;
                }
            }
        }

        return encoded;
    }

    public static byte[] encodePolyline(String formula) throws Exception {
        byte[] encoded = null;
        if (formula.toUpperCase().startsWith("POLYLINE(") && formula.endsWith(")")) {
            String arguments = formula.substring(9, 9 + (formula.length() - 10));
            String[] parts = CharRepeater.split(arguments, ',');
            if (parts.length > 2 && (parts.length - 2) % 2 == 0) {
                encoded = new byte[6 + (parts.length - 2) * 8];
                int offset = 0;
                encoded[offset++] = (byte)IntFormatter.parseInt(parts[0]);
                encoded[offset++] = (byte)IntFormatter.parseInt(parts[1]);
                System.arraycopy(ByteConverter.toBytes((parts.length - 2) / 2), 0, encoded, offset, 4);
                offset += 4;

                for(int index = 2; index < parts.length; ++index) {
                    System.arraycopy(ByteReader.toBytes(IntFormatter.parseDouble(parts[index])), 0, encoded, offset, 8);
                    offset += 8;
                }
            }
        }

        return encoded;
    }

    private static Shape defaultShape = null;

    public static Shape getGestureFormatShape() {
        if (defaultShape == null) {
            defaultShape = new Shape();
            defaultShape.setType(1);
            defaultShape.setName("Gesture Format");
            defaultShape.setNameU("Gesture Format");
            defaultShape.setID(2L);
            defaultShape.getXForm().getPinX().setValue(0.0);
            defaultShape.getXForm().getPinX().getUfe().setUnit(0);
            defaultShape.getXForm().getPinY().setValue(0.0);
            defaultShape.getXForm().getPinY().getUfe().setUnit(0);
            defaultShape.getXForm().getWidth().setValue(0.0);
            defaultShape.getXForm().getWidth().getUfe().setUnit(0);
            defaultShape.getXForm().getHeight().setValue(0.0);
            defaultShape.getXForm().getHeight().getUfe().setUnit(0);
            defaultShape.getXForm().getLocPinX().setValue(0.0);
            defaultShape.getXForm().getLocPinX().getUfe().setUnit(0);
            defaultShape.getXForm().getLocPinY().setValue(0.0);
            defaultShape.getXForm().getLocPinY().getUfe().setUnit(0);
            defaultShape.getXForm().getAngle().setValue(0.0);
            defaultShape.getXForm().getAngle().getUfe().setUnit(0);
            defaultShape.getXForm().getFlipX().setValue(0);
            defaultShape.getXForm().getFlipY().setValue(0);
            defaultShape.getXForm().getResizeMode().setValue(0);
        }

        return defaultShape;
    }
}
