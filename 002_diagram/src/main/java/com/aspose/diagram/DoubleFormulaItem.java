/*
 * Holds one double read from a byte buffer and formats it as text after scaling it with
 * ValueConverter.fromScaledPixels; the format arguments are ignored.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class DoubleFormulaItem extends IntRange {

    private double value;

    public DoubleFormulaItem(byte[] data, int size) throws Exception {
        super(11);
        // The double starts one byte past the given offset.
        this.value = ByteReader.readDouble(data, size + 1);
    }

    @Override
    public String format(String... args) {
        double p = ValueConverter.fromScaledPixels(value, 4);
        return CharRepeater.format("{0}", new Object[]{ValueConverter.formatNumber(p)});
    }
}
