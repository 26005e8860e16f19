/*
 * Reads one infinite-line geometry row from a binary record and links its cell formulas to the
 * matching row of the master shape. The readSections override fills the line's X, Y, A and B cells
 * from fixed byte offsets. The applyFormulas override finds the master's line and passes each
 * cell's formula with the master formula to readInheritedFormula. The record bytes are kept in
 * lineGeomData so applyFormulas can read a byte that the cell reads do not use.
 */
package com.aspose.diagram;

class LineGeomSection extends ShapeSheetRecord
{
    private InfiniteLine line;
    private byte[] lineGeomData;
    private Geom geom;

    public LineGeomSection(final BinaryDocumentReader documentReader2, final Geom geom, final InfiniteLine line, final Chunk chunk) throws Exception {
        // The base constructor gets the bytes, the line's context and 38. The offsets read in this
        // class all stay within bytes 0 to 37.
        super(documentReader2, chunk.getData(), line.getContext(), 38);
        this.geom = geom;
        this.line = line;
        this.lineGeomData = chunk.getData();
    }
    
    /**
     * Same as the chunk constructor, but takes the record bytes directly.
     */
    public LineGeomSection(final BinaryDocumentReader documentReader2, final Geom geom, final InfiniteLine line, final byte[] data) throws Exception {
        super(documentReader2, data, line.getContext(), 38);
        this.geom = geom;
        this.line = line;
        this.lineGeomData = data;
    }
    
    @Override
    protected void applyFormulas() throws Exception {
        // Byte 37 lies outside the four cells, which end at byte 35. It is passed unchanged to
        // every readInheritedFormula call below.
        final int n = this.lineGeomData[37] & 0xFF;
        Geom masterGeom = null;
        // The master line is looked up in two steps: the geometry by this geometry's IX, then the
        // line by this line's IX. If the master shape, its geometry list, the geometry or the line
        // is missing, masterLine stays null and every master formula passed below is null.
        if (this.getContextMasterShape() != null && this.getContextMasterShape().getGeoms() != null) {
            masterGeom = this.getContextMasterShape().getGeoms().findByIX(this.geom.getIX());
        }
        InfiniteLine masterLine = null;
        if (masterGeom != null) {
            masterLine = masterGeom.getCoordinateCol().getInfiniteLineCol().findByIX(this.line.getIX());
        }
        // The four calls go in X, Y, A, B order, with index 0 to 3 and a distinct bit 1, 2, 4, 8
        // each.
        this.readInheritedFormula(this.line.getX().getUfe(), (masterLine == null) ? null : masterLine.getX().getUfe(), 0, n, 1);
        this.readInheritedFormula(this.line.getY().getUfe(), (masterLine == null) ? null : masterLine.getY().getUfe(), 1, n, 2);
        this.readInheritedFormula(this.line.getA().getUfe(), (masterLine == null) ? null : masterLine.getA().getUfe(), 2, n, 4);
        this.readInheritedFormula(this.line.getB().getUfe(), (masterLine == null) ? null : masterLine.getB().getUfe(), 3, n, 8);
    }
    
    @Override
    protected void readSections() throws Exception {
        // The steps read X, then Y, then A and B, so the nine-byte cells are consumed in offset
        // order from 0 to 35.
        this.createItems();
        this.initContext();
        this.writeAFormulas();
        this.writeReserved();
    }
    
    private void createItems() throws Exception {
        // Each read takes the unit at the given offset and the value at the next one: X at 0, Y at
        // 9, A at 18, B at 27.
        this.readUnit(this.line.getX().getUfe(), 0);
        this.readDouble(this.line.getX(), 1);
    }
    
    private void initContext() throws Exception {
        this.readUnit(this.line.getY().getUfe(), 9);
        this.readDouble(this.line.getY(), 10);
    }
    
    private void writeAFormulas() throws Exception {
        this.readUnit(this.line.getA().getUfe(), 18);
        this.readDouble(this.line.getA(), 19);
        this.readUnit(this.line.getB().getUfe(), 27);
        this.readDouble(this.line.getB(), 28);
    }
    
    private void writeReserved() {
    }
}
