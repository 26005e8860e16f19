package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

/**
 * Binary < operator token: tag byte 9, between & (8) and <= (10) in the operator tags.
 */
class LessThanItem extends PlusOperator {
    @Override
    public String format(String... args) {
        return CharRepeater.format("{0}<{1}", args);
    }

    @Override
    public byte[] toBytes() {
        byte[] array = new byte[getLength()];

        array[0] = 0x09;

        return array;
    }
}
