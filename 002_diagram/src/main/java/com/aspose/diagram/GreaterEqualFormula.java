/*
 * Formats two operands as "{0}>={1}" and serializes as getLength() bytes with tag 12 first and the
 * rest zero.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class GreaterEqualFormula extends PlusOperator {
    @Override
    public String format(String... operands) {
        return CharRepeater.format("{0}>={1}", operands);
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[this.getLength()];
        bytes[0] = 12;
        return bytes;
    }
}
