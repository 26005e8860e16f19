/*
 * A formula element that wraps its formatted argument in parentheses, and serialises to getLength
 * bytes whose first byte is 228.
 */
package com.aspose.diagram;

class ParenthesizedFormula extends IntRange {
    public ParenthesizedFormula() {
        super(1, 1);
    }

    @Override
    public String format(String... params) {
        return com.aspose.diagram.CharRepeater.format("({0})", params);
    }

    @Override
    public byte[] toBytes() {
        byte[] result = new byte[getLength()];
        result[0] = (byte)228;
        return result;
    }
}
