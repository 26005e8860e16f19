package com.aspose.diagram;

import com.aspose.diagram.internal.core.ByteConverter;

import java.util.ArrayList;

/**
 * Encodes shape sections into Visio binary records.
 */
class ShapeRecordEncoder
{
    private static int[] flagCodes = { 215, 137, 138, 139, 140, 141, 143, 144,165,166,193,195,155,152,156,135 };


    /**
     * Builds the misc record for a shape: a 45-byte block of cell values and flag bytes, then the
     * extra entries and the compiled formula references.
     */
    static BinaryRecord buildShapeRecord(Shape shape, Misc shapeMisc,
                                  int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();

        ArrayList mEntries = collectMiscRefs(cc, shapeMisc);
        ArrayList otherList = ListToBytesConverter.toEntryList(shapeMisc.extraEntries);
        // The 45-byte fixed block comes first. Both entry lists are written after it, so both
        // sizes must be counted here or the tail will not fit in the buffer.
        int dataSize = 45 + sizeOf(mEntries)
                + sizeOf(otherList);

        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 164, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];
        data[0] = getMiscOptionFlags(shapeMisc);
        data[1] = (byte) shapeMisc.getDynFeedback().getValue();
        data[2] = (byte) shapeMisc.getGlueType().getValue();
        data[3] = (byte) shapeMisc.getWalkPreference().getValue();
        data[4] = (byte) shapeMisc.getBegTrigger().getValue();
        data[5] = (byte) shapeMisc.getEndTrigger().getValue();
        data[6] = (byte) shapeMisc.getObjType().getValue();
        // -3 goes in as a 4-byte int at 12 to 15, and again at 20 to 23. Bytes 7 to 11 stay zero.
        byte[] castedBytes = ByteConverter.getBytes(-3);
        System.arraycopy(castedBytes, 0, data, 12, 4);

        data[16] = getMiscExtraFlags(shapeMisc);
        data[17] = (byte) shapeMisc.getCalendar().getValue();


        // The cast keeps only the low 16 bits of LangID, stored at 18 to 19.
        castedBytes = ByteConverter.getBytes((short) shapeMisc.getLangID().getValue());
        System.arraycopy(castedBytes, 0, data, 18, 2);

        castedBytes = ByteConverter.getBytes(-3);
        System.arraycopy(castedBytes, 0, data, 20, 4);

        int offset = 24;

        byte[] bits = ByteReader.toBytes(shapeMisc.getDropOnPageScale().getValue());
        System.arraycopy(bits, 0, data, offset, bits.length);
        // The same 0x01 byte is written just before the flag bytes in the image, group and page
        // layout records too.
        data[0x28] = 0x01;
        data[0x29] = getMiscFlags(shapeMisc);
        data[0x2a] = getMiscTriggerFlags(shapeMisc);
        data[0x2b] = getMiscDropFlags(shapeMisc);
        data[0x2c] = getMiscCalendarFlags(shapeMisc);

        offset = 45;
        // otherList goes first and its returned end offset positions mEntries. Swapping the two
        // calls changes the byte order of the tail but not its size.
        offset = writeEntries(data, offset, otherList);
        writeEntries(data, offset, mEntries);
        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    /**
     * Starts with one bit set per cell (0x3F = bits 0 to 5) and clears a cell's bit when that cell
     * has formula text. Bit n matches formula index n in collectMiscRefs. For example, formulas
     * only on NoObjHandles and HideText give 0x3F & 0xFE & 0xDF = 0x1E.
     */
    private static byte getMiscFlags(Misc misc) {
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

    /**
     * Covers formula indices 8 to 13; bit n here is index 8 + n.
     */
    private static byte getMiscTriggerFlags(Misc misc) {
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

    /**
     * Only bits 1 to 3 start set (0x0E), for formula indices 17 to 19. Bit 0 is always zero in
     * this byte.
     */
    private static byte getMiscDropFlags(Misc misc) {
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

    /**
     * 0x16 sets bits 1, 2 and 4, for formula indices 25, 26 and 28. Bits 0 and 3 are always zero
     * in this byte.
     */
    private static byte getMiscCalendarFlags(Misc misc) {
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

    /**
     * The indices line up with the flag bytes. index/8 picks the byte counted from data[0x29]
     * (misc, trigger, drop, calendar) and index%8 picks the bit: LangID 26 is bit 2 of the byte at
     * 0x2c, DropOnPageScale 28 is bit 4. The gaps (6, 7, 14, 15, 20 to 24) have no cell here.
     */
    private static ArrayList collectMiscRefs(FormulaCompiler cc, Misc misc) throws Exception {
        ArrayList list = new ArrayList<>();
        addFormulaRef(cc, list, misc.getNoObjHandles().getUfe().getF(), 0);
        addFormulaRef(cc, list, misc.getNonPrinting().getUfe().getF(), 1);
        addFormulaRef(cc, list, misc.getNoCtlHandles().getUfe().getF(), 2);
        addFormulaRef(cc, list, misc.getNoAlignBox().getUfe().getF(), 3);
        addFormulaRef(cc, list, misc.getUpdateAlignBox().getUfe().getF(), 4);
        addFormulaRef(cc, list, misc.getHideText().getUfe().getF(), 5);
        addFormulaRef(cc, list, misc.getDynFeedback().getUfe().getF(), 8);
        addFormulaRef(cc, list, misc.getGlueType().getUfe().getF(), 9);
        addFormulaRef(cc, list, misc.getWalkPreference().getUfe().getF(), 10);
        addFormulaRef(cc, list, misc.getBegTrigger().getUfe().getF(), 11);
        addFormulaRef(cc, list, misc.getEndTrigger().getUfe().getF(), 12);
        addFormulaRef(cc, list, misc.getObjType().getUfe().getF(), 13);
        addFormulaRef(cc, list, misc.getComment().getUfe().getF(), 16);
        addFormulaRef(cc, list, misc.isDropSource().getUfe().getF(), 17);
        addFormulaRef(cc, list, misc.getNoLiveDynamics().getUfe().getF(), 18);
        addFormulaRef(cc, list, misc.getLocalizeMerge().getUfe().getF(), 19);
        addFormulaRef(cc, list, misc.getCalendar().getUfe().getF(), 25);
        addFormulaRef(cc, list, misc.getLangID().getUfe().getF(), 26);
        addFormulaRef(cc, list, misc.getShapeKeywords().getUfe().getF(), 27);
        addFormulaRef(cc, list, misc.getDropOnPageScale().getUfe().getF(), 28);
        return list;
    }

    static BinaryRecord buildHelpRecord(Help help, int recLevel, short entType) throws Exception
    {
        BinaryRecord rec = new BinaryRecord();

        ArrayList otherList = ListToBytesConverter.toEntryList(help.extraEntries);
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
        dataSize += sizeOf(otherList);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 163, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        //write string
        writeStrValue(data, 0, help.getHelpTopic());

        writeStrValue(data, 4, help.getCopyright());

        // -2 is written as a 4-byte int at 8 to 11 and again at 12 to 15, after the two string
        // values at 0 and 4.
        byte[] castedBytes = ByteConverter.getBytes(-2);
        System.arraycopy(castedBytes, 0, data, 8, 4);

        castedBytes = ByteConverter.getBytes(-2);
        System.arraycopy(castedBytes, 0, data, 12, 4);

        data[28] = 0x01;
        data[29] = 0x03;
        int offset = writeEntries(data, 30, otherList);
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
        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    static BinaryRecord buildRulerGridRecord(RulerGrid rulerGrid, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        ArrayList mEntries = collectRulerGridRefs(cc, rulerGrid);

        int dataSize = 79 + sizeOf(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 183, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        int offset = 0;
        data[0] = (byte) rulerGrid.getXRulerDensity().getValue();
        data[1] = (byte) rulerGrid.getYRulerDensity().getValue();
        // offset is assigned inside the argument lists and is never advanced by
        // writeOptionalDouble, so every field sits at an absolute position. The origins and
        // spacings start 9 bytes apart (21, 30, 41, 50, 59, 68).
        offset = 21; //data[2] - data[20] are empty
        writeOptionalDouble(data, offset, rulerGrid.getXRulerOrigin().getUfe().getUnit(), rulerGrid.getXRulerOrigin().getValue(),
                64);

        writeOptionalDouble(data, offset = 30, rulerGrid.getYRulerOrigin().getUfe().getUnit(), rulerGrid.getYRulerOrigin().getValue(),
                64);
        data[38] = (byte) rulerGrid.getXGridDensity().getValue();
        data[39] = (byte) rulerGrid.getYGridDensity().getValue();


        writeOptionalDouble(data, offset = 41, rulerGrid.getXGridSpacing().getUfe().getUnit(),
                rulerGrid.getXGridSpacing().getValue(), 64);
        writeOptionalDouble(data, offset = 50, rulerGrid.getYGridSpacing().getUfe().getUnit(),
                rulerGrid.getYGridSpacing().getValue(), 64);
        writeOptionalDouble(data, offset = 59, rulerGrid.getXGridOrigin().getUfe().getUnit(),
                rulerGrid.getXGridOrigin().getValue(), 64);
        writeOptionalDouble(data, offset = 68, rulerGrid.getYGridOrigin().getUfe().getUnit(),
                rulerGrid.getYGridOrigin().getValue(), 64);

        data[76] = (byte) 0x01;

        // 79 is the fixed size counted in dataSize, so the entries start right after the fixed
        // block.
        offset = 79;
        writeEntries(data, offset, mEntries);

        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    private static ArrayList collectRulerGridRefs(FormulaCompiler cc, RulerGrid rulerGrid) throws Exception {
        ArrayList list = new ArrayList<>();
        addFormulaRef(cc, list, rulerGrid.getXRulerDensity().getUfe().getF(), 0);
        addFormulaRef(cc, list, rulerGrid.getYRulerDensity().getUfe().getF(), 1);
        addFormulaRef(cc, list, rulerGrid.getXRulerOrigin().getUfe().getF(), 4);
        addFormulaRef(cc, list, rulerGrid.getYRulerOrigin().getUfe().getF(), 5);
        addFormulaRef(cc, list, rulerGrid.getXGridDensity().getUfe().getF(), 6);
        addFormulaRef(cc, list, rulerGrid.getYGridDensity().getUfe().getF(), 7);
        addFormulaRef(cc, list, rulerGrid.getXGridSpacing().getUfe().getF(), 8);
        addFormulaRef(cc, list, rulerGrid.getYGridSpacing().getUfe().getF(), 9);
        addFormulaRef(cc, list, rulerGrid.getXGridOrigin().getUfe().getF(), 10);
        addFormulaRef(cc, list, rulerGrid.getYGridOrigin().getUfe().getF(), 11);
        return list;
    }

    /**
     * Gamma is copied from byte 0. The six scaled shorts occupy bytes 8 to 19, and the flags sit
     * at byte 41.
     */
    static BinaryRecord buildImageRecord(Image image, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        ArrayList mEntries = collectImageRefs(cc, image);

        int dataSize = 45 + sizeOf(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 189, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];
        int offset = 0;
        byte[] bits = ByteReader.toBytes(image.getGamma().getValue());
        System.arraycopy(bits, 0, data, offset, bits.length);


        // Stored as a fixed-point short scaled by 10000: 0.5 becomes 5000, and 0.12345 truncates
        // to 1234. Java narrows the double to int and then to short, so anything beyond ±3.2767
        // wraps around (4.0 becomes 40000, then -25536).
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

        data[40] = 1;
        data[41] = getImageFlags(image);

        writeEntries(data, 45, mEntries);
        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    /**
     * Same scheme over seven cells: 0x7F sets bits 0 to 6, and bit n matches formula index n in
     * collectImageRefs.
     */
    private static byte getImageFlags(Image image) {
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
        addFormulaRef(cc, list, image.getGamma().getUfe().getF(), 0);
        addFormulaRef(cc, list, image.getContrast().getUfe().getF(), 1);
        addFormulaRef(cc, list, image.getBrightness().getUfe().getF(), 2);
        addFormulaRef(cc, list, image.getSharpen().getUfe().getF(), 3);
        addFormulaRef(cc, list, image.getBlur().getUfe().getF(), 4);
        addFormulaRef(cc, list, image.getDenoise().getUfe().getF(), 5);
        addFormulaRef(cc, list, image.getTransparency().getUfe().getF(), 6);
        addFormulaRef(cc, list, image.getGamma().getUfe().getF(), 0);
        return list;
    }

    static BinaryRecord buildGroupRecord(Group group, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        ArrayList mEntries = collectGroupRefs(cc, group);

        ArrayList otherList = ListToBytesConverter.toEntryList(group.extraEntries);
        int dataSize = 25 + sizeOf(mEntries)
                       + sizeOf(otherList);

        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 190, 0,
                entType, (short) 0x55));

        byte[] data = new byte[dataSize];
        data[0] = (byte) group.getSelectMode().getValue();
        data[1] = (byte) group.getDisplayMode().getValue();
        data[2] = getGroupTriggerFlags(group);


        // The extra entries start at 25, past the fixed fields at bytes 0 to 2 and 20 to 21.
        // Writing data[20] and data[21] after this call therefore touches none of the entry bytes.
        int offset = writeEntries(data, 25, otherList);
        data[20] = 0x01;
        data[21] = getGroupFlags(group);
        writeEntries(data, offset, mEntries);

        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    /**
     * 0x3F sets bits 0 to 5, and bit n matches formula index n in collectGroupRefs.
     */
    private static byte getGroupFlags(Group group) {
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
        addFormulaRef(cc, list, group.getSelectMode().getUfe().getF(), 0);
        addFormulaRef(cc, list, group.getDisplayMode().getUfe().getF(), 1);
        addFormulaRef(cc, list, group.isDropTarget().getUfe().getF(), 2);
        addFormulaRef(cc, list, group.isSnapTarget().getUfe().getF(), 3);
        addFormulaRef(cc, list, group.isTextEditTarget().getUfe().getF(), 4);
        addFormulaRef(cc, list, group.getDontMoveChildren().getUfe().getF(), 5);
        return list;
    }

    /**
     * Fixed 43 bytes with no entries tail, because no formula references or extra entries are
     * written for these cells. Bytes 38 to 41 are constants written whatever the input.
     */
    static BinaryRecord buildDocPropsRecord(DocProps docProps, int recLevel, short entType) {
        BinaryRecord rec = new BinaryRecord();
        int dataSize = 43;

        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 188, 0, entType,
                (short) 0x55));

        byte[] data = new byte[dataSize];

        int offset = 0;
        data[0] = (byte) docProps.getOutputFormat().getValue();
        data[1] = getDocPropsFlag(docProps);
        writeBoolFlag(data, 2, docProps.getPreviewQuality().getValue());

        data[3] = (byte) docProps.getPreviewScope().getValue();

        // Four bytes are copied, to positions 5 to 8. Byte 4 stays zero.
        byte[] castedBytes = ByteConverter.getBytes(docProps.getDocLangID().getValue());
        System.arraycopy(castedBytes, 0, data, 5, 4);

        offset = 38;
        data[offset] = 1;
        data[offset + 1] = (byte) 0xFF;
        data[offset + 2] = 6;
        data[offset + 3] = 8;

        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    /**
     * The fixed block is 144 bytes. The single-byte cell values come first, then the distances and
     * factors, then the flag bytes near the end.
     */
    static BinaryRecord buildPageLayoutRecord(PageLayout pageLayout, int recLevel, short entType, FormulaCompiler cc) throws Exception {
        BinaryRecord rec = new BinaryRecord();
        ArrayList mEntries = collectPageLayoutFlags(cc, pageLayout);

        int dataSize = 144 + sizeOf(mEntries);
        rec.setHeader(new com.aspose.diagram.RecordHeader(recLevel, dataSize, 192, 0,
                entType, (short) 0x55));

        byte[] data = new byte[dataSize];
        data[0] = getPageLayoutOptionFlags(pageLayout);
        data[1] = (byte) pageLayout.getPlaceStyle().getValue();
        data[2] = (byte) pageLayout.getRouteStyle().getValue();
        data[3] = (byte) pageLayout.getPlaceDepth().getValue();
        writeBoolFlag(data, 4, pageLayout.getPlowCode().getValue());

        data[5] = (byte) pageLayout.getLineJumpCode().getValue();
        data[6] = (byte) pageLayout.getLineJumpStyle().getValue();

        data[7] = (byte) pageLayout.getPageLineJumpDirX().getValue();
        data[8] = (byte) pageLayout.getPageLineJumpDirY().getValue();

        int offset = 0;
        // Same absolute-position scheme as the ruler grid: these fields start 9 bytes apart, from
        // 10 to 73.
        writeOptionalDouble(data, offset = 10, pageLayout.getLineToNodeX().getUfe().getUnit(),
                pageLayout.getLineToNodeX().getValue(), 64);
        writeOptionalDouble(data, offset = 19, pageLayout.getLineToNodeY().getUfe().getUnit(),
                pageLayout.getLineToNodeY().getValue(), 64);
        writeOptionalDouble(data, offset = 28, pageLayout.getBlockSizeX().getUfe().getUnit(),
                pageLayout.getBlockSizeX().getValue(), 64);
        writeOptionalDouble(data, offset = 37, pageLayout.getBlockSizeY().getUfe().getUnit(),
                pageLayout.getBlockSizeY().getValue(), 64);
        writeOptionalDouble(data, offset = 46, pageLayout.getAvenueSizeX().getUfe().getUnit(),
                pageLayout.getAvenueSizeX().getValue(), 64);
        writeOptionalDouble(data, offset = 55, pageLayout.getAvenueSizeY().getUfe().getUnit(),
                pageLayout.getAvenueSizeY().getValue(), 64);
        writeOptionalDouble(data, offset = 64, pageLayout.getLineToLineX().getUfe().getUnit(),
                pageLayout.getLineToLineX().getValue(), 64);
        writeOptionalDouble(data, offset = 73, pageLayout.getLineToLineY().getUfe().getUnit(),
                pageLayout.getLineToLineY().getValue(), 64);
        // From here on offset stays 81, so the bytes below land at 97 to 101 and 137 to 141. The
        // entries start at 81 + 63 = 144, the fixed size counted in dataSize.
        writeDouble(data, offset = 81, pageLayout.getLineJumpFactorX().getValue());
        writeDouble(data, offset + 8, pageLayout.getLineJumpFactorY().getValue());

        data[offset + 16] = (byte) pageLayout.getLineAdjustFrom().getValue();
        data[offset + 17] = (byte) pageLayout.getLineAdjustTo().getValue();

        data[offset + 18] = (byte) pageLayout.getPlaceFlip().getValue();
        data[offset + 19] = (byte) pageLayout.getLineRouteExt().getValue();
        writeBoolFlag(data, offset + 20, pageLayout.getPageShapeSplit().getValue());

        data[offset + 56] = 1;
        data[offset + 57] = getPageLayoutFlags(pageLayout);
        data[offset + 58] = getPageLayoutTriggerFlags(pageLayout);
        data[offset + 59] = (byte) (buildLayoutMaskLow(pageLayout));
        data[offset + 60] = (byte) (buildLayoutMaskHigh(pageLayout));
        writeEntries(data, offset + 63, mEntries);

        rec.setData(data);
        rec.setTrailer(new byte[4]);
        return rec;
    }

    /**
     * 0x1F sets bits 0 to 4, one per cell checked below. A cell's bit is cleared when it has
     * formula text.
     */
    private static byte getPageLayoutFlags(PageLayout pageLayout) {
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

    /**
     * All eight bits start set, so the literal needs the (byte) cast. Each &= narrows implicitly
     * back to byte.
     */
    private static byte getPageLayoutTriggerFlags(PageLayout pageLayout) {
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

}
