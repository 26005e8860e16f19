/*
 * A formula token that refers to a field by integer key. format renders "ThePage!" plus the name
 * the factory gives that key, and toBytes fills a buffer sized by getLength.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class FieldRefFormula extends IntRange {
    private FieldsFactory factory;
    private int key;

    public FieldRefFormula(FieldsFactory factory, int key) {
        super(9);
        this.factory = factory;
        this.key = key;
    }

    @Override
    public String format(String... ps) throws Exception {
        return com.aspose.diagram.StringHelper.format("{0}!{1}", new Object[] { "ThePage", factory.fieldNameFromKey(key) });
    }

    // Tag byte followed by the four key bytes.
    @Override
    public byte[] toBytes() {
        byte[] buffer = new byte[getLength()];
        buffer[0] = 116;
        // The key fills indices 1 to 4, and any later bytes of the buffer stay zero.
        System.arraycopy(ByteConverter.getBytes(key), 0, buffer, 1, 4);
        return buffer;
    }
}
