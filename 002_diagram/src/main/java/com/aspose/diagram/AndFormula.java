package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

/**
 * The AND item of a compiled formula, the sibling of OrFormula (0x92) and IfFunction (0x90): an
 * opcode byte and a four-byte start that holds the argument count.
 */
class AndFormula extends IntRange {
    public AndFormula(byte[] data, int offset) {
        super(data[offset + 1] & 0xFF, 5);
    }

    public AndFormula() {
        super(0, 5);
    }

    @Override
    public String format(String... arguments) {
        // The comma parts between the arguments bring their own separators.
        String expr = "";
        for (int i = 0; i < arguments.length; i++)
            expr += arguments[i];

        return CharRepeater.format("{0}({1})", new Object[]{"AND", expr});
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[this.getLength()];
        data[0] = (byte) 0x91;
        System.arraycopy(ByteConverter.getBytes(this.getStart()), 0, data, 1, 4);
        return data;
    }
}
