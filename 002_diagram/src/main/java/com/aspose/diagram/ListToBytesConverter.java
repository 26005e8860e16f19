/*
 * Builds CellValue records for a shape and packs them into byte blocks. Each factory fills in the
 * shape ID, a section number and, for some, a row index or a value. groupByShapeId then buckets a
 * list of records by group key and encodes each bucket with encodeGroup. A bucket uses the 16-byte
 * extended layout if any of its records is extended, and the 10-byte compact layout otherwise.
 * Both layouts start with a 6-byte header: total size, layout tag, and the key truncated to one
 * byte.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ListToBytesConverter {
    /**
     * The shape ID is cast to int and the section is fixed at 1; the other numbered factories
     * differ only in the section they set.
     */
    public static CellValue createTypeOneRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(1);
        return v;
    }

    public static CellValue createTypeFourRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(4);
        return v;
    }

    public static CellValue createTypeFiveRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(5);
        return v;
    }

    public static CellValue createTypeSeventeenRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(17);
        return v;
    }

    public static CellValue createTypeTwoRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(2);
        return v;
    }

    public static CellValue createTypeThreeRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(3);
        return v;
    }

    public static CellValue createTypeTwelveRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(12);
        return v;
    }

    public static CellValue createTypeElevenRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(11);
        return v;
    }

    public static CellValue createTypeTwentyTwoRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(22);
        return v;
    }

    public static CellValue createTypeFifteenRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(15);
        return v;
    }

    public static CellValue createTypeTwentyThreeRecord(Shape shape) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(23);
        return v;
    }

    /**
     * Section 9, with the row index taken from the control; the section 242, 243, 240 and 244
     * factories below do the same for user, prop, act and hyperlink rows.
     */
    public static CellValue createControlRecord(Shape shape, Control ctrl) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(9);
        v.setRowIndex(ctrl.rowIndex);
        return v;
    }

    /**
     * The section is offset by 10, so index 0 gives 10 and index 3 gives 13; the value is stored
     * and the flag cleared.
     */
    public static CellValue createIndexedRecord(Shape shape, int index, int value) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(10 + index);
        v.setValue(value);
        v.setFlag(false);
        return v;
    }

    /**
     * Like createTypeFourRecord but also stores the value; the three, seven and eight WithValue
     * variants follow the same pattern.
     */
    public static CellValue createTypeFourRecordWithValue(Shape shape, int value) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(4);
        v.setValue(value);
        return v;
    }

    public static CellValue createTypeThreeRecordWithValue(Shape shape, int value) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(3);
        v.setValue(value);
        return v;
    }

    public static CellValue createUserRecord(Shape shape, User formula) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(242);
        v.setRowIndex(formula.rowIndex);
        return v;
    }

    public static CellValue createPropRecord(Shape shape, Prop formula) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(243);
        v.setRowIndex(formula.rowIndex);
        return v;
    }

    public static CellValue createActRecord(Shape shape, Act formula) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(240);
        v.setRowIndex(formula.rowIndex);
        return v;
    }

    public static CellValue createHyperlinkRecord(Shape shape, Hyperlink formula) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(244);
        v.setRowIndex(formula.rowIndex);
        return v;
    }

    public static CellValue createTypeSevenRecordWithValue(Shape shape, int value) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(7);
        v.setValue(value);
        return v;
    }

    public static CellValue createTypeEightRecordWithValue(Shape shape, int value) {
        CellValue v = new CellValue();
        v.setShapeId((int) shape.getID());
        v.setSection(8);
        v.setValue(value);
        return v;
    }

    /// <summary>
    /// Groups the records by their key and encodes each group into a byte array.
    /// </summary>
    /// <param name="list">List of records.</param>
    /// <returns>List of encoded groups, or null if the given list is null</returns>
    public static ArrayList groupByShapeId(ArrayList list) {
        // Returns null for a null list, and an empty list for an empty one.
        ArrayList toRet = null;
        if (list != null) {
            toRet = new ArrayList();
            // Maps each group key to its list of records, keeping the order the records had in the
            // input.
            HashMap cache = new HashMap();
            //grouping all the values by key
            for (Object it : list) {
                CellValue obj = (CellValue) it;
                if (cache.containsKey(obj.getGroupKey())) {
                    CollectionUtils.addAndGetIndex((ArrayList) cache.get(obj.getGroupKey()), obj);
                } else {
                    ArrayList tmp = new ArrayList();
                    CollectionUtils.addAndGetIndex(tmp, obj);
                    cache.put(obj.getGroupKey(), tmp);
                }
            }

            //now, encode each group into an array of bytes
            for (Object shapeId : cache.keySet().toArray()) {
                CollectionUtils.addAndGetIndex(toRet, encodeGroup((int) shapeId, (ArrayList) cache.get(shapeId)));
            }
        }

        return toRet;
    }

    private static byte[] encodeGroup(int shapeId, ArrayList group) {
        // A single extended record switches the whole group to the extended layout, so every
        // record in it takes 16 bytes.
        return hasExtendedRecord(group) ?
                encodeExtendedGroup(shapeId, group) : encodeCompactGroup(shapeId, group);
    }

    private static boolean hasExtendedRecord(ArrayList group) {
        boolean toRet = false;
        for (Object item : group) {
            if (((CellValue) item).isExtended()) {
                toRet = true;
                break;
            }
        }
        return toRet;
    }

    private static byte[] encodeCompactGroup(int shapeId, ArrayList group) {
        // A 6-byte header, then 10 bytes per record: 4 for the record ID, 4 for the value or
        // reference, 1 for the flag or value, 1 for the format. Three records give 6 + 30 = 36.
        int size = 6 + group.size() * 10;
        byte[] data = new byte[size];
        //size
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(size), 0, data, 0, 4);
        data[4] = 0x03;
        // The key is truncated to its low byte, so 300 becomes 44.
        data[5] = (byte) shapeId;

        int offset = 6;
        for (Object item : group) {
            CellValue val = (CellValue) item;
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getRecordId()), 0, data, offset, 4);
            offset += 4;
            // With no reference and no index, the full value takes 4 bytes followed by 0x01.
            // Otherwise the reference, or the index when there is no reference, takes 4 bytes and
            // the value is cut to one byte.
            if (val.getReferenceId() == -1 && val.getIndexValue() == -1) {
                System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getValue()), 0, data, offset, 4);
                offset += 4;

                data[offset++] = 0x01;

            } else {
                if (val.getReferenceId() != -1) {
                    System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getReferenceId()), 0, data, offset, 4);
                } else {
                    System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getIndexValue()), 0, data, offset, 4);
                }
                offset += 4;

                //value
                data[offset++] = (byte) val.getValue();
            }
            //format
            data[offset++] = (byte) val.getFormat();
        }

        return data;
    }

    private static byte[] encodeExtendedGroup(int shapeId, ArrayList group) {
        // Per record: the same 10 bytes as the compact layout, then the level, one byte left zero
        // by array creation, and a 4-byte -1. Two records give 6 + 32 = 38.
        int size = 6 + group.size() * 16;
        byte[] y = new byte[size];
        //size
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(size), 0, y, 0, 4);
        // 0x05 marks the extended layout where the compact one writes 0x03.
        y[4] = 0x05;
        y[5] = (byte) shapeId;
        int offset = 6;
        for (Object item : group) {
            CellValue val = (CellValue) item;
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getRecordId()), 0, y, offset, 4);
            offset += 4;

            if (val.getReferenceId() == -1 && val.getIndexValue() == -1) {
                System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getValue()), 0, y, offset, 4);
                offset += 4;

                y[offset++] = 0x01;
            } else {
                if (val.getReferenceId() != -1) {
                    System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getReferenceId()), 0, y, offset, 4);
                } else {
                    System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(val.getIndexValue()), 0, y, offset, 4);
                }
                offset += 4;

                //value
                y[offset++] = (byte) val.getValue();
            }

            //format
            y[offset++] = (byte) val.getFormat();
            // The level is cut to one byte, like the value and format.
            y[offset++] = (byte) val.getLevel();
            // one byte left unset
            offset++;
            //placeholder
            System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.toBytes(-1), 0, y, offset, 4);
            offset += 4;
        }

        return y;
    }
}
