/*
 * Decodes a binary layout chunk into a Layout. readSections copies raw bytes into the layout's
 * cells: the low four bits of byte 0 each become the value 1 or 2, bytes 1 to 7 and 9 to 12 are
 * read unsigned, bytes 13 and 14 are read as booleans, and byte 15 starts a short. applyFormulas
 * then reads formulas for the same cells, passing each one the matching cell of an inherited
 * Layout, or null. Both methods work on the data array and the layout set in the constructor.
 */
package com.aspose.diagram;

class LayoutPropertiesReader extends ShapeSheetRecord {
    private Layout layout;
    /**
     * This is the same array the superclass receives from chunk.getData(), and the read methods
     * index it directly by offset.
     */
    private byte[] data;

    public LayoutPropertiesReader(BinaryDocumentReader reader, Layout layout, Chunk chunk) throws Exception {
        super(reader, chunk.getData(), layout.getNode(), 38);
        this.layout = layout;
        data = chunk.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        // The row count comes from the 32-bit integer at byte 32 and is passed to every
        // inherited-formula read.
        int rowCount = ByteReader.readInt32(data, 32);
        Layout shape = createItems();
        // The last argument is always 1 shifted left by the third; for example, index 10 pairs
        // with 1024. A null inherited Layout passes null in place of the inherited cell.
        readInheritedFormula(layout.getShapePermeableX().getUfe(), (shape == null) ? null : shape.getShapePermeableX().getUfe(), 0, rowCount, 1);
        readInheritedFormula(layout.getShapePermeableY().getUfe(), (shape == null) ? null : shape.getShapePermeableY().getUfe(), 1, rowCount, 2);
        readInheritedFormula(layout.getRelationships().getUfe(), (shape == null) ? null : shape.getRelationships().getUfe(), 3, rowCount, 8);
        readInheritedFormula(layout.getShapePermeablePlace().getUfe(), (shape == null) ? null : shape.getShapePermeablePlace().getUfe(), 2, rowCount, 4);
        readInheritedFormula(layout.getShapeFixedCode().getUfe(), (shape == null) ? null : shape.getShapeFixedCode().getUfe(), 8, rowCount, 256);
        readInheritedFormula(layout.getShapePlowCode().getUfe(), (shape == null) ? null : shape.getShapePlowCode().getUfe(), 9, rowCount, 512);
        readInheritedFormula(layout.getShapeRouteStyle().getUfe(), (shape == null) ? null : shape.getShapeRouteStyle().getUfe(), 10, rowCount, 1024);
        readInheritedFormula(layout.getShapePlaceStyle().getUfe(), (shape == null) ? null : shape.getShapePlaceStyle().getUfe(), 11, rowCount, 2048);
        readInheritedFormula(layout.getConFixedCode().getUfe(), (shape == null) ? null : shape.getConFixedCode().getUfe(), 12, rowCount, 4096);
        readInheritedFormula(layout.getConLineJumpCode().getUfe(), (shape == null) ? null : shape.getConLineJumpCode().getUfe(), 13, rowCount, 8192);
        readInheritedFormula(layout.getConLineJumpStyle().getUfe(), (shape == null) ? null : shape.getConLineJumpStyle().getUfe(), 14, rowCount, 16384);
        readInheritedFormula(layout.getConLineJumpDirX().getUfe(), (shape == null) ? null : shape.getConLineJumpDirX().getUfe(), 16, rowCount, 65536);
        readInheritedFormula(layout.getConLineJumpDirY().getUfe(), (shape == null) ? null : shape.getConLineJumpDirY().getUfe(), 17, rowCount, 131072);
        readInheritedFormula(layout.getShapePlaceFlip().getUfe(), (shape == null) ? null : shape.getShapePlaceFlip().getUfe(), 18, rowCount, 262144);
        readInheritedFormula(layout.getConLineRouteExt().getUfe(), (shape == null) ? null : shape.getConLineRouteExt().getUfe(), 19, rowCount, 524288);
        readInheritedFormula(layout.getShapeSplit().getUfe(), (shape == null) ? null : shape.getShapeSplit().getUfe(), 20, rowCount, 1048576);
        readInheritedFormula(layout.getShapeSplittable().getUfe(), (shape == null) ? null : shape.getShapeSplittable().getUfe(), 21, rowCount, 2097152);
        readInheritedFormula(layout.getDisplayLevel().getUfe(), (shape == null) ? null : shape.getDisplayLevel().getUfe(), 22, rowCount, 4194304);
    }

    @Override
    protected void readSections() throws Exception {
        // Each read uses a fixed offset, so the order of these calls does not change the result.
        // initContext sets ShapePermeableX from bit 0 of byte 0.
        initContext();
        readShapePermeableY();
        readShapePermeablePlace();
        readRelationships();
        readShapeFixedCode();
        readShapePlowCode();
        readShapeRouteStyle();
        readConFixedCode();
        readConLineJumpCode();
        readConLineJumpStyle();
        readConLineJumpDirX();
        readConLineJumpDirY();
        readShapePlaceFlip();
        readShapePlaceStyle();
        readConLineRouteExt();
        readShapeSplit();
        readShapeSplittable();
        readDisplayLevel();
    }

    /**
     * The inherited Layout is chosen as follows. With a master shape, use its own layout when that
     * is not default, otherwise search the master's fill-style chain. Without a master, search the
     * shape's fill-style chain, then the style sheet's. The result is null when none of these
     * exists.
     */
    private Layout createItems() {
        Layout shape = null;
        if (getContextMasterShape() != null) {
            if (getContextMasterShape().getLayout() != null && !getContextMasterShape().getLayout().isDefault()) {
                shape = getContextMasterShape().getLayout();
            }
            else {
                shape = resolveLayout(getContextMasterShape().getFillStyle());
            }
        }
        else if (getShapeContext().getShape() != null) {
            shape = resolveLayout(getShapeContext().getShape().getFillStyle());
        }
        else if (getShapeContext().getStyleSheet() != null) {
            shape = resolveLayout(getShapeContext().getStyleSheet().getFillStyle());
        }
        return shape;
    }

    /**
     * Walks fill-style parents until it finds a layout that is not default. If the whole chain is
     * default it returns the last layout checked, and for a null start it returns null.
     */
    private Layout resolveLayout(StyleSheet fillStyle) {
        StyleSheet currentStyle = fillStyle;
        Layout layout = null;
        while (currentStyle != null) {
            layout = currentStyle.getLayout();
            if (!layout.isDefault()) {
                break;
            }
            currentStyle = currentStyle.getFillStyle();
        }
        return layout;
    }

    private void initContext() {
        int num = data[0] & 0xFF;
        // A clear bit gives 1 and a set bit gives 2. For byte 0 equal to 0x05, ShapePermeableX and
        // ShapePermeablePlace get 2, while ShapePermeableY and Relationships get 1.
        layout.getShapePermeableX().setValue(((num & 1) == 0) ? 1 : 2);
    }

    private void readShapePermeableY() {
        int num = data[0] & 0xFF;
        layout.getShapePermeableY().setValue(((num & 2) == 0) ? 1 : 2);
    }

    private void readShapePermeablePlace() {
        int num = data[0] & 0xFF;
        layout.getShapePermeablePlace().setValue(((num & 4) == 0) ? 1 : 2);
    }

    private void readRelationships() {
        int num = data[0] & 0xFF;
        // Relationships uses the same 1-or-2 choice, but stores it as the string "1" or "2".
        layout.getRelationships().setValue(((num & 8) == 0) ? "1" : "2");
    }

    private void readShapeFixedCode() {
        // Masking with 0xFF turns the signed Java byte into 0 to 255, so the byte 0xC8 gives 200
        // instead of -56.
        layout.getShapeFixedCode().setValue(data[1] & 0xFF);
    }

    private void readShapePlowCode() {
        layout.getShapePlowCode().setValue(data[2] & 0xFF);
    }

    private void readShapeRouteStyle() {
        layout.getShapeRouteStyle().setValue(data[3] & 0xFF);
    }

    private void readConFixedCode() {
        layout.getConFixedCode().setValue(data[5] & 0xFF);
    }

    private void readConLineJumpCode() {
        layout.getConLineJumpCode().setValue(data[6] & 0xFF);
    }

    private void readConLineJumpStyle() {
        layout.getConLineJumpStyle().setValue(data[7] & 0xFF);
    }

    private void readConLineJumpDirX() {
        layout.getConLineJumpDirX().setValue(data[9] & 0xFF);
    }

    private void readConLineJumpDirY() {
        layout.getConLineJumpDirY().setValue(data[10] & 0xFF);
    }

    private void readShapePlaceFlip() {
        layout.getShapePlaceFlip().setValue(data[11] & 0xFF);
    }

    private void readShapePlaceStyle() {
        // Although it is read late in readSections, ShapePlaceStyle comes from byte 4, between
        // ShapeRouteStyle and ConFixedCode.
        layout.getShapePlaceStyle().setValue(data[4] & 0xFF);
    }

    private void readConLineRouteExt() {
        layout.getConLineRouteExt().setValue(data[12] & 0xFF);
    }

    private void readShapeSplit() {
        readBool(layout.getShapeSplit(), 13);
    }

    private void readShapeSplittable() {
        readBool(layout.getShapeSplittable(), 14);
    }

    private void readDisplayLevel() throws Exception {
        // DisplayLevel is a short starting at byte 15, the last value read here.
        readShort(layout.getDisplayLevel(), 15);
    }
}
