package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
 * Binary operator shown as "a/b"; serialized as opcode byte 6 followed by zero bytes.
 */
class PathFormula extends PlusOperator {
    @Override
    public String format(String... operands) {
        return CharRepeater.format("{0}/{1}", operands);
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[this.getLength()];
        bytes[0] = 6;
        return bytes;
    }
}
