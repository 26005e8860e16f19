package com.aspose.diagram;

import com.aspose.diagram.common.convert.ByteConverter;
import com.aspose.diagram.codec.IntFormatter;

import java.util.ArrayList;

// Builds the binary records for character, paragraph, tab and print-property data,
// together with the page-layout flag masks.
class ShapeRecordEncoder {

    private static int[] flagCodes = {
        215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135
    };

    // Starts with all bits set and clears one bit for each cell whose formula has text.
    private static byte buildLayoutMaskLow(PageLayout filler) {
        // Each true check clears its own bit, bit 0 through bit 7. With only BlockSizeX and
        // LineToLineY set, the result is 255 & 251 & 127 = 123.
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

    /**
     * Same scheme as the low mask for the remaining seven cells. It starts at 127, so bit 7 is
     * always clear and only bits 0 to 6 can change.
     */
    private static byte buildLayoutMaskHigh(PageLayout filler) {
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

    /**
     * Collects a formula reference for every page-layout cell, each under a fixed index. The
     * indices run 0 to 4 and then 8 to 30; 5 to 7 are never used. The index is tied to the cell,
     * not to its place in the list, so reordering these calls must keep each pair intact.
     */
    private static ArrayList collectPageLayoutFlags(FormulaCompiler fc, PageLayout filler) throws Exception {
        ArrayList flags = new ArrayList();
        addFormulaRef(fc, flags, filler.getResizePage().getUfe().getF(), 0);
        addFormulaRef(fc, flags, filler.getEnableGrid().getUfe().getF(), 1);
        addFormulaRef(fc, flags, filler.getDynamicsOff().getUfe().getF(), 2);
        addFormulaRef(fc, flags, filler.getCtrlAsInput().getUfe().getF(), 3);
        addFormulaRef(fc, flags, filler.getAvoidPageBreaks().getUfe().getF(), 4);
        addFormulaRef(fc, flags, filler.getPlaceStyle().getUfe().getF(), 8);
        addFormulaRef(fc, flags, filler.getRouteStyle().getUfe().getF(), 9);
        addFormulaRef(fc, flags, filler.getPlaceDepth().getUfe().getF(), 10);
        addFormulaRef(fc, flags, filler.getPlowCode().getUfe().getF(), 11);
        addFormulaRef(fc, flags, filler.getLineJumpCode().getUfe().getF(), 12);
        addFormulaRef(fc, flags, filler.getLineJumpStyle().getUfe().getF(), 13);
        addFormulaRef(fc, flags, filler.getPageLineJumpDirX().getUfe().getF(), 14);
        addFormulaRef(fc, flags, filler.getPageLineJumpDirY().getUfe().getF(), 15);
        addFormulaRef(fc, flags, filler.getLineToNodeX().getUfe().getF(), 16);
        addFormulaRef(fc, flags, filler.getLineToNodeY().getUfe().getF(), 17);
        addFormulaRef(fc, flags, filler.getBlockSizeX().getUfe().getF(), 18);
        addFormulaRef(fc, flags, filler.getBlockSizeY().getUfe().getF(), 19);
        addFormulaRef(fc, flags, filler.getAvenueSizeX().getUfe().getF(), 20);
        addFormulaRef(fc, flags, filler.getAvenueSizeY().getUfe().getF(), 21);
        addFormulaRef(fc, flags, filler.getLineToLineX().getUfe().getF(), 22);
        addFormulaRef(fc, flags, filler.getLineToLineY().getUfe().getF(), 23);
        addFormulaRef(fc, flags, filler.getLineJumpFactorX().getUfe().getF(), 24);
        addFormulaRef(fc, flags, filler.getLineJumpFactorY().getUfe().getF(), 25);
        addFormulaRef(fc, flags, filler.getLineAdjustFrom().getUfe().getF(), 26);
        addFormulaRef(fc, flags, filler.getLineAdjustTo().getUfe().getF(), 27);
        addFormulaRef(fc, flags, filler.getPlaceFlip().getUfe().getF(), 28);
        addFormulaRef(fc, flags, filler.getLineRouteExt().getUfe().getF(), 29);
        addFormulaRef(fc, flags, filler.getPageShapeSplit().getUfe().getF(), 30);
        return flags;
    }

    /**
     * The record is a fixed 88-byte block followed by variable entries. Fields the Char leaves
     * undefined keep the zero the new array starts with. resolveCharStyle fills themed and default
     * cells and the color's actual index, so it is expected to run before this.
     */
    static BinaryRecord buildCharRecord(Char ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        ArrayList flags = collectCharFlags(fc, ch);
        ArrayList shapeEntries = ShapeEntryCollector.collect(ch.defaultShape);
        // The buffer must hold the fixed block and both entry lists exactly. The two sums must
        // match what writeEntries writes below, or the tail is cut short or left zero-padded.
        int payloadLength = 88 + sumSizes(flags) + sumSizes(shapeEntries);
        record.setHeader(new RecordHeader(relId, payloadLength, 148, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        byte[] fontBytes = ByteConverter.shortToBytes((short) ch.getFont().getValue());
        System.arraycopy(fontBytes, 0, payload, 4, 2);
        // The RGB bytes start at 7 and the color's actual index goes in the byte just before them,
        // at 6. Transparency follows at 10.
        int rgbIndex = 7;
        byte[] colorBytes = ByteReader.toColorBytes(ch.getColor().getValue());
        System.arraycopy(colorBytes, 0, payload, rgbIndex, colorBytes.length);
        payload[rgbIndex - 1] = (byte) ch.getColor().getActualIndex();
        // Transparency is scaled to a 0 to 255 byte and truncated, so 0.5 becomes 127, not 128.
        payload[10] = (byte) (ch.getColorTrans().getValue() * 255.0);
        int fontScale;
        byte[] fsBytes;
        // Style, case and position are written only when defined. Otherwise bytes 11 to 13 stay 0.
        if (!ch.getStyle().isUndefined()) {
            payload[11] = (byte) ch.getStyle().getValue();
        }
        if (!ch.getCase().isUndefined()) {
            payload[12] = (byte) ch.getCase().getValue();
        }
        if (!ch.getPos().isUndefined()) {
            payload[13] = (byte) ch.getPos().getValue();
        }
        // Scale is stored times 10000, so 1.0 is written as 10000. Only the first two of the four
        // int bytes are copied. Any value above 65535 (a scale above 6.5535) cannot be held in
        // that field.
        fontScale = (int) (ch.getFontScale().getValue() * 10000.0);
        fsBytes = ByteConverter.intToBytes(fontScale);
        System.arraycopy(fsBytes, 0, payload, 14, 2);
        writeOptionalDouble(payload, 18, ch.getSize().getUfe().getUnit(), ch.getSize().getValue(), 48);
        byte charFlags = buildCharFlags(ch);
        payload[26] = charFlags;
        // Letterspace is stored times 1440 as a short, so 0.5 becomes 720. Anything past 32767
        // (about 22.75) wraps when cast.
        byte[] letterSpace = ByteConverter.shortToBytes((short) (ch.getLetterspace().getValue() * 1440.0));
        System.arraycopy(letterSpace, 0, payload, 27, 2);
        byte[] asianFont = ByteConverter.shortToBytes((short) ch.getAsianFont().getValue());
        System.arraycopy(asianFont, 0, payload, 37, 2);
        byte[] complexFont = ByteConverter.shortToBytes((short) ch.getComplexScriptFont().getValue());
        System.arraycopy(complexFont, 0, payload, 39, 2);
        // A default LocalizeFont leaves byte 41 at 0.
        if (!ch.getLocalizeFont().isDefault()) {
            payload[41] = (byte) ch.getLocalizeFont().getValue();
        }
        writeOptionalDouble(payload, 43, ch.getComplexScriptSize().getUfe().getUnit(), ch.getComplexScriptSize().getValue(), 33);
        byte[] langId = ByteConverter.shortToBytes((short) ch.getLangID().getValue());
        System.arraycopy(langId, 0, payload, 69, 2);
        payload[79] = (byte) 1;
        // Shape entries go first and the formula flags follow at the offset writeEntries returns.
        // A reader sees them in this order.
        int offset = writeEntries(payload, 88, shapeEntries);
        writeEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    /**
     * The index is the cell's fixed slot, not its position in the list. Slot 12, slots 18 to 50
     * and slots 55 to 56 are skipped. Locale gets a slot here even though the fixed block has no
     * field for it.
     */
    private static ArrayList collectCharFlags(FormulaCompiler fc, Char ch) throws Exception {
        ArrayList flags = new ArrayList();
        addFormulaRef(fc, flags, ch.getFont().getUfe().getF(), 0);
        addFormulaRef(fc, flags, ch.getColor().getUfe().getF(), 1);
        addFormulaRef(fc, flags, ch.getStyle().getUfe().getF(), 2);
        addFormulaRef(fc, flags, ch.getCase().getUfe().getF(), 3);
        addFormulaRef(fc, flags, ch.getPos().getUfe().getF(), 4);
        addFormulaRef(fc, flags, ch.getFontScale().getUfe().getF(), 5);
        addFormulaRef(fc, flags, ch.getLocale().getUfe().getF(), 6);
        addFormulaRef(fc, flags, ch.getSize().getUfe().getF(), 7);
        addFormulaRef(fc, flags, ch.getDblUnderline().getUfe().getF(), 8);
        addFormulaRef(fc, flags, ch.getOverline().getUfe().getF(), 9);
        addFormulaRef(fc, flags, ch.getStrikethru().getUfe().getF(), 10);
        addFormulaRef(fc, flags, ch.getHighlight().getUfe().getF(), 11);
        addFormulaRef(fc, flags, ch.getDoubleStrikethrough().getUfe().getF(), 13);
        addFormulaRef(fc, flags, ch.getRTLText().getUfe().getF(), 14);
        addFormulaRef(fc, flags, ch.getUseVertical().getUfe().getF(), 15);
        addFormulaRef(fc, flags, ch.getLetterspace().getUfe().getF(), 16);
        addFormulaRef(fc, flags, ch.getColorTrans().getUfe().getF(), 17);
        addFormulaRef(fc, flags, ch.getAsianFont().getUfe().getF(), 51);
        addFormulaRef(fc, flags, ch.getComplexScriptFont().getUfe().getF(), 52);
        addFormulaRef(fc, flags, ch.getLocalizeFont().getUfe().getF(), 53);
        addFormulaRef(fc, flags, ch.getComplexScriptSize().getUfe().getF(), 54);
        addFormulaRef(fc, flags, ch.getLangID().getUfe().getF(), 57);
        return flags;
    }

    /**
     * For every property that is themed or default, both value and unit are copied from
     * themeFallback. Properties with their own value are left alone. The unit is copied too, so
     * the value is read in the fallback's unit.
     */
    static void resolveCharStyle(Char target, Char themeFallback, Diagram doc) {
        if (target.getFont().isThemed() || target.getFont().isDefault()) {
            target.getFont().setValue(themeFallback.getFont().getValue());
            target.getFont().getUfe().setUnit(themeFallback.getFont().getUfe().getUnit());
        }
        if (target.getColor().isThemed() || target.getColor().isDefault()) {
            target.getColor().setValue(themeFallback.getColor().getValue());
            target.getColor().getUfe().setUnit(themeFallback.getColor().getUfe().getUnit());
        }
        // This must follow the color fallback above, because the fallback may supply the value
        // being resolved. It runs for every color, themed or not, and the actual index is looked
        // up from the resolved value.
        target.getColor().setValue(resolveColorValue(target.getColor().getValue(), doc));
        target.getColor().setActualIndex(doc.getColors().findIndex(target.getColor().getValue()));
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

    /**
     * Same shape as the Char record: a 123-byte fixed block, then shape entries, then formula
     * flags.
     */
    static BinaryRecord buildParaRecord(Para ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        ArrayList flags = collectParaFlags(fc, ch);
        ArrayList shapeEntries = ShapeEntryCollector.collect(ch.shape);
        int payloadLength = 123 + sumSizes(flags) + sumSizes(shapeEntries);
        record.setHeader(new RecordHeader(relId, payloadLength, 149, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        int paraIndent = 5;
        // The indent and spacing slots start 9 bytes apart (5, 14, 23, 32, 41, 50). Bullet font
        // size and text position use the same spacing at 68 and 77.
        writeOptionalDouble(payload, paraIndent, ch.getIndFirst().getUfe().getUnit(), ch.getIndFirst().getValue(), 63);
        writeOptionalDouble(payload, 14, ch.getIndLeft().getUfe().getUnit(), ch.getIndLeft().getValue(), 63);
        writeOptionalDouble(payload, 23, ch.getIndRight().getUfe().getUnit(), ch.getIndRight().getValue(), 63);
        writeOptionalDouble(payload, 32, ch.getSpLine().getUfe().getUnit(), ch.getSpLine().getValue(), 33);
        writeOptionalDouble(payload, 41, ch.getSpBefore().getUfe().getUnit(), ch.getSpBefore().getValue(), 48);
        writeOptionalDouble(payload, 50, ch.getSpAfter().getUfe().getUnit(), ch.getSpAfter().getValue(), 48);
        payload[58] = (byte) ch.getHorzAlign().getValue();
        payload[59] = (byte) ch.getBullet().getValue();
        // Bytes 60 to 63 always hold -3. The BulletStr value itself is never written, only its
        // formula reference in the flags.
        byte[] bulletStrBytes = ByteConverter.intToBytes(-3);
        System.arraycopy(bulletStrBytes, 0, payload, 60, 4);
        payload[64] = (byte) ch.getBulletFont().getValue();
        payload[66] = (byte) ch.getLocalizeBulletFont().getValue();
        writeOptionalDouble(payload, 68, ch.getBulletFontSize().getUfe().getUnit(), ch.getBulletFontSize().getValue(), 33);
        writeOptionalDouble(payload, 77, ch.getTextPosAfterBullet().getUfe().getUnit(), ch.getTextPosAfterBullet().getValue(), 63);
        writeBoolFlag(payload, 85, ch.getFlags().getValue());
        int isTerminator = 118;
        payload[isTerminator] = (byte) 1;
        // The entries start at 123, past the byte set at 118, so the fixed block stays intact.
        int offset = writeEntries(payload, 123, shapeEntries);
        writeEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    private static ArrayList collectParaFlags(FormulaCompiler fc, Para ch) throws Exception {
        ArrayList flags = new ArrayList();
        addFormulaRef(fc, flags, ch.getIndFirst().getUfe().getF(), 0);
        addFormulaRef(fc, flags, ch.getIndLeft().getUfe().getF(), 1);
        addFormulaRef(fc, flags, ch.getIndRight().getUfe().getF(), 2);
        addFormulaRef(fc, flags, ch.getSpLine().getUfe().getF(), 3);
        addFormulaRef(fc, flags, ch.getSpBefore().getUfe().getF(), 4);
        addFormulaRef(fc, flags, ch.getSpAfter().getUfe().getF(), 5);
        addFormulaRef(fc, flags, ch.getHorzAlign().getUfe().getF(), 6);
        addFormulaRef(fc, flags, ch.getBullet().getUfe().getF(), 7);
        addFormulaRef(fc, flags, ch.getBulletStr().getUfe().getF(), 8);
        addFormulaRef(fc, flags, ch.getBulletFont().getUfe().getF(), 9);
        addFormulaRef(fc, flags, ch.getLocalizeBulletFont().getUfe().getF(), 10);
        addFormulaRef(fc, flags, ch.getBulletFontSize().getUfe().getF(), 11);
        addFormulaRef(fc, flags, ch.getTextPosAfterBullet().getUfe().getF(), 12);
        addFormulaRef(fc, flags, ch.getFlags().getUfe().getF(), 13);
        addFormulaRef(fc, flags, ch.getIndFirst().getUfe().getF(), 0);
        return flags;
    }

    /**
     * The tab count picks the record variant. None gives a 7-byte empty record of type 136. One or
     * two give a 29-byte record of type 150. More give a 120-byte record of type 151.
     */
    static BinaryRecord buildTabRecord(TabCollection ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record;
        if (ch.getCount() == 0) {
            record = buildEmptyTabRecord(ch, relId, shapeId);
        } else if (ch.getCount() <= 2) {
            record = buildSmallTabRecord(ch, relId, shapeId);
        } else {
            record = buildLargeTabRecord(ch, relId, shapeId);
        }
        return record;
    }

    /**
     * Each tab takes 11 bytes starting at offset 6. The 120-byte payload fits at most 10 tabs (6 +
     * 10 × 11 = 116); an eleventh would write past its end.
     */
    static BinaryRecord buildLargeTabRecord(TabCollection ch, int relId, short shapeId) throws Exception {
        BinaryRecord record = new BinaryRecord();
        int nameLen = 120;
        record.setHeader(new RecordHeader(relId, nameLen, 151, 0, shapeId, (short) 85));
        byte[] payload = new byte[nameLen];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        payload[4] = (byte) ch.getCount();
        // Byte 5 is skipped and stays 0. The first tab starts at 6.
        int offset = 5 + 1;
        for (int i = 0; i < ch.getCount(); i++) {
            Tab tab = ch.get(i);
            writeOptionalDouble(payload, offset, tab.getPosition().getUfe().getUnit(), tab.getPosition().getValue(), 63);
            payload[offset + 8] = (byte) tab.getAlignment().getValue();
            int leaderOffset = offset + 9;
            // Only the leader's first character code is stored. An empty leader leaves the byte at
            // 0.
            if (tab.getLeader().getValue().length() > 0) {
                payload[leaderOffset] = (byte) IntFormatter.toCharCode(tab.getLeader().getValue());
            }
            offset += 11;
        }
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    /**
     * Two tabs at 11 bytes each, from offset 6, end at byte 28, which fits the 29-byte payload.
     */
    static BinaryRecord buildSmallTabRecord(TabCollection ch, int relId, short shapeId) throws Exception {
        BinaryRecord record = new BinaryRecord();
        int nameLen = 29;
        record.setHeader(new RecordHeader(relId, nameLen, 150, 0, shapeId, (short) 85));
        byte[] payload = new byte[nameLen];
        byte[] valBytes = ByteConverter.intToBytes(ch.getIndex());
        System.arraycopy(valBytes, 0, payload, 0, 4);
        payload[4] = (byte) ch.getCount();
        int offset = 5 + 1;
        for (int i = 0; i < ch.getCount(); i++) {
            Tab tab = ch.get(i);
            writeOptionalDouble(payload, offset, tab.getPosition().getUfe().getUnit(), tab.getPosition().getValue(), 63);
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

    /**
     * The payload is all zeros. Unlike the other tab records, the index is not written.
     */
    static BinaryRecord buildEmptyTabRecord(TabCollection ch, int relId, short shapeId) {
        BinaryRecord record = new BinaryRecord();
        int nameLen = 7;
        record.setHeader(new RecordHeader(relId, nameLen, 136, 0, shapeId, (short) 85));
        record.setPayload(new byte[nameLen]);
        record.setSuffix(new byte[4]);
        return record;
    }

    /**
     * A 72-byte fixed block followed by formula flags. This record has no shape entries, and no
     * item index is written at the start.
     */
    static BinaryRecord buildPrintPropsRecord(PrintProps ch, int relId, short shapeId, FormulaCompiler fc) throws Exception {
        BinaryRecord record = new BinaryRecord();
        ArrayList flags = collectPrintPropsFlags(fc, ch);
        int payloadLength = 72 + sumSizes(flags);
        record.setHeader(new RecordHeader(relId, payloadLength, 200, 0, shapeId, (short) 85));
        byte[] payload = new byte[payloadLength];
        // The four margin slots are 9 bytes apart (1, 10, 19, 28), matching the other optional
        // doubles.
        writeOptionalDouble(payload, 1, ch.getPageLeftMargin().getUfe().getUnit(), ch.getPageLeftMargin().getValue(), 63);
        writeOptionalDouble(payload, 10, ch.getPageRightMargin().getUfe().getUnit(), ch.getPageRightMargin().getValue(), 63);
        writeOptionalDouble(payload, 19, ch.getPageTopMargin().getUfe().getUnit(), ch.getPageTopMargin().getValue(), 63);
        writeOptionalDouble(payload, 28, ch.getPageBottomMargin().getUfe().getUnit(), ch.getPageBottomMargin().getValue(), 63);
        // The scales are plain doubles 8 bytes apart, with no slot spacing, so the page counts
        // follow at 52 and 54.
        writeDouble(payload, 36, ch.getScaleX().getValue());
        writeDouble(payload, 44, ch.getScaleY().getValue());
        byte[] pagesXBytes = ByteConverter.shortToBytes((short) ch.getPagesX().getValue());
        System.arraycopy(pagesXBytes, 0, payload, 52, 2);
        byte[] pagesYBytes = ByteConverter.shortToBytes((short) ch.getPagesY().getValue());
        System.arraycopy(pagesYBytes, 0, payload, 54, 2);
        byte printFlags = buildPrintPropsFlags(ch);
        payload[56] = printFlags;
        payload[57] = (byte) ch.getPrintPageOrientation().getValue();
        byte[] paperKindBytes = ByteConverter.shortToBytes((short) ch.getPaperKind().getValue());
        System.arraycopy(paperKindBytes, 0, payload, 58, 2);
        byte[] paperSourceBytes = ByteConverter.shortToBytes((short) ch.getPaperSource().getValue());
        System.arraycopy(paperSourceBytes, 0, payload, 60, 2);
        int isTerminator = 68;
        payload[isTerminator] = (byte) 1;
        // The flags go at 72, right after the fixed block, past the byte set at 68.
        int offset = 72;
        writeEntries(payload, offset, flags);
        record.setPayload(payload);
        record.setSuffix(new byte[4]);
        return record;
    }

    /**
     * The slots run 0 to 11 and then 16 to 18; 12 to 15 are never used. Each index stays tied to
     * its cell.
     */
    private static ArrayList collectPrintPropsFlags(FormulaCompiler fc, PrintProps ch) throws Exception {
        ArrayList flags = new ArrayList();
        addFormulaRef(fc, flags, ch.getPageLeftMargin().getUfe().getF(), 0);
        addFormulaRef(fc, flags, ch.getPageRightMargin().getUfe().getF(), 1);
        addFormulaRef(fc, flags, ch.getPageTopMargin().getUfe().getF(), 2);
        addFormulaRef(fc, flags, ch.getPageBottomMargin().getUfe().getF(), 3);
        addFormulaRef(fc, flags, ch.getScaleX().getUfe().getF(), 4);
        addFormulaRef(fc, flags, ch.getScaleY().getUfe().getF(), 5);
        addFormulaRef(fc, flags, ch.getPagesX().getUfe().getF(), 6);
        addFormulaRef(fc, flags, ch.getPagesY().getUfe().getF(), 7);
        addFormulaRef(fc, flags, ch.getCenterX().getUfe().getF(), 8);
        addFormulaRef(fc, flags, ch.getCenterY().getUfe().getF(), 9);
        addFormulaRef(fc, flags, ch.getOnPage().getUfe().getF(), 10);
        addFormulaRef(fc, flags, ch.getPrintGrid().getUfe().getF(), 11);
        addFormulaRef(fc, flags, ch.getPrintPageOrientation().getUfe().getF(), 16);
        addFormulaRef(fc, flags, ch.getPaperKind().getUfe().getF(), 17);
        addFormulaRef(fc, flags, ch.getPaperSource().getUfe().getF(), 18);
        return flags;
    }

}
