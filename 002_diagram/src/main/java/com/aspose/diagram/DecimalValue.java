package com.aspose.diagram;

/// <summary>
    /// Stores a numeric value written with the "ED" suffix
    /// </summary>
class DecimalValue extends NumberValue {

    public DecimalValue(byte[] bytes, int startPos) throws Exception {
        super(bytes, startPos);
    }

    public DecimalValue(double value) {
        super(value);
    }

    @Override
    public String format(String... par) {
        String res;

        // Rounds to four decimals before formatting, e.g. 1.23456 is formatted as 1.2346 and then
        // suffixed with ED.
        double roudValue = com.aspose.diagram.MathHelper.round(this.getValue(), 4);

        res = com.aspose.diagram.CharRepeater.format("{0}{1}", new Object[]{ValueConverter.formatNumber(roudValue), "ED"});

        return res;
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] bytes = new byte[getLength()];
        // Marker byte 44 comes first, and the value bytes start at offset 1, so getLength() must
        // cover both.
        bytes[0] = 44;
        byte[] res = ByteReader.getBytes(this.getValue());
        System.arraycopy(res, 0, bytes, 1, res.length);

        return bytes;
    }
}
