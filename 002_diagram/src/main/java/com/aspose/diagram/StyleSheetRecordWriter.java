/*
 * Serializes a style sheet collection into a flat stream of binary records. buildRecords creates
 * the whole list first: a document record holding the top-level count, then for each sheet a style
 * record, a property-group record and one record per non-default section, and indexed groups for
 * its chars, paras and tabs. An extra list record is inserted when needsExtraRecord finds a named
 * sheet at index 4 or later. The counting helpers repeat the conditions in buildRecords, so the
 * counts in the headers match the records that are emitted. writeRecords then writes the records
 * and flushes.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.Iterator;

class StyleSheetRecordWriter {
    /**
     * Only keeps the references; nothing is written until writeRecords is called.
     */
    public StyleSheetRecordWriter(StyleSheetCollection sheets, StreamWrapper output, FormulaCompiler context) {
        this.sheets = sheets;
        this.output = output;
        this.context = context;
    }

    /**
     * Null entries are skipped, and only getTotalLength bytes of each encoded record are written.
     */
    void writeRecords() throws Exception {
        java.util.ArrayList records = this.buildRecords();

        for (BinaryRecord record : (Iterable<BinaryRecord>) records) {
            if (record == null) {
                continue;
            }

            byte[] bytes = record.toBytes();
            this.output.write(bytes, 0, record.getTotalLength());
        }

        this.output.flush();
    }

    /**
     * The top-level count is the number of sheets, plus one when the extra record is needed.
     */
    private java.util.ArrayList buildRecords() throws Exception {
        java.util.ArrayList list = new java.util.ArrayList();
        int count = this.sheets.getCount();
        boolean includeExtras = this.needsExtraRecord();
        if (includeExtras) {
            count++;
        }

        list.add(this.createDocumentRecord(count));

        int recordId = 0;
        boolean extraWritten = false;
        for (int i = 0; i < this.sheets.getCount(); i++) {
            // This fires at i = 5, so the extra record takes id 5 and sheet i gets id i+1, which
            // matches the shift in createExtraRecord.
            if (recordId == 5 && includeExtras) {
                list.add(this.createExtraRecord(recordId++));
                extraWritten = true;
            }

            StyleSheet sheet = this.sheets.get(i);
            // Groups within a sheet are numbered from 0: the property group first, then the chars,
            // paras and tabs groups that are non-empty.
            int subIndex = 0;

            int subCount = this.countSubRecords(sheet);
            list.add(this.createStyleRecord(sheet, recordId++, subCount));

            int propCount = this.countPropertyRecords(sheet);
            list.add(ShapeRecordEncoder.createIndexedRecord(104, subIndex++, (short) 2, propCount));

            // These checks fix the order of the property records in the stream and must stay the
            // same as in countPropertyRecords.
            int propId = 0;
            if (!sheet.getStyleProp().isDefault()) {
                list.add(ShapeRecordEncoder.buildStyleProps(sheet.getStyleProp(), propId++, (short) 3, this.context));
            }

            if (!sheet.getLine().isDefault()) {
                list.add(ShapeRecordEncoder.createLineRecord(sheet.getLine(), propId++, (short) 3, this.context));
            }

            if (!sheet.getFill().isDefault()) {
                list.add(ShapeRecordEncoder.buildFillRecord(sheet.getFill(), propId++, (short) 3, this.context));
            }

            if (!sheet.getTextBlock().isDefault()) {
                list.add(ShapeRecordEncoder.buildTextBlockRecord(sheet.getTextBlock(), propId++, (short) 3, this.context));
            }

            if (!sheet.getProtection().isDefault()) {
                list.add(ShapeRecordEncoder.createProtectionRecord(sheet.getProtection(), propId++, (short) 3, this.context));
            }

            if (!sheet.getMisc().isDefault()) {
                list.add(ShapeRecordEncoder.buildShapeRecord(null, sheet.getMisc(), propId++, (short) 3, this.context));
            }

            if (!sheet.getEvent().isDefault()) {
                list.add(ShapeRecordEncoder.buildEventRecord(null, sheet.getEvent(), propId++, (short) 3, this.context));
            }

            if (!sheet.getHelp().isDefault()) {
                list.add(ShapeRecordEncoder.buildHelpRecord(sheet.getHelp(), propId++, (short) 3));
            }

            if (!sheet.getUser().isDefault()) {
                list.add(ShapeRecordEncoder.buildUserRecord(sheet.getUser(), propId++, (short) 3));
            }

            if (!sheet.getRulerGrid().isDefault()) {
                list.add(ShapeRecordEncoder.buildRulerGridRecord(sheet.getRulerGrid(), propId++, (short) 3, this.context));
            }

            if (!sheet.getImage().isDefault()) {
                list.add(ShapeRecordEncoder.buildImageRecord(sheet.getImage(), propId++, (short) 3, this.context));
            }

            if (!sheet.getGroup().isDefault()) {
                list.add(ShapeRecordEncoder.buildGroupRecord(sheet.getGroup(), propId++, (short) 3, this.context));
            }

            if (!sheet.getLayout().isDefault()) {
                list.add(ShapeRecordEncoder.createLayoutRecord(sheet.getLayout(), propId++, (short) 3, this.context));
            }

            if (!sheet.getPageLayout().isDefault()) {
                list.add(ShapeRecordEncoder.buildPageLayoutRecord(sheet.getPageLayout(), propId++, (short) 3, this.context));
            }

            if (!sheet.getPrintProps().isDefault()) {
                list.add(ShapeRecordEncoder.buildPrintPropsRecord(sheet.getPrintProps(), propId++, (short) 3, this.context));
            }

            if (!sheet.getMisc().isDefault()) {
                list.add(ShapeRecordEncoder.buildShapeRecord(null, sheet.getMisc(), propId++, (short) 3, this.context));
            }

            // Empty collections produce no group header and no records; otherwise the header
            // carries the item count and the items are numbered from 0.
            if (sheet.getChars().getCount() > 0) {
                CharCollection chars = sheet.getChars();
                list.add(ShapeRecordEncoder.createIndexedRecord(105, subIndex++, (short) 2, chars.getCount()));
                int charId = 0;

                Iterator iterator = chars.iterator();
                while (iterator.hasNext()) {
                    list.add(ShapeRecordEncoder.buildCharRecord((Char) iterator.next(), charId++, (short) 3, this.context));
                }
            }

            if (sheet.getParas().getCount() > 0) {
                list.add(ShapeRecordEncoder.createIndexedRecord(106, subIndex++, (short) 2, sheet.getParas().getCount()));
                int paraId = 0;

                Iterator iterator = sheet.getParas().iterator();
                while (iterator.hasNext()) {
                    list.add(ShapeRecordEncoder.buildParaRecord((Para) iterator.next(), paraId++, (short) 3, this.context));
                }
            }

            if (sheet.getTabsCollection().getCount() > 0) {
                list.add(ShapeRecordEncoder.createIndexedRecord(107, subIndex++, (short) 2, sheet.getTabsCollection().getCount()));
                int tabId = 0;

                Iterator iterator = sheet.getTabsCollection().iterator();
                while (iterator.hasNext()) {
                    list.add(ShapeRecordEncoder.buildTabRecord((TabCollection) iterator.next(), tabId++, (short) 3, this.context));
                }
            }
        }

        // With exactly five sheets, the loop ends before reaching id 5, so the extra record is
        // appended here with id 5.
        if (includeExtras && !extraWritten) {
            list.add(this.createExtraRecord(recordId++));
        }

        return list;
    }

    /**
     * Counts 1 for the property group plus 1 for each non-empty collection. Example: non-empty
     * chars and tabs give 3.
     */
    private int countSubRecords(StyleSheet sheet) {
        int subCount = 1;
        if (sheet.getChars().getCount() > 0) {
            subCount++;
        }

        if (sheet.getParas().getCount() > 0) {
            subCount++;
        }

        if (sheet.getTabsCollection().getCount() > 0) {
            subCount++;
        }

        return subCount;
    }

    /**
     * Must test the same sections as buildRecords, because this value goes into the group header
     * that precedes them.
     */
    private int countPropertyRecords(StyleSheet sheet) {
        int count = 0;
        if (!sheet.getStyleProp().isDefault()) {
            count++;
        }

        if (!sheet.getLine().isDefault()) {
            count++;
        }

        if (!sheet.getFill().isDefault()) {
            count++;
        }

        if (!sheet.getTextBlock().isDefault()) {
            count++;
        }

        if (!sheet.getProtection().isDefault()) {
            count++;
        }

        if (!sheet.getMisc().isDefault()) {
            count++;
        }

        if (!sheet.getEvent().isDefault()) {
            count++;
        }

        if (!sheet.getHelp().isDefault()) {
            count++;
        }

        if (!sheet.getUser().isDefault()) {
            count++;
        }

        if (!sheet.getRulerGrid().isDefault()) {
            count++;
        }

        if (!sheet.getImage().isDefault()) {
            count++;
        }

        if (!sheet.getGroup().isDefault()) {
            count++;
        }

        if (!sheet.getLayout().isDefault()) {
            count++;
        }

        if (!sheet.getPageLayout().isDefault()) {
            count++;
        }

        if (!sheet.getPrintProps().isDefault()) {
            count++;
        }

        if (!sheet.getMisc().isDefault()) {
            count++;
        }

        return count;
    }

    /**
     * The header, the 28-byte payload (first byte 28) and the first 4 bytes of the 8-byte prefix
     * all carry the top-level record count. The 4-byte suffix stays zero.
     */
    private BinaryRecord createDocumentRecord(int count) {
        BinaryRecord record = new BinaryRecord();
        RecordHeader header = new RecordHeader(-1, 28, 26, count, (short) 0, (short) 0);
        record.setHeader(header);

        byte[] buffer = new byte[28];
        buffer[0] = 28;
        record.setPayload(buffer);

        byte[] prefix = new byte[8];
        System.arraycopy(ByteConverter.toBytes(count), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);
        return record;
    }

    /**
     * Payload offsets 10 through 50 are each filled with -1. The fill, line and text style IDs
     * then overwrite offsets 34, 42 and 50 when those styles are set. The header and the prefix
     * carry subCount.
     */
    private BinaryRecord createStyleRecord(StyleSheet sheet, int count, int subCount) {
        BinaryRecord record = new BinaryRecord();
        RecordHeader header = new RecordHeader(sheet.getID(), 68, 74, subCount, (short) 1, (short) 84);
        record.setHeader(header);

        byte[] buffer = new byte[68];
        buffer[0] = 68;

        for (int i = 10; i < 54; i += 4) {
            System.arraycopy(ByteConverter.toBytes(-1), 0, buffer, i, 4);
        }

        if (sheet.getLineStyle() != null) {
            System.arraycopy(ByteConverter.toBytes(sheet.getLineStyle().getID()), 0, buffer, 42, 4);
        }

        if (sheet.getFillStyle() != null) {
            System.arraycopy(ByteConverter.toBytes(sheet.getFillStyle().getID()), 0, buffer, 34, 4);
        }

        if (sheet.getTextStyle() != null) {
            System.arraycopy(ByteConverter.toBytes(sheet.getTextStyle().getID()), 0, buffer, 50, 4);
        }

        record.setPayload(buffer);
        byte[] prefix = new byte[8];
        System.arraycopy(ByteConverter.toBytes(subCount), 0, prefix, 0, 4);
        record.setPrefix(prefix);

        byte[] suffix = new byte[4];
        record.setSuffix(suffix);
        return record;
    }

    /**
     * True only when some sheet at index 4 or later has a nameUIndex other than -1.
     */
    private boolean needsExtraRecord() {
        boolean needsExtra = false;
        if (this.sheets.getCount() > 4) {
            for (int i = 4; i < this.sheets.getCount(); i++) {
                if (this.sheets.get(i).nameUIndex != -1) {
                    needsExtra = true;
                    break;
                }
            }
        }

        return needsExtra;
    }

    /**
     * Lists the sheets from index 4 on that have a nameUIndex, using their record ids.
     */
    private BinaryRecord createExtraRecord(int count) {
        java.util.ArrayList<IdEntry> entries = new java.util.ArrayList<IdEntry>();
        if (this.sheets.getCount() > 4) {
            for (int i = 4; i < this.sheets.getCount(); i++) {
                StyleSheet sheet = this.sheets.get(i);
                // the extra record takes slot 5, so later sheets move up by one
                int index = i;
                if (index >= 5) {
                    ++index;
                }

                // Sheets whose nameUIndex is -1 are left out, so the list can have fewer entries
                // than sheets.
                if (sheet.nameUIndex != -1) {
                    CollectionUtils.addAndGetIndex(entries, new IdEntry(index, sheet.nameUIndex, sheet.nameIndex));
                }
            }
        }

        // Here count is this record's own id, as passed from buildRecords.
        return ShapeRecordEncoder.buildListRecord(count, (short) 1, entries);
    }

    private StreamWrapper output;
    private StyleSheetCollection sheets;
    /**
     * Passed to the section encoders that take a formula context.
     */
    private FormulaCompiler context;
    ShapeNode owner;
}
