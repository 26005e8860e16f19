/*
 * Serializes a sheet as a fixed sequence of binary records. The sequence is a list header, a style
 * record, an indexed record, document properties, optional user and reviewer blocks, then name
 * references and the gesture-format shape's records. buildRecords assembles the list, and
 * writeRecords writes each non-null record's bytes up to its total length, then flushes once. A
 * running list counter numbers list-type records as they are added, so whether the user block is
 * present shifts the index given to the reviewer block.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds binary records for a sheet.
 * Handles list, style, document properties, users, reviewers, and shape records.
 */
class SheetRecordBuilder {
    private DocumentSheet sheet;
    private StreamWrapper writer;
    private FormulaCompiler context;

    ShapeNode records;
    
    public SheetRecordBuilder(DocumentSheet sheet, StreamWrapper writer, FormulaCompiler context) {
        this.sheet = sheet;
        this.writer = writer;
        this.context = context;
    }

    void writeRecords() throws Exception {
        ArrayList records = buildRecords();

        for (BinaryRecord r : (ArrayList<BinaryRecord>)records)
            if (r != null)
                writer.write(r.toBytes(), 0, r.getTotalLength());

        writer.flush();
    }
    
    /**
     * The header list names ids 0 to 2. The style record receives the section count: 1, plus one
     * each for non-empty users and reviewers.
     */
    ArrayList buildRecords() throws Exception {
        ArrayList recs = new ArrayList();
        int[] ids = {0, 1, 2};
        recs.add(buildListRecord(ids, 3));

        int count = countUsersAndReviewers();
        recs.add(buildStyleRecord(0, count));

        int list = 0;
        // nextRecordId returns 1, so the indexed record carries element 1 and list index 0.
        int elem = nextRecordId();
        recs.add(ShapeRecordEncoder.createIndexedRecord(0x68, list++, (short)2, elem));

        elem = 0;
        DocProps dp = sheet.getDocProps();
        recs.add(ShapeRecordEncoder.buildDocPropsRecord(dp, elem++, (short)3));

        // User IDs feed the max-id record, and each user then gets its own record keyed by its ID.
        if (sheet.getUsers().getCount() > 0) {
            ids = new int[sheet.getUsers().getCount()];
            for (int i = 0; i < sheet.getUsers().getCount(); i++)
                ids[i] = sheet.getUsers().get(i).getID();

            recs.add(ShapeRecordEncoder.buildMaxIdRecord(list++, (short)2, ids));
            elem = 0;
            ArrayList mappings = new ArrayList();

            for (User user : sheet.getUsers()) {
                // Users with a nameUIndex of -1 get no mapping. The mapping record is only added when
                // at least one user has one.
                if (user.nameUIndex != -1) {
                    CollectionUtils.addAndGetIndex(mappings,
                            new IdEntry(user.getID(), user.nameUIndex, user.nameIndex));
                }
            }

            if (mappings.size() > 0)
                recs.add(ShapeRecordEncoder.buildListRecord(elem++, (short)3, mappings));

            for (User user : sheet.getUsers())
                recs.add(ShapeRecordEncoder.buildUserRecord(user, user.getID(), (short)3));

        }

        // Reviewers are numbered by position 0..n-1, not by a stored ID. The array record gets
        // list index 1 when there were no users and 2 otherwise.
        if (sheet.getReviewers().getCount() > 0) {
            ids = new int[sheet.getReviewers().getCount()];
            for (int i = 0; i < sheet.getReviewers().getCount(); i++)
                ids[i] = i;

            recs.add(ShapeRecordEncoder.createArrayRecord(0x74, list++, (short)2, ids));
            elem = 0;
            int del = 0;

            Iterator iterator = sheet.getReviewers().iterator();
            while (iterator.hasNext())
                recs.add(ShapeRecordEncoder.buildReviewer((Reviewer)iterator.next(), del++, (short)3, sheet.getDiagram()));
        }

        // The reference list pairs the sheet with id 0 and the gesture-format shape with id 2,
        // each with its two name indices. The shape's own records follow, built under its ID.
        ArrayList refs = new ArrayList();
        CollectionUtils.addAndGetIndex(refs, new IdEntry(0, sheet.nameUIndex, sheet.nameIndex));

        Shape shape = ShapeRecordEncoder.getGestureFormatShape();
        CollectionUtils.addAndGetIndex(refs, new IdEntry(2, shape.nameUIndex, shape.nameIndex));

        recs.add(ShapeRecordEncoder.buildListRecord(1, (short)1, refs));
        recs.addAll(new ShapeRecordBuilder(shape, null, context).buildRecords((int)shape.getID(), (short)1));
        
        return recs;
    }

    /**
     * Gives 1, 2 or 3. For example, users present and no reviewers gives 2.
     */
    private int countUsersAndReviewers() {
        int count = 1;
        if (sheet.getUsers().getCount() > 0)
            count++;

        if (sheet.getReviewers().getCount() > 0)
            count++;

        return count;
    }

    private int nextRecordId() {
        int id = 0;
        id++;
        return id;
    }

    /**
     * The payload is 28 bytes plus 4 per number, since 8 + (n - 2) * 4 equals 4n, so {0, 1, 2}
     * gives 40. Bytes 4..7 hold ids * 4 (12 for 3); when numbers exist, bytes 24..27 hold their
     * count and 28..31 hold ids. The 8-byte prefix holds the last two numbers, or a single number
     * in its second half. The 4-byte suffix is zero.
     */
    private BinaryRecord buildListRecord(int[] nums, int ids) {
        BinaryRecord r = new BinaryRecord();
        int dataSize = 28;

        if (nums.length == 1) {
            dataSize += 4;
        } else if (nums.length > 1) {
            dataSize += 8 + (nums.length - 2) * 4;
        }

        r.setHeader(new RecordHeader(-1, dataSize, 0x31, ids, (short)0, (short)0));
        byte[] data = new byte[dataSize];
        data[0] = 28;

        byte[] f = ByteConverter.getBytes(ids * 4);
        System.arraycopy(f, 0, data, 4, 4);

        if (nums.length > 0) {
            f = ByteConverter.getBytes(nums.length);
            System.arraycopy(f, 0, data, 24, 4);

            f = ByteConverter.getBytes(ids);
            System.arraycopy(f, 0, data, 28, 4);
        }

        if (nums.length > 1)
            ShapeRecordEncoder.writeIntArray(data, 36, nums);

        r.setPayload(data);
        byte[] index = new byte[8];

        if (nums.length == 1) {
            f = ByteConverter.getBytes(nums[0]);
            System.arraycopy(f, 0, index, 4, 4);
        } else if (nums.length > 1) {
            f = ByteConverter.getBytes(nums[nums.length - 2]);
            System.arraycopy(f, 0, index, 0, 4);

            f = ByteConverter.getBytes(nums[nums.length - 1]);
            System.arraycopy(f, 0, index, 4, 4);
        }

        r.setPrefix(index);

        byte[] foot = new byte[4];
        r.setSuffix(foot);

        return r;
    }

    private BinaryRecord buildStyleRecord(int count, int ids) {
        BinaryRecord record = new BinaryRecord();
        int len = 68;

        record.setHeader(new RecordHeader(count, len, 0x4F, ids, (short)1, (short)0x54));
        byte[] data = new byte[len];
        data[0] = 68;

        // Eleven 4-byte slots from offset 10 through 53 start at -1. The line, fill and text style
        // IDs then overwrite the slots at 42, 34 and 50, and 0 is written there when that style is
        // absent.
        for (int i = 10; i < 54; i += 4) {
            byte[] bytes = ByteConverter.getBytes(-1);
            System.arraycopy(bytes, 0, data, i, 4);
        }

        int id = 0;

        if (sheet.getLineStyle() != null)
            id = sheet.getLineStyle().getID();

        byte[] pos = ByteConverter.getBytes(id);
        System.arraycopy(pos, 0, data, 42, 4);

        id = 0;

        if (sheet.getFillStyle() != null)
            id = sheet.getFillStyle().getID();

        pos = ByteConverter.getBytes(id);
        System.arraycopy(pos, 0, data, 34, 4);

        id = 0;

        if (sheet.getTextStyle() != null)
            id = sheet.getTextStyle().getID();

        pos = ByteConverter.getBytes(id);
        System.arraycopy(pos, 0, data, 50, 4);
        record.setPayload(data);

        // The prefix carries the section count, passed as ids, in its first four bytes; the rest
        // of the prefix and the whole suffix stay zero.
        byte[] bytes = new byte[8];
        pos = ByteConverter.getBytes(ids);
        System.arraycopy(pos, 0, bytes, 0, 4);

        record.setPrefix(bytes);
        byte[] f = new byte[4];
        record.setSuffix(f);

        return record;
    }
}
