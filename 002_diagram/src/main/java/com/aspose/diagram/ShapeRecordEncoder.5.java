package com.aspose.diagram;

/**
 * Builds the binary records for shape sheet sections. Each record is a PackedRecordData header, a
 * payload, and usually a four-byte zero suffix; the id records also carry an eight-byte prefix.
 * Payload bytes that are not written stay zero.
 */
class ShapeRecordEncoder {

    private static int[] recordTypeCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * The payload is a fixed 132 bytes. The optional double slots are nine bytes apart: 1, 10, 19,
     * 28, 37, 46.
     */
    static RecordBlob buildPageProps(PageSheet ps, PageProps pp, int id, short depth) throws Exception {

		RecordBlob record = new RecordBlob();

        PackedRecordData rec = new PackedRecordData(id, 132, 146, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[132];
        writeOptionalDouble(data, 1, pp.getPageWidth().getUfe().getUnit(), pp.getPageWidth().getValue(), 63);
        writeOptionalDouble(data, 10, pp.getPageHeight().getUfe().getUnit(), pp.getPageHeight().getValue(), 63);
        writeOptionalDouble(data, 19, pp.getShdwOffsetX().getUfe().getUnit(), pp.getShdwOffsetX().getValue(), 63);
        writeOptionalDouble(data, 28, pp.getShdwOffsetY().getUfe().getUnit(), pp.getShdwOffsetY().getValue(), 63);
        writeOptionalDouble(data, 37, pp.getPageScale().getUfe().getUnit(), pp.getPageScale().getValue(), 73);
        writeOptionalDouble(data, 46, pp.getDrawingScale().getUfe().getUnit(), pp.getDrawingScale().getValue(), 73);

        data[54] = (byte)pp.getDrawingSizeType().getValue();
        data[55] = (byte)pp.getDrawingScaleType().getValue();

        // Only the value 2 sets this byte to 1; any other value leaves it zero. The same rule
        // applies to the style flags in buildStyleProps.
        if (pp.getInhibitSnap().getValue() == 2) {
            data[74] = 1;
        }

        data[75] = (byte)pp.getUIVisibility().getValue();
        data[76] = (byte)pp.getShdwType().getValue();

        writeOptionalDouble(data, 78, pp.getShdwObliqueAngle().getUfe().getUnit(), pp.getShdwObliqueAngle().getValue(), 80);

        writeDouble(data, 86, pp.getShdwScaleFactor().getValue());

        data[94] = (byte)pp.getDrawingResizeType().getValue();
        data[125] = 1;

        // The trailing bytes depend on whether the sheet belongs to a page or a master
        if (ps != null) {
            // When ps is null, or its owner is neither a page nor a master context, bytes 126 to
            // 130 stay zero. The two owner kinds differ only in byte 127.
            if (ps.getParent().getOwner() instanceof Page.PageContext) {
                data[127] = 35;
                data[126] = (byte)255;
                data[129] = 28;
                data[130] = 124;
            }
            else if (ps.getParent().getOwner() instanceof Master.MasterContext) {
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

    /**
     * The payload is 7 fixed bytes followed by the formula entries. Bytes 5 and 6 stay zero.
     */
    static RecordBlob buildStyleProps(StyleProp sp, int id, short depth, FormulaCompiler fc) throws Exception {

		RecordBlob record = new RecordBlob();

        java.util.ArrayList records = collectStyleProps(fc, sp);

        int length = 7 + entriesSize(records);

        PackedRecordData rec = new PackedRecordData(id, length, 147, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        if (sp.getEnableLineProps().getValue() == 2)
            data[0] = 1;

        if (sp.getEnableFillProps().getValue() == 2)
            data[1] = 1;

        if (sp.getEnableTextProps().getValue() == 2)
            data[2] = 1;

        if (sp.getHideForApply().getValue() == 2)
            data[3] = 1;

        data[4] = 1;

        writeEntries(data, 7, records);

        record.setPayload(data);

        record.setSuffix(new byte[4]);

        return record;

    }

    /**
     * The indices 0 to 3 match the flag bytes 0 to 3 written in buildStyleProps.
     */
    private static java.util.ArrayList collectStyleProps(FormulaCompiler fc, StyleProp sp) throws Exception {

		java.util.ArrayList records = new java.util.ArrayList();
        collectStyleFlag(fc, records, sp.getEnableLineProps().getUfe().getF(), 0);
        collectStyleFlag(fc, records, sp.getEnableFillProps().getUfe().getF(), 1);
        collectStyleFlag(fc, records, sp.getEnableTextProps().getUfe().getF(), 2);
        collectStyleFlag(fc, records, sp.getHideForApply().getUfe().getF(), 3);

        return records;

    }

    /**
     * Stores the next free id, which is the largest id plus one. For {3, 7, 5} this is 8. An empty
     * array gives 1, and negative ids never raise the start value of 0. The same id goes into the
     * header and the first four bytes of the prefix.
     */
    static RecordBlob buildMaxIdRecord(int chunkType, short depth, int[] ids) {

		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        // The record stores the next free id
        maxId += 1;

        RecordBlob record = new RecordBlob();

        PackedRecordData rec = new PackedRecordData(chunkType, 24, 103, maxId, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[24];
        // The payload's first byte repeats its own length, 24.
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
     * The length is summed before the array is allocated: 15 fixed bytes, then the grouped
     * dependencies, the references, the prompt entry and the value. Each part added here must be
     * written below, and nothing else may be written, or arraycopy runs past the end of the array.
     */
    static RecordBlob buildUserRecord(User u, int id, short depth) throws Exception {

		RecordBlob record = new RecordBlob();

        int length = 15;
        java.util.ArrayList references = u.references;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(u.dependencies);
        byte[] valueEntry = null;
        byte[] value = null;

        // A null or empty prompt adds no text entry.
        if (u.getPrompt().getValue() != null && u.getPrompt().getValue().length() > 0) {
            valueEntry = encodeTextBytes(u.getPrompt().getValue(), 1);
            length += valueEntry.length;
        }

        value = encodeStr2Value(u.getValue(), 0);

        // When encodeStr2Value returns null, no value bytes are counted or written.
        if (value != null)
            length += value.length;

        length += entriesSize(grouped);
        length += entriesSize(references);

        PackedRecordData rec = new PackedRecordData(id, length, 180, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        writeStr2Value(data, 1, u.getValue());
        writeStrValue(data, 9, u.getPrompt());

        data[13] = 1;
        data[14] = userFlags(u);

        // writeEntries returns the offset just past what it wrote
        int offset = writeEntries(data, writeEntries(data, 15, grouped), references);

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

    /**
     * Bit 0 starts set and is cleared only when the value cell has a non-empty formula, which
     * gives 0.
     */
    private static byte userFlags(User u) {

		byte flags = 1;

        if (hasText(u.getValue().getUfev().getF()))
            flags &= -2;

        return flags;

    }

    /**
     * The payload is 28 bytes long, with its length in byte 0 and dataId in bytes 8 to 11. refId
     * goes into both the header and the prefix.
     */
    static RecordBlob buildDataIdRecord(int shapeId, short configId, int dataId, int refId) {

		RecordBlob record = new RecordBlob();

        PackedRecordData rec = new PackedRecordData(shapeId, 28, 13, refId, configId, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[28];
        data[0] = 28;
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(dataId), 0, data, 8, 4);

        record.setPayload(data);

        byte[] prefix = new byte[8];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(refId), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    /**
     * Same next-free-id rule as buildMaxIdRecord, with record type 109. For example, {} gives 1
     * and {2, 9} gives 10.
     */
    static RecordBlob buildRefIdRecord(int shapeId, short configId, int[] ids) {

		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        maxId += 1;

        RecordBlob record = new RecordBlob();

        PackedRecordData rec = new PackedRecordData(shapeId, 24, 109, maxId, configId, (short)84);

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
     * dependencies, the text entries follow in the order prompt, label, format, sort key, tagged 1
     * to 4. Empty or null strings add nothing.
     */
    static RecordBlob buildPropRecord(Prop p, int id, short depth) throws Exception {

		RecordBlob record = new RecordBlob();

        int length = 36;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(p.dependencies);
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

        length += entriesSize(grouped);

        PackedRecordData rec = new PackedRecordData(id, length, 182, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        writeValue(data, 1, p.getValue());
        writeStrValue(data, 9, p.getPrompt());
        writeStrValue(data, 13, p.getLabel());
        writeStrValue(data, 17, p.getFormat());
        writeStrValue(data, 21, p.getSortKey());

        data[25] = (byte)p.getType().getValue();

        writeBoolFlag(data, 26, p.getInvisible().getValue());
        writeBoolFlag(data, 27, p.getVerify().getValue());

        // This has to run before the writes to bytes 30 to 33, which replace the upper two bytes
        // of this four-byte int.
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(p.getLangID().getValue()), 0, data, 28, 4);

        data[30] = (byte)p.getCalendar().getValue();
        data[31] = 1;
        data[32] = (byte)160;
        data[33] = 64;

        int offset = writeEntries(data, 36, grouped);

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

        record.setPayload(data);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    /**
     * Same next-free-id rule as buildMaxIdRecord, with record type 112.
     */
    static RecordBlob buildTabIdRecord(int shapeId, short configId, int[] ids) {

		int maxId = 0;

        for (int i = 0; i < ids.length; ++i) {
            int id = ids[i];

            if (id > maxId)
                maxId = id;
        }

        maxId += 1;

        RecordBlob record = new RecordBlob();

        PackedRecordData rec = new PackedRecordData(shapeId, 24, 112, maxId, configId, (short)84);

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
     * The record type is 162 when the control index is -1 and 170 otherwise. The payload is 47
     * fixed bytes, then the grouped dependencies, the prompt entry (tag 8), and the references, in
     * that order.
     */
    static RecordBlob buildControlRecord(Control ctrl, int id, short depth, FormulaCompiler fc) throws Exception {

		RecordBlob record = new RecordBlob();

        int type = 170;

        if (ctrl.index == -1)
            type = 162;

        java.util.ArrayList references = ctrl.references;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(ctrl.dependencies);
        byte[] prompt = null;
        int length = 47 + entriesSize(references);
        length += entriesSize(grouped);

        if (ctrl.getPrompt().getValue() != null && ctrl.getPrompt().getValue().length() > 0) {
            prompt = encodeTextBytes(ctrl.getPrompt().getValue(), 8);
            length += prompt.length;
        }

        PackedRecordData rec = new PackedRecordData(id, length, type, 0, depth, (short)84);

        record.setHeader(rec);

        byte[] data = new byte[length];

        writeOptionalDouble(data, 1, ctrl.getX().getUfe().getUnit(), ctrl.getX().getValue(), 64);
        writeOptionalDouble(data, 10, ctrl.getY().getUfe().getUnit(), ctrl.getY().getValue(), 64);
        writeOptionalDouble(data, 19, ctrl.getXDyn().getUfe().getUnit(), ctrl.getXDyn().getValue(), 64);
        writeOptionalDouble(data, 28, ctrl.getYDyn().getUfe().getUnit(), ctrl.getYDyn().getValue(), 64);

        data[36] = (byte)ctrl.getXCon().getValue();
        data[37] = (byte)ctrl.getYCon().getValue();

        writeBoolFlag(data, 38, ctrl.canGlue().getValue());

        // The marker is -2 only when the prompt formula is exactly "Inh"; a null or any other
        // formula gives -3.
        if (ctrl.getPrompt().getUfe().getF() != null && ctrl.getPrompt().getUfe().getF().equals("Inh"))
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-2), 0, data, 40, 4);
        else
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-3), 0, data, 40, 4);

        data[44] = 1;
        data[45] = controlFlags(ctrl);

        int offset = writeEntries(data, 47, grouped);

        if (prompt != null) {
            System.arraycopy(prompt, 0, data, offset, prompt.length);
            offset += prompt.length;
        }

        writeEntries(data, offset, references);

        record.setPayload(data);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);

        return record;

    }

    /**
     * Wraps the text's stream bytes as an entry tagged with recordType. Callers add the returned
     * length to the record length before allocating.
     */
    private static byte[] encodeTextBytes(String text, int recordType) throws Exception {
        TextStream ds = new TextStream();
        ds.append(new StringInput(text));
        byte[] rawData = ds.collectBytes();
        return encodeRawBytes(rawData, recordType);
    }

    private static byte[] buildNamedHeader(String fileName, int startOffset) {

		byte[] data = new byte[38];
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(38), 0, data, 0, 4);
        data[4] = 4;
        data[5] = (byte)startOffset;
        data[6] = (byte)0x84;
        data[7] = 1;
        data[8] = (byte)0xD0;

        data[14] = (byte)0xC0;

        data[21] = (byte)70;

        byte[] nameBytes = new com.aspose.diagram.internal.system.RecordSource(fileName).toByteArray();
        System.arraycopy(nameBytes, 0, data, 22, 16);

        return data;

    }

    /**
     * Starts with all bits set and clears one bit for each cell with a formula: X 0, Y 1, XDyn 2,
     * YDyn 3, XCon 4, YCon 5, CanGlue 6, Prompt 7. For example, formulas on X and Prompt give 0xFF
     * & ~0x01 & ~0x80 = 0x7E.
     */
    private static byte controlFlags(Control ctrl) {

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

        // The prompt bit is also cleared when the prompt has a plain, non-empty value and no
        // formula.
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

        if (hasPrompt)
            flags &= -129;

        return flags;

    }

    /**
     * An empty list produces no record, so callers must handle null. Unlike the other builders,
     * this one sets no suffix, and the header length is taken from the serialized payload.
     */
    static RecordBlob buildListRecord(int id, short depth, java.util.ArrayList entries) {

		if (entries.size() == 0)
            return null;

        RecordBlob record = new RecordBlob();
        byte[] data = serializeEntries(entries);
        record.setPayload(data);

        PackedRecordData rec = new PackedRecordData(id, record.getPayload().length, 201, 0, depth, (short)80);
        record.setHeader(rec);

        return record;

    }

    /**
     * For example, two entries take 4 + 2 * 13 = 30 bytes. Each entry's trailing padding byte
     * stays zero.
     */
    static byte[] serializeEntries(java.util.ArrayList entries) {

		// Count followed by 13-byte entries: three ints and one padding byte each
		byte[] data = new byte[4 + entries.size() * 13];

        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entries.size()), 0, data, 0, 4);

        int offset = 4;

        for (int i = 0; i < entries.size(); ++i) {
            IdEntry entry = (IdEntry)entries.get(i);

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getSheetId()), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getRowId()), 0, data, offset, 4);
            offset += 4;

            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(entry.getCellId()), 0, data, offset, 4);
            offset += 4;

            // This skips the padding byte of the entry.
            ++offset;
        }

        return data;

    }

    /**
     * 33 fixed bytes come first. The name entry (tag 0) and the universal name entry (tag 10)
     * follow, in that order, when they are non-empty.
     */
    static RecordBlob buildLayerRecord(Layer l, int id, short depth) throws Exception {

		RecordBlob record = new RecordBlob();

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

        PackedRecordData rec = new PackedRecordData(id, length, 168, 0, depth, (short)85);

        record.setHeader(rec);

        data = new byte[length];

        // This four-byte marker is -3 when a name entry follows and -2 when it does not; bytes 20
        // to 23 use the same rule for the universal name.
        if (nameEntry != null)
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-3), 0, data, 0, 4);
        else
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(-2), 0, data, 0, 4);

        // Either a palette index or explicit color bytes plus transparency
        if (isIndexString(l.getColor().getValue())) {
            // A palette index is stored as a single byte, so only its low eight bits are kept.
            int colorIndex = com.aspose.diagram.codec.IntFormatter.parseInt(l.getColor().getValue());
            data[8] = (byte)colorIndex;
        }
        else {
            byte[] colorBytes = ByteReader.toColorBytes(l.getColor().getValue());
            System.arraycopy(colorBytes, 0, data, 9, colorBytes.length);
            // Transparency is scaled from 0..1 to a byte and truncated. For example, 0.5 becomes
            // 127. This is written after the color bytes, so byte 12 holds the transparency.
            int colorVal = (int)(l.getColorTrans().getValue() * 255);
            data[12] = (byte)colorVal;
        }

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

    /**
     * The payload is 10 bytes: the shape id in bytes 0 to 3, the mapped type code in bytes 4 to 7,
     * and bytes 8 and 9 zero. The id is cast to int, so only its low 32 bits are kept.
     */
    static RecordBlob buildShapeIdRecord(Shape shape, int id, short depth) {

		RecordBlob record = new RecordBlob();

        int length = 10;

        PackedRecordData rec = new PackedRecordData(id, length, 131, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes((int)shape.getID()), 0, data, 0, 4);
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(mapTypeCode(shape.getType())), 0, data, 4, 4);

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    /**
     * 6 fixed bytes come first, with the layer member string slot at byte 0. The text entry
     * follows only when the member value is non-empty.
     */
    static RecordBlob buildLayerMemRecord(LayerMem lm, int id, short depth) throws Exception {

		RecordBlob record = new RecordBlob();

        int length = 6;

        byte[] nameEntry = null;
        byte[] data = null;

        if (lm.getLayerMember().getValue() != null && lm.getLayerMember().getValue().length() > 0) {
            nameEntry = encodeTextBytes(lm.getLayerMember().getValue(), 0);
            length += nameEntry.length;
        }

        PackedRecordData rec = new PackedRecordData(id, length, 167, 0, depth, (short)85);

        record.setHeader(rec);

        data = new byte[length];

        writeStrValue(data, 0, lm.getLayerMember());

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

    static RecordBlob buildXFormRecord(XForm xf, int id, short depth, FormulaCompiler fc) throws Exception {
        // This runs before any value is read, so whatever it changes in xf is what gets written
        // below.
        XFormAngleFixer.fixAngle(xf);

		RecordBlob record = new RecordBlob();

        // 69 fixed bytes come first, then the grouped dependencies, then the references. The
        // optional double slots are nine bytes apart, from 1 to 55.
        int length = 69;

        java.util.ArrayList references = xf.references;
        java.util.ArrayList grouped = ListToBytesConverter.groupByShapeId(xf.dependencies);
        length += entriesSize(references);
        length += entriesSize(grouped);

        PackedRecordData rec = new PackedRecordData(id, length, 155, 0, depth, (short)85);

        record.setHeader(rec);

        byte[] data = new byte[length];

        writeOptionalDouble(data, 1, xf.getPinX().getUfe().getUnit(), xf.getPinX().getValue(), 64);
        writeOptionalDouble(data, 10, xf.getPinY().getUfe().getUnit(), xf.getPinY().getValue(), 64);
        writeOptionalDouble(data, 19, xf.getWidth().getUfe().getUnit(), xf.getWidth().getValue(), 64);
        writeOptionalDouble(data, 28, xf.getHeight().getUfe().getUnit(), xf.getHeight().getValue(), 64);
        writeOptionalDouble(data, 37, xf.getLocPinX().getUfe().getUnit(), xf.getLocPinX().getValue(), 64);
        writeOptionalDouble(data, 46, xf.getLocPinY().getUfe().getUnit(), xf.getLocPinY().getValue(), 64);
        writeOptionalDouble(data, 55, xf.getAngle().getUfe().getUnit(), xf.getAngle().getValue(), 80);

        writeBoolFlag(data, 63, xf.getFlipX().getValue());
        writeBoolFlag(data, 64, xf.getFlipY().getValue());

        data[65] = (byte)xf.getResizeMode().getValue();

        byte flagMask = xFormFlags(xf);
        byte flags2 = xFormFlags2(xf);

        if (flagMask != 3 || (flags2 & (byte)255) != (byte)255) {
            data[66] = 1;
            data[67] = flagMask;
            data[68] = flags2;
        }

        int offset = writeEntries(data, 69, grouped);
        writeEntries(data, offset, references);

        record.setPayload(data);

        byte[] suffix = new byte[4];

        record.setSuffix(suffix);

        return record;

    }

    /**
     * Null and the empty string both count as having no text.
     */
    private static boolean hasText(String s) {

		if (s != null && s.length() > 0)
            return true;
        return false;

    }

    /**
     * Only the low two bits are used. A FlipY formula clears bit 0 and a ResizeMode formula clears
     * bit 1, so having both gives 0.
     */
    private static byte xFormFlags2(XForm xf) {

		byte flags = (byte)3;

        boolean hasFlipYF = hasText(xf.getFlipY().getUfe().getF());

        boolean hasResizeF = hasText(xf.getResizeMode().getUfe().getF());

        if (hasFlipYF)
            flags &= -2;

        if (hasResizeF)
            flags &= -3;

        return flags;

    }

    /**
     * Starts with all bits set and clears one bit for each cell that has a formula. The bit order
     * is not the field order: PinX 0, PinY 1, Width 2, Height 3, LocPinX 4, LocPinY 5, Angle 6,
     * FlipX 7. For example, formulas on PinX and Angle give 0xFF & ~0x01 & ~0x40 = 0xBE.
     */
    private static byte xFormFlags(XForm xf) {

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

}
