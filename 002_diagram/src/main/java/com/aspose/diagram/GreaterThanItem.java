/*
 * Greater-than operator item: joins two operands as a>b and encodes itself as a 0x0D byte followed
 * by zeros.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class GreaterThanItem extends PlusOperator {
    @Override
    public String format(String... args) {
        return CharRepeater.format("{0}>{1}", args);
    }

    @Override
    public byte[] toBytes() {
        byte[] array = new byte[getLength()];

        array[0] = 0x0D;

        return array;
    }
}
