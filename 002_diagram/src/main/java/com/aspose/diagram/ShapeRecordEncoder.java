package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.internal.system.io.ByteArrayStream;

import java.util.ArrayList;

/**
 * Static helpers that build binary records for shape sections.
 */
class ShapeRecordEncoder
{
    // Type codes whose offset is reduced by four in compact records.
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
        // Kinds are tested in order: an array record takes the array rule even if it is also a
        // chain. For example, a data length of 40 with 3 rows gives 52.
        int offset = dataLength;
        if (r.isArray())
        {
            offset += 4 * rowCount;
        }
        else if (r.isChain())
        {
            // For chain records the type code replaces the length entirely, and dataLength is
            // ignored.
            offset = r.getType();
        }
        else if (r.isCompact())
        {
            for (int code : ShapeRecordEncoder.flagCodes)
            {
                if (r.getType() == code)
                {
                    // The break means the reduction happens at most once. For example, a data
                    // length of 30 with type 137 gives 26.
                    offset -= 4;
                    break;
                }
            }
        }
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
        // unchanged and is never decompressed.
        byte[] c = r;
        if (r.length >= 18)
        {
            c = new byte[r.length + 4];
            System.arraycopy(r, 0, c, 0, r.length);
        }
        RecordEntry e = buildRecord(c, typeCode, flags);
        if (r.length < 18)
            e.setTrailerSize(4);
        return e;
    }

    /**
     * Payloads of 18 bytes or more count as compressed: a four-byte offset is put in front of them
     * and the result is decompressed. Shorter payloads are stored as they are, with the flags
     * lowered by two. The kind is always 0.
     */
    public static RecordEntry buildRecord(byte[] r, int typeCode, short flags) throws Exception
    {
        RecordEntry e = new RecordEntry();
        e.setKind(0);
        if (r.length >= 18)
        {
            e.setRawData(r);
            e.setHeader(new ChunkHeader(typeCode, 0, 0, 0, flags));
            // With a row count of 0 the array adjustment adds nothing, so the offset depends only
            // on the raw length and the header kind.
            byte[] dx = ShapeRecordEncoder.encodeOffset(e.getHeader(), e.getRawData().length, 0);
            byte[] c = new byte[dx.length + e.getRawData().length];
            System.arraycopy(dx, 0, c, 0, dx.length);
            System.arraycopy(e.getRawData(), 0, c, dx.length, e.getRawData().length);
            // The decompressor reads the offset word first and the raw bytes after it, so the two
            // copies above must keep this order.
            e.setData(new LzssCodec().decompressToBytes(new ByteArrayStream(c)));
        }
        else
        {
            // The subtraction is cast back to short, so flags of 0 or 1 give a negative value.
            e.setHeader(new ChunkHeader(typeCode, 0, 0, 0, (short) (flags - 2)));
            e.setData(r);
        }
        // On the compressed path this is the decompressed length, not the raw length. For example,
        // 30 raw bytes that decompress to 120 bytes record 120.
        e.getHeader().setDataLength(e.getData().length);
        return e;
    }

    /**
     * Writes the header fields of a record (type, index, length, offset as four bytes each,
     * then two bytes of flags) into {@code data} starting at {@code offset}.
     */
    public static void writeHeader(byte[] data, BiffRecord r, int offset)
    {
        // This needs 18 bytes from offset in data. The caller's offset does not move, so callers
        // must advance by 18 themselves.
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

        // Only the first two bytes of the flags value are copied.
        dx = ByteConverter.getBytes(r.getFlags());
        System.arraycopy(dx, 0, data, offset, 2);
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
        RecordHeader h = new RecordHeader(shapeId, payload.length, entityCode, 0, version, (short) 0x54);
        r.setHeader(h);
        // The copy keeps later changes to the caller's array out of the record. An empty payload
        // gives a zero-length record.
        byte[] data = new byte[payload.length];
        System.arraycopy(payload, 0, data, 0, payload.length);
        r.setPayload(data);

        return r;
    }

    /**
     * This writes 0 to count - 1 as four-byte values, so data needs 4 * count bytes from offset. A
     * count of zero or less writes nothing.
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
        // For arrays of two values or fewer the loop writes nothing; the caller puts the last two
        // values in the prefix instead.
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

        // A count of zero or less returns null before any header or payload is built.
        if (count <= 0)
            return null;

        // This comes to 24 + 4 * count for every count from 1 up. For example, count 1 gives 28
        // bytes and count 5 gives 44 bytes.
        int nlen = 28;
        if (count >= 2)
        {
            nlen += 4;
            nlen += (count - 2) * 4;
        }
        RecordHeader eh = new RecordHeader(id, nlen, type, count, flags, (short) 0x54);
        r.setHeader(eh);

        byte[] data = new byte[nlen];

        data[0] = 0x18;
        // Bytes 4 to 7 hold the byte size of the list. Here bytes 20 to 23 and 24 to 27 both hold
        // count, whereas in createArrayRecord they hold different values.
        byte[] dx = ByteConverter.getBytes(count * 4);
        System.arraycopy(dx, 0, data, 4, 4);

        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, 20, 4);

        int offset = 24;
        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        // Bytes 28 to 31 stay zero; the list body starts at byte 32.
        offset += 4;

        // Only the first count - 2 indices go into the payload from byte 32 on; the last two go
        // into the prefix. For example, count 5 puts 0, 1 and 2 in bytes 32 to 43 and 3 and 4 in
        // the prefix.
        if (count > 2)
            writeSequence(data, offset, count - 2);

        r.setPayload(data);
        data = new byte[8];
        // With count 1 the prefix stays all zero. That matches the array layout for a single value
        // 0, which goes in the second slot.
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
        r.setSuffix(new byte[4]);

        return r;
    }

    /** Creates an index record listing the given values; returns null when the array is empty. */
    static BinaryRecord createArrayRecord(int type, int id, short flags, int[] values)
    {
        // The count is the largest value plus one and is worked out before the empty check. If
        // every value is negative it stays 1. For example, {3, 7, 2} gives 8.
        int count = 0;
        for (int v : values)
        {
            if (v > count)
                count = v;
        }
        count++;

        BinaryRecord r = new BinaryRecord();

        if (values.length == 0)
            return null;

        int nlen = 28;
        if (values.length >= 2)
        {
            nlen += 4;
            nlen += (values.length - 2) * 4;
        }
        // The header carries the largest value plus one, not the number of values.
        RecordHeader eh = new RecordHeader(id, nlen, type, count, flags, (short) 0x54);
        r.setHeader(eh);

        byte[] data = new byte[nlen];

        data[0] = 0x18;
        byte[] dx = ByteConverter.getBytes(values.length * 4);
        System.arraycopy(dx, 0, data, 4, 4);

        // Bytes 20 to 23 hold the number of values, while bytes 24 to 27 receive the largest value
        // plus one.
        dx = ByteConverter.getBytes(values.length);
        System.arraycopy(dx, 0, data, 20, 4);

        int offset = 24;
        dx = ByteConverter.getBytes(count);
        System.arraycopy(dx, 0, data, offset, 4);
        offset += 4;
        offset += 4;

        if (values.length > 2)
            writeIntArray(data, offset, values);

        r.setPayload(data);
        data = new byte[8];
        // A single value goes into the second prefix slot, and the first slot stays zero.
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
            // For example, {3, 7, 2} puts 3 in payload bytes 32 to 35, then 7 and 2 in the prefix.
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

        ArrayList bk = ShapeRecordEncoder.collectFormulas(sfc, protection);
        ArrayList sf = ListToBytesConverter.groupByShapeId(protection.formulaConnects);

        // The 24 fixed bytes are 20 lock flags, one marker byte and three masks. The buffer is
        // sized from the same two lists that are written after them, so sizeOf must count exactly
        // what writeList writes.
        int payloadLength = 24 + ShapeRecordEncoder.sizeOf(bk);
        payloadLength += ShapeRecordEncoder.sizeOf(sf);

        RecordHeader eh = new RecordHeader(shapeId, payloadLength, 0xA0, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] payload = new byte[payloadLength];

        int offset = 0;
        // Lock* fields (20)
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockWidth().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockHeight().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockMoveX().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockMoveY().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockAspect().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockDelete().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockBegin().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockEnd().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockRotate().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockCrop().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockVtxEdit().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockTextEdit().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockFormat().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockGroup().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockCalcWH().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockSelect().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockCustProp().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockFromGroupFormat().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockThemeColors().getValue());
        ShapeRecordEncoder.writeFlag(payload, offset++, protection.getLockThemeEffects().getValue());

        // Byte 20 is always 1; the masks go in bytes 21 to 23.
        payload[offset++] = 1;

        payload[offset++] = ShapeRecordEncoder.firstProtectionMask(protection);
        payload[offset++] = ShapeRecordEncoder.secondProtectionMask(protection);
        payload[offset++] = ShapeRecordEncoder.thirdProtectionMask(protection);
        // The connect list is written before the formula list. Each writeList returns the offset
        // where the next block starts.
        offset = ShapeRecordEncoder.writeList(payload, offset, sf);
        offset = ShapeRecordEncoder.writeList(payload, offset, bk);

        r.setPayload(payload);
        r.setSuffix(new byte[4]);

        return r;
    }

    /** Mask bits start set and are cleared for each field that carries a formula. */
    private static byte firstProtectionMask(Protection p)
    {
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
     * Covers lock fields 8 to 15, with formula index minus 8 giving the bit.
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

    /**
     * Only four fields remain (formula indices 16 to 19), so bits 4 to 7 are always zero.
     */
    private static byte thirdProtectionMask(Protection p)
    {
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
     * A formula index i matches mask bit i % 8 in mask i / 8. The lock field order is the same as
     * for flag bytes 0 to 19 of the payload.
     */
    private static ArrayList collectFormulas(FormulaCompiler sfc, Protection p) throws Exception
    {
        ArrayList list = new ArrayList<>();
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockWidth().getUfe().getF(), 0);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockHeight().getUfe().getF(), 1);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockMoveX().getUfe().getF(), 2);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockMoveY().getUfe().getF(), 3);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockAspect().getUfe().getF(), 4);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockDelete().getUfe().getF(), 5);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockBegin().getUfe().getF(), 6);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockEnd().getUfe().getF(), 7);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockRotate().getUfe().getF(), 8);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockCrop().getUfe().getF(), 9);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockVtxEdit().getUfe().getF(), 10);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockTextEdit().getUfe().getF(), 11);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockFormat().getUfe().getF(), 12);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockGroup().getUfe().getF(), 13);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockCalcWH().getUfe().getF(), 14);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockSelect().getUfe().getF(), 15);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockCustProp().getUfe().getF(), 16);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockFromGroupFormat().getUfe().getF(), 17);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockThemeColors().getUfe().getF(), 18);
        ShapeRecordEncoder.addFormula(sfc, list, p.getLockThemeEffects().getUfe().getF(), 19);
        return list;
    }

    /** Creates a Layout (0xBF) {@link BinaryRecord}. */
    static BinaryRecord createLayoutRecord(Layout layout, int shapeId, short version, FormulaCompiler sfc) throws Exception
    {
        BinaryRecord r = new BinaryRecord();

        ArrayList bk = ShapeRecordEncoder.collectFormulas(sfc, layout);
        ArrayList sf = ListToBytesConverter.groupByShapeId(layout.formulaConnects);

        // There are 38 fixed bytes ahead of the variable part, which starts at byte 38.
        int len = 38 + ShapeRecordEncoder.sizeOf(bk);
        len += ShapeRecordEncoder.sizeOf(sf);

        RecordHeader eh = new RecordHeader(shapeId, len, 0xBF, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] d = new byte[len];

        // Byte 8 is never written and stays zero. Writing d[4] out of order is harmless because
        // every index is distinct.
        d[0] = ShapeRecordEncoder.buildLayoutFlags(layout);
        // Enum codes
        d[1] = (byte) layout.getShapeFixedCode().getValue();
        d[2] = (byte) layout.getShapePlowCode().getValue();
        d[3] = (byte) layout.getShapeRouteStyle().getValue();
        d[5] = (byte) layout.getConFixedCode().getValue();
        d[6] = (byte) layout.getConLineJumpCode().getValue();
        d[7] = (byte) layout.getConLineJumpStyle().getValue();
        d[9] = (byte) layout.getConLineJumpDirX().getValue();
        d[10] = (byte) layout.getConLineJumpDirY().getValue();
        d[11] = (byte) layout.getShapePlaceFlip().getValue();
        d[4] = (byte) layout.getShapePlaceStyle().getValue();
        d[12] = (byte) layout.getConLineRouteExt().getValue();
        ShapeRecordEncoder.writeFlag(d, 13, layout.getShapeSplit().getValue());
        ShapeRecordEncoder.writeFlag(d, 14, layout.getShapeSplittable().getValue());
        // Short field
        byte[] dx = ByteConverter.getBytes((short) layout.getDisplayLevel().getValue());
        System.arraycopy(dx, 0, d, 15, 2);

        // Bytes 17 to 30 and 35 to 37 are left zero.
        d[31] = 0x01;
        // [32]..[34]: formula masks
        d[32] = ShapeRecordEncoder.firstLayoutMask(layout);
        d[33] = ShapeRecordEncoder.secondLayoutMask(layout);
        d[34] = ShapeRecordEncoder.thirdLayoutMask(layout);
        int varLen = ShapeRecordEncoder.writeList(d, 38, sf);
        ShapeRecordEncoder.writeList(d, varLen, bk);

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
        // Covers formula indices 8 to 14; bit 7 is always zero.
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
        // Covers formula indices 16 to 22; bit 7 is always zero.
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
     * A formula index i maps to mask byte 32 + i / 8, bit i % 8. For example, ShapeSplit at index
     * 20 maps to byte 34, bit 0x10. Indices 4 to 7, 15 and 23 are unused, which matches the mask
     * bits that start cleared.
     */
    private static ArrayList collectFormulas(FormulaCompiler sfc, Layout layout) throws Exception
    {
        ArrayList list = new ArrayList<>();
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePermeableX().getUfe().getF(), 0);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePermeableY().getUfe().getF(), 1);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePermeablePlace().getUfe().getF(), 2);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getRelationships().getUfe().getF(), 3);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapeFixedCode().getUfe().getF(), 8);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePlowCode().getUfe().getF(), 9);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapeRouteStyle().getUfe().getF(), 10);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePlaceStyle().getUfe().getF(), 11);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConFixedCode().getUfe().getF(), 12);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConLineJumpCode().getUfe().getF(), 13);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConLineJumpStyle().getUfe().getF(), 14);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConLineJumpDirX().getUfe().getF(), 16);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConLineJumpDirY().getUfe().getF(), 17);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapePlaceFlip().getUfe().getF(), 18);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getConLineRouteExt().getUfe().getF(), 19);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapeSplit().getUfe().getF(), 20);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getShapeSplittable().getUfe().getF(), 21);
        ShapeRecordEncoder.addFormula(sfc, list, layout.getDisplayLevel().getUfe().getF(), 22);
        return list;
    }

    /** Creates a Line (0x85) {@link BinaryRecord}. */
    static BinaryRecord createLineRecord(Line line, int shapeId, short version, FormulaCompiler sfc) throws Exception
    {
        BinaryRecord r = new BinaryRecord();

        ArrayList bk = ShapeRecordEncoder.collectFormulas(sfc, line);
        ArrayList sf = ListToBytesConverter.groupByShapeId(line.FormulaConnects);

        // There are 35 fixed bytes; the connect and formula lists follow from byte 35 on.
        int len = 35 + ShapeRecordEncoder.sizeOf(bk);
        len += ShapeRecordEncoder.sizeOf(sf);

        RecordHeader eh = new RecordHeader(shapeId, len, 0x85, 0, version, (short) 0x55);
        r.setHeader(eh);

        byte[] d = new byte[len];

        // line weight at [1]
        ShapeRecordEncoder.writeMeasure(d, 1, line.getLineWeight().getUfe().getUnit(), line.getLineWeight().getValue(), 48);

        // color index at [9], color bytes from [10]
        int o = 10;
        byte[] e = ValueEncoder.encode(line.getLineColor().getValue());
        System.arraycopy(e, 0, d, o, e.length);
        // The index sits at byte 9, just before the color bytes, so the copy never touches it.
        d[o - 1] = (byte) line.getLineColor().getActualIndex();

        // The fraction is scaled and truncated: 0.5 gives 127 and 1.0 gives 255, stored as 0xFF.
        // This is written after the color copy, so it wins if the encoded color reaches byte 13.
        d[13] = (byte) (int) (line.getLineColorTrans().getValue() * 255.0);
        d[14] = (byte) line.getLinePattern().getValue();
        d[15] = (byte) 0x40;

        o = 0x10;
        e = ValueEncoder.encode(line.getRounding().getValue());

        System.arraycopy(e, 0, d, o, e.length);

        d[24] = (byte) line.getEndArrowSize().getValue();
        d[25] = (byte) line.getBeginArrow().getValue();
        d[26] = (byte) line.getEndArrow().getValue();

        // Only a cap value of 2 sets byte 27 to 1; any other cap leaves it at 0.
        if (line.getLineCap().getValue() == 2)
            d[27] = 1;
        d[28] = (byte) line.getBeginArrowSize().getValue();

        d[30] = (byte) 0x01;
        // Formula masks at [31] and [32]
        d[31] = ShapeRecordEncoder.firstLineMask(line);
        d[32] = ShapeRecordEncoder.secondLineMask(line);

        // Var-part: sf extras then bk formula block
        int afterConnects = ShapeRecordEncoder.writeList(d, 35, sf);
        ShapeRecordEncoder.writeList(d, afterConnects, bk);

        r.setPayload(d);
        r.setSuffix(new byte[4]);

        return r;
    }

    /**
     * All eight bits are in use, so the mask is 0xFF when none of these fields has a formula.
     */
    private static byte firstLineMask(Line line)
    {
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
        // Only two fields belong here, so bits 2 to 7 are always zero.
        byte m = (byte) 0x03;
        boolean beginArrowSizeHasF = ShapeRecordEncoder.hasText(line.getBeginArrowSize().getUfe().getF());
        boolean lineColorTransHasF = ShapeRecordEncoder.hasText(line.getLineColorTrans().getUfe().getF());
        if (beginArrowSizeHasF)
            m &= (byte) ~0x01; // bit 0: beginArrowSize
        if (lineColorTransHasF)
            m &= (byte) ~0x02; // bit 1: lineColorTrans
        return m;
    }
}
