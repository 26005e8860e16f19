/*
 * Encodes the PAGENUMBER function. format fills the "{0}()" pattern with the function name and
 * ignores args, and toBytes writes '{', then getStart() as four bytes at offset 1 and a fixed
 * four-byte code at offset 5.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class PAGENUMBERFunction extends IntRange {
    public PAGENUMBERFunction() {
        super(0, 9);
    }

    @Override
    public String format(String... args) {
        return CharRepeater.format("{0}()", new Object[] { "PAGENUMBER" });
    }

    @Override
    public byte[] toBytes() {
        byte[] array = new byte[getLength()];

        array[0] = '{';

        byte[] temp = ByteConverter.getBytes(getStart());
        System.arraycopy(temp, 0, array, 1, 4);

        temp = ByteConverter.getBytes(1073742008);
        System.arraycopy(temp, 0, array, 5, 4);

        return array;
    }
}
