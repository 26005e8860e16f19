/*
 * A formula record that refers to a field by integer key: format prints the factory's name for the
 * key, toBytes packs the key, and write links formula cells to that field.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;

class FieldRef extends IntRange {
    private FieldsFactory factory;
    private int key;

    public FieldRef(FieldsFactory factory, int key) {
        super(5);
        this.factory = factory;
        this.key = key;
    }

    @Override
    public String format(String... subFormulas) throws Exception {
        return CharRepeater.format("{0}", new Object[]{factory.fieldNameFromKey(key)});
    }

    @Override
    public byte[] toBytes() {
        byte[] buffer = new byte[getLength()];
        // Tag 117 goes in byte 0 and the 4-byte key in bytes 1 to 4.
        buffer[0] = 117;
        System.arraycopy(ByteConverter.toBytes(key), 0, buffer, 1, 4);

        return buffer;
    }

    @Override
    public void write(CellValue cell) throws Exception {
        if (!cell.isFormula())
            return;

        factory.setFormulaConnect(key, -1, cell);
    }
}
