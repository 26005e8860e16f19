/*
 * Renders IF(...) from five ordered arguments, and encodes itself as a zero-filled byte array with
 * a fixed first byte.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class IfFunction extends IntRange {

    public IfFunction() {
        super(5, 1);
    }

    @Override
    public String format(String... args) {
        return CharRepeater.format("IF({0}{1}{2}{3}{4})", args);
    }

    @Override
    public byte[] toBytes() {
        byte[] temp = new byte[getLength()];
        temp[0] = (byte)144;
        return temp;
    }
}
