/*
 * A numeric formula value that formats as its number rounded to four decimal places followed by
 * DA, and serialises as byte 80 followed by the value's bytes.
 */
package com.aspose.diagram;

class NumericFormulaValue extends NumberValue {
    public NumericFormulaValue(byte[] data, int offs) throws Exception {
        super(data, offs);
    }

    public NumericFormulaValue(double source) {
        super(source);
    }

    @Override
    public String format(String... args) {
        double value = com.aspose.diagram.MathHelper.round(getValue(), 4);
        return com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(value), "DA"});
    }

    @Override
    public byte[] toBytes() throws Exception {
        // getLength must leave room for the leading byte plus the encoded value, or arraycopy
        // throws.
        byte[] result = new byte[getLength()];
        result[0] = 80;
        byte[] value = ByteReader.toBytes(getValue());
        System.arraycopy(value, 0, result, 1, value.length);
        return result;
    }
}
