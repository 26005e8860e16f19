/*
 * Renders a not-equal comparison of two operands as "{0}<>{1}" and encodes it as a token whose
 * first byte is 14.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class NotEqualPtg extends PlusOperator {

    @Override
    public String format(final String... array) {
        return CharRepeater.format("{0}<>{1}", array);
    }

    @Override
    public byte[] toBytes() {
        final byte[] array = new byte[this.getLength()];
        array[0] = 14;
        return array;
    }
}
