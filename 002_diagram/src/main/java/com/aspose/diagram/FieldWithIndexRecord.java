/*
 * Base for formula records that name a field by an index, a sub-index and a position; format fills
 * the subclass's formatPattern with the field name as {0} and the position suffix as {1}.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

abstract class FieldWithIndexRecord extends IntRange {
    private ComplexFieldsFactory factory;
    private int index;
    private int subIndex;

    private int position;

    public FieldWithIndexRecord(byte[] data, int pos, ComplexFieldsFactory factory) throws Exception {
        super(6);
        this.factory = factory;

        // Counting from pos, bytes 1 and 2 hold the 16-bit position and bytes 3 and 4 the index
        // and sub-index, each read as 0 to 255.
        index = (data[pos + 3] & 0xff);
        subIndex = (data[pos + 4] & 0xff);
        position = ByteReader.readInt16(data, pos + 1);
    }

    @Override
    public String format(String... subFormulas) throws Exception {
        String name = factory.fieldNameFromKey(index, subIndex);
        String positionPart = formatPositionSuffix();

        return CharRepeater.format(formatPattern(), new Object[]{name, positionPart});
    }

    protected abstract String formatPattern();

    protected ComplexFieldsFactory getFactory() {
        return factory;
    }

    protected int getSubIndex() {
        return subIndex;
    }

    protected int getPosition() {
        return position;
    }

    protected String formatPositionSuffix() {
        String part = "";

        // A position of -1 gives [0], 0 gives no suffix, and a positive p gives [p+1], so 2
        // becomes [3].
        if (position == -1)
            part = "[0]";
        else if (position > 0)
            part = CharRepeater.format("[{0}]", new Object[]{Integer.valueOf(position + 1)});

        return part;
    }
}
