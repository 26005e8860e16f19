/*
 * Operator that formats two operands as "a*b" and encodes itself as getLength() zero bytes with
 * the first byte set to 0x05.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class ProductFormula extends PlusOperator {

    @Override
    public String format(String... operands) {
        return CharRepeater.format("{0}*{1}", operands);
    }

    @Override
    public byte[] toBytes() {
        byte[] data = new byte[getLength()];
        data[0] = 0x05;
        return data;
    }
}
