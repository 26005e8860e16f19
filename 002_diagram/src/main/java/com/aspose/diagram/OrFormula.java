package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class OrFormula extends IntRange {
    public OrFormula(byte[] data, int offset) {
        // The start comes from the four little-endian bytes after the opcode byte. Length is fixed at 5: one
        // opcode byte plus a four-byte start.
        super((data[offset + 1] & 0xFF) | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF) << 16 | (data[offset + 4] & 0xFF) << 24, 5);

    }

    public OrFormula() {
        super(0, 5);

    }

    @Override
    public String format(String... arguments) {
        // Arguments are joined with no separator, so ("A", "B") gives OR(AB).
        String expr = "";
        for (int i = 0; i < arguments.length; i++)
            expr += arguments[i];

        return CharRepeater.format("{0}({1})", new Object[]{"OR", expr});
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[this.getLength()];
        data[0] = (byte) 0x92;
        System.arraycopy(ByteConverter.getBytes(this.getStart()), 0, data, 1, 4);
        return data;
    }
}
