/*
 * A reference formula token built with a length of 18 that hands formatting and writing to an
 * inner IntRange. It is built either by parsing bytes at a given position, where bytes 1 and 2
 * after that position pick the inner type, or directly from page, shape, row and field ids. format
 * wraps the inner text in GetRef(...) unless parsing chose a SheetReferenceFormula.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

class RefFormula extends IntRange {
    private IntRange inner;
    private ObjectsFactory factory;
    private boolean wrapRef;

    {
        // Starts as true for every constructor; only parse clears it.
        wrapRef = true;
    }

    public RefFormula(byte[] lazyData, int databasePointer, ObjectsFactory object) throws Exception {
        super(18);
        factory = object;
        this.parse(lazyData, databasePointer);
    }

    public RefFormula(int pageId, int shapeType, int id, SimpleFieldsFactory object) {
        super(18);
        factory = object;
        inner = new SheetRefField(pageId, shapeType, id, object);
    }

    public RefFormula(int pageId, int shapeType, int id, int flags, int rowId, int fieldId, ComplexFieldsFactory object) {
        super(18);
        factory = object;
        inner = new SheetRefField(pageId, shapeType, id, flags, rowId, fieldId, object);
    }

    @Override
    public String format(String... args) throws Exception {
        // For example, inner text X is returned as "GetRef(X)", or as plain X when wrapping is
        // off.
        if (!wrapRef) return getInner().format(new String[0]);
        else return "GetRef(" + getInner().format(new String[0]) + ")";
    }

    @Override
    public byte[] toBytes() throws Exception {
        byte[] result = new byte[getLength()];

        // The header is 0x76, 0, 1, then -1 as four bytes at offsets 3 to 6. The inner token's
        // bytes from index 1 onward are copied starting at offset 7, so the inner token's first
        // byte is dropped.
        result[0] = 0x76;
        result[1] = 0x00;
        result[2] = 0x01;
        System.arraycopy(ByteConverter.getBytes(-1), 0, result, 3, 4);

        byte[] innerBytes = inner.toBytes();
        System.arraycopy(innerBytes, 1, result, 7, innerBytes.length - 1);

        return result;
    }

    @Override
    public void write(CellValue value) throws Exception {
        // The inner token receives a clone of the value with its flag set to true and its kind set
        // to 1.
        CellValue integer = (CellValue) value.deepClone();
        integer.setFlag(true);
        integer.setKind(1);
        inner.write(integer);
    }

    protected IntRange getInner() {
        return inner;
    }

    private void parse(byte[] lazyData, int databasePointer) throws Exception {
        // The byte after the pointer chooses the inner type. A value of 4 gives a document field
        // reference. A value of 0 looks at the next byte: 1 gives a SheetRefField, and anything
        // else gives an unwrapped SheetReferenceFormula. Any other value reads a length at offset
        // 7, and a zero length picks an object field reference when the context has no shape, or a
        // page field reference when it does. Most inner parsers receive position + 6, one byte
        // before that length.
        if ((lazyData[databasePointer + 1] & 0xFF) == 4)
            inner = new DocFieldRefFormula(lazyData, databasePointer, factory);
        else if (lazyData[databasePointer + 1] == 0) {
            if (lazyData[databasePointer + 2] == 1) {
                int length = ByteReader.readInt(lazyData, databasePointer + 7);
                inner = new SheetRefField(lazyData, databasePointer + 7 - 1, length, factory);
            } else {
                wrapRef = false;
                int length = ByteReader.readInt(lazyData, databasePointer + 7);
                inner = new SheetReferenceFormula(lazyData, databasePointer + 7 - 1, length, factory);
            }
        } else {
            int length = ByteReader.readInt(lazyData, databasePointer + 7);
            if (length == 0) {
                if (factory.getContext().getShape() == null)
                    inner = factory.createObjectFieldRef(lazyData, databasePointer + 11 - 1);
                else inner = new PageFieldRef(lazyData, databasePointer + 7 - 1, factory);
            } else inner = new SheetRefField(lazyData, databasePointer + 7 - 1, length, factory);
        }
    }
}
