package com.aspose.diagram;

/**
 * Constant record "SHAPETEXT" with code 16581; either construct from bytes or bare.
 */
class ShapeTextRecord extends ConstantWithDataBase {
    public ShapeTextRecord(byte[] bytes, int offset) {
        super(bytes, offset, "SHAPETEXT", 16581);
    }

    public ShapeTextRecord() {
        super("SHAPETEXT", 16581);
    }
}
