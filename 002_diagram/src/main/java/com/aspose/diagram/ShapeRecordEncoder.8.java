package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.system.core.ByteConverter;
import com.aspose.diagram.system.core.CharRepeater;

import java.util.ArrayList;
import java.util.Iterator;

class ShapeRecordEncoder {
    private static int[] recordTypes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    // Starts with the low seven bits set and clears the bit of every cell that carries a formula.
    private static byte connectionFlags(Connection connection) {
        // Bit 0 is X, followed by Y, DirX, DirY, Type, AutoGen and Prompt up to bit 6; bit 7 is
        // never set. With formulas on X and Type only, the result is 127 & 254 & 239 = 110.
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

    static RecordBlock encodeScratch(Scratch scratch, int id, short instance, WriterContext context) throws Exception {
        RecordBlock block = new RecordBlock();
        ArrayList entries = scratch.entries;
        ArrayList grouped = EntryGrouper.groupByShapeId(scratch.shapeEntries);
        // The first 56 bytes are fixed fields. The X unit byte is at 0 with its value from 1, and
        // the Y unit byte is at 9 with its value from 10. Four cells follow at 19, 28, 37 and 46,
        // each with its unit byte just before it. A double in the last cell ends at byte 53,
        // inside the 56.
        int size = 56;
        size += entryBytes(entries);
        size += entryBytes(grouped);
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

        RecordHeader header = new RecordHeader(id, size, 158, 0, instance, (short)85);
        block.setHeader(header);
        byte[] payload = new byte[size];
        // When X or Y has no unit, 64 is written as its unit byte.
        writeUnitDouble(payload, 1, scratch.getX().getUfe().getUnit(), scratch.getX().getValue(), 64);
        writeUnitDouble(payload, 10, scratch.getY().getUfe().getUnit(), scratch.getY().getValue(), 64);
        writeCell(payload, 19, scratch.getA());
        writeCell(payload, 28, scratch.getB());
        writeCell(payload, 37, scratch.getC());
        writeCell(payload, 46, scratch.getD());
        int offset = 56;
        // Grouped entries are written before the plain ones, although their sizes were summed the
        // other way round; only the total has to match. Each call continues from the offset the
        // previous one returned.
        offset = writeEntries(payload, offset, grouped);
        offset = writeEntries(payload, offset, entries);
        // Extras go in A, B, C, D order. A null extra adds nothing here, matching the size sum
        // above.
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

    static RecordBlock encodeMasterRecord(Shape shape, int id, short instance) throws Exception {
        // Without a master shape there is no record, and callers get null.
        if (shape.getMasterShape() == null) {
            return null;
        } else {
            RecordBlock block = new RecordBlock();
            int childCount = shape.getShapes() == null ? 0 : shape.getShapes().getCount();
            // There are 36 fixed bytes: the shape ID at 0, the width at 20 and the height at 28.
            // Then come one 4-byte slot per master ID, the shape's own ID and one ID per child.
            // With master ID 3 and two children the size is 36 + 12 + 12 = 60.
            int size = 36;
            // The multiplication is done in long before the cast. A master ID of 0 adds no slots.
            size += (int)(shape.getMasterShape().getID() * 4L);
            size += (childCount + 1) * 4;
            RecordHeader header = new RecordHeader(id, size, 40, 0, instance, (short)84);
            block.setHeader(header);
            byte[] payload = new byte[size];
            System.arraycopy(ByteConverter.toBytes((int)shape.getID()), 0, payload, 0, 4);
            int offset = 20;
            writeDouble(payload, offset, shape.getMasterShape().getXForm().getWidth().getValue());
            offset += 8;
            writeDouble(payload, offset, shape.getMasterShape().getXForm().getHeight().getValue());
            offset += 8;

            // One empty slot per master shape ID.
            int slot;
            for(slot = 0; (long)slot < shape.getMasterShape().getID(); ++slot) {
                System.arraycopy(ByteConverter.toBytes(-1), 0, payload, offset, 4);
                offset += 4;
            }

            System.arraycopy(ByteConverter.toBytes((int)shape.getID()), 0, payload, offset, 4);
            offset += 4;
            // With no child collection, only the shape's own ID follows the slots. This matches
            // the childCount of 0 used in the size, whose +1 covers that ID.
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

    static RecordBlock encodeStringRecord(String text, int id, short instance) {
        byte[] textBytes = Encoding.getUnicode().getBytes(text);
        int size = textBytes.length + 8;
        RecordBlock block = new RecordBlock();
        RecordHeader header = new RecordHeader(id, size, 14, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        // The text starts at byte 8, and the 8 bytes before it stay zero.
        System.arraycopy(textBytes, 0, payload, 8, textBytes.length);
        block.setPayload(payload);
        return block;
    }

    // The two extra bytes leave room for a zero terminator.
    static RecordBlock encodeTerminatedStringRecord(String text, int id, short instance) {
        byte[] textBytes = Encoding.getUnicode().getBytes(text);
        int size = textBytes.length + 2;
        RecordBlock block = new RecordBlock();
        RecordHeader header = new RecordHeader(id, size, 45, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        // New arrays are zero-filled, so the last two bytes already hold the terminator.
        System.arraycopy(textBytes, 0, payload, 0, textBytes.length);
        block.setPayload(payload);
        return block;
    }

    static RecordBlock encodeBlobRecord82(byte[] data, int id, short instance) {
        int size = data.length + 16;
        RecordBlock block = new RecordBlock();
        RecordHeader header = new RecordHeader(id, size, 209, 0, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[size];
        // The layout is the same as encodeBlobRecord80 except for this first byte. The data
        // follows a 16-byte preamble whose other bytes stay zero.
        payload[0] = -126;
        payload[1] = 1;
        payload[2] = -48;
        payload[8] = -64;
        payload[15] = 70;
        System.arraycopy(data, 0, payload, 16, data.length);
        block.setPayload(payload);
        return block;
    }

    static RecordBlock encodeBlobRecord80(byte[] data, int id, short instance) {
        int size = data.length + 16;
        RecordBlock block = new RecordBlock();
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
    static RecordBlock encodeMaxIndexRecord(int id, short instance, int[] indices) {
        int count = 0;

        // Negative indices never raise the count above zero, so any non-empty array gives at least
        // 1, and duplicates change nothing. For example, {3, 0, 7} gives 8.
        if (indices.length > 0) {
            for(int index : indices) {
                if (index > count) {
                    count = index;
                }
            }

            ++count;
        }

        RecordBlock block = new RecordBlock();
        RecordHeader header = new RecordHeader(id, 20, 44, count, instance, (short)84);
        block.setHeader(header);
        byte[] payload = new byte[20];
        // The first byte repeats the payload length, so change both together.
        payload[0] = 20;
        block.setPayload(payload);
        byte[] prefix = new byte[8];
        // The count is stored twice, in the header and in the first 4 of the 8 prefix bytes.
        System.arraycopy(ByteConverter.toBytes(count), 0, prefix, 0, 4);
        block.setPrefix(prefix);
        block.setSuffix(new byte[4]);
        return block;
    }

    /**
     * As in the other flag builders below, a bit is set only when the cell holds exactly 2; any
     * other value leaves it clear. Bit 1 is never set here.
     */
    private static byte docPropsFlags(DocProps props) {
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

    /**
     * Bit 1 is never set here.
     */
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

    /**
     * Bit 4 is never set here; NoQuickDrag takes bit 5.
     */
    private static byte geomFlags(Geom geom) {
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

    /**
     * Bit 4 is never set here. Bit 7 makes the byte negative: with every other flag set as well,
     * the result is 239, which reads back as -17, because the cast keeps the bit pattern.
     */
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

        if (layout.getRelationships().getValue() == 2) {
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

    /**
     * The unit byte lands at offset - 1, so offset must be at least 1, and the value bytes start
     * at offset. A fallback of Integer.MIN_VALUE writes 0, because the cast keeps only the low
     * byte.
     */
    static void writeUnitDouble(byte[] buffer, int offset, int unit, double value, int fallbackUnit) throws Exception {
        if (unit != Integer.MIN_VALUE) {
            buffer[offset - 1] = (byte)unit;
        } else {
            buffer[offset - 1] = (byte)fallbackUnit;
        }

        byte[] valueBytes = ByteReader.toBytes(value);
        System.arraycopy(valueBytes, 0, buffer, offset, valueBytes.length);
    }

    /**
     * This writes only for 2. For any other value the byte is left as it is, so false relies on a
     * zero-filled buffer.
     */
    static void writeBoolFlag(byte[] buffer, int offset, int value) {
        if (value == 2) {
            buffer[offset] = 1;
        }

    }

    /**
     * This writes a 4-byte marker only: -2 for a formula of exactly "Inh", -4 for "No Formula" and
     * -3 for anything else. The comparisons are case-sensitive.
     */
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
        // A stored reference other than -1 wins. A plain value is tested before the formula text,
        // so a value with no formula gives -3 without reaching the comparisons.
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
        // Units 97, 231, 95 and 40 and the general case write a byte at offset - 1 first. Units
        // 251, 111, 225, 139 and 138 leave the buffer untouched. Unit 97 keeps only the low byte
        // of the parsed integer.
        if (value.getUfev().getUnit() == 97) {
            buffer[offset - 1] = 97;
            buffer[offset] = (byte)IntFormatter.parseInt(value.getVal());
        } else if (value.getUfev().getUnit() == 231) {
            // The byte written for unit 231 is -24, which is 232 unsigned, not the unit itself.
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
            // -23 is 233 unsigned. The two bytes after it are fixed.
            buffer[offset - 1] = -23;
            buffer[offset] = 95;
            buffer[offset + 1] = 1;
        } else if (value.getUfev().getUnit() != 251) {
            if (value.getUfev().getUnit() == 40) {
                buffer[offset - 1] = 40;
                // A value that does not parse as a date is written as DateTime.MIN_VALUE.
                writeDouble(buffer, offset, UnitConverter3.parseDateOrDefault(value.getVal(), DateTime.MIN_VALUE).toOADate());
            } else if (value.getUfev().getUnit() != 111 && value.getUfev().getUnit() != 225 && value.getUfev().getUnit() != 139 && value.getUfev().getUnit() != 138) {
                writeUnitDouble(buffer, offset, value.getUfev().getUnit(), IntFormatter.parseDouble(value.getVal()), Integer.MIN_VALUE);
            }
        }

    }

    static byte[] encodeValue(Value value, int index) throws Exception {
        byte[] encoded = null;
        // Only unit 95 and plain unit-231 text produce bytes. Everything else, including formulas,
        // gives null, which encodeScratch treats as no extra bytes.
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
        // Only the first character is checked for a digit. "24" and "255" pass, while "25" and
        // "1000" do not.
        boolean result = false;
        if (text != null && text.length() > 0 && text.length() <= 3 && text.charAt(0) >= '0' && text.charAt(0) <= '9') {
            int number = IntFormatter.parseInt(text);
            if (number <= 24 || number == 255) {
                result = true;
            }
        }

        return result;
    }

    /**
     * This and isPlainValue never both hold for one value. Both need unit 231 and a non-empty
     * value, and they differ only on whether the formula text is empty.
     */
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

    /**
     * Unlike the Value overloads, these two do not check the unit.
     */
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
            // This strips "NURBS(" and the closing ")"; for a 20-character formula it takes
            // characters 6 to 18. The prefix check ignores case, but the ")" must match literally.
            String arguments = formula.substring(6, 6 + (formula.length() - 7));
            String[] parts = CharRepeater.split(arguments, ',');
            // This needs four leading arguments and at least one more group of four. The layout is
            // a double, a short, two bytes and a 4-byte group count, 16 bytes in all, followed by
            // 8 bytes per further argument. With 8 arguments that is 16 + 4 × 8 = 48 bytes with a
            // count of 1.
            if (parts.length > 4 && (parts.length - 4) % 4 == 0) {
                encoded = new byte[16 + (parts.length - 4) * 8];
                int offset = 0;
                System.arraycopy(ByteReader.toBytes(IntFormatter.parseDouble(parts[0])), 0, encoded, offset, 8);
                offset += 8;
                System.arraycopy(ByteConverter.toBytes((short)IntFormatter.parseInt(parts[1])), 0, encoded, offset, 2);
                offset += 2;
                // Only the low byte of each of these two arguments is kept.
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
            // This needs two leading arguments and at least one x, y pair. The layout is two bytes
            // and a 4-byte pair count, then 8 bytes per coordinate. POLYLINE(0,1,2,3,4,5) gives 6
            // + 4 × 8 = 38 bytes with a count of 2.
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

    /**
     * The shape is built on the first call and the same instance is returned after that, so a
     * change one caller makes is seen by every later caller. Every transform cell is zero with
     * unit 0.
     */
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
