/*
 * Reads a spline knot's X, Y and angle cells from a 28-byte chunk, then links their formulas to
 * the matching knot of the master shape. readSections fills in the values, and applyFormulas
 * passes each cell, its master counterpart and one flag bit to readInheritedFormula.
 */
package com.aspose.diagram;

class SplineKnotBinaryReader extends ShapeSheetRecord {
    private SplineKnot knot;
    private byte[] knotBytes;
    private Geom geom;

    public SplineKnotBinaryReader(BinaryDocumentReader src, Geom geom, SplineKnot knot, Chunk xform1D2)
            throws Exception {
        // knotBytes keeps the same chunk bytes, because writeFormulas reads its flags directly.
        super(src, xform1D2.getData(), knot.getContext(), 28);
        this.geom = geom;
        this.knot = knot;

        knotBytes = xform1D2.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        int flags = knotBytes[27] & 0xff;
        // The master knot is found by the geometry's IX and then the knot's IX; it is null when
        // there is no master shape, no geometry list or no match.
        Geom matchingGeom = getContextMasterShape() == null || getContextMasterShape().getGeoms() == null ? null : getContextMasterShape().getGeoms().findByIX(geom.getIX());
        SplineKnot matchingKnot = matchingGeom == null ? null : matchingGeom.getCoordinateCol().getSplineKnotCol().findByIX(knot.getIX());

        // Bits 0x01, 0x02 and 0x04 of byte 27 go with X, Y and A, which are read as formula slots
        // 0, 1 and 2.
        readInheritedFormula(knot.getX().getUfe(), matchingKnot == null ? null : matchingKnot.getX().getUfe(), 0, flags, 0x01);
        readInheritedFormula(knot.getY().getUfe(), matchingKnot == null ? null : matchingKnot.getY().getUfe(), 1, flags, 0x02);
        readInheritedFormula(knot.getA().getUfe(), matchingKnot == null ? null : matchingKnot.getA().getUfe(), 2, flags, 0x04);
    }

    @Override
    protected void readSections() throws Exception {
        // Reads X (createItems), then Y (initContext), then the angle (readACell).
        createItems();
        initContext();
        readACell();
    }

    private void createItems() throws Exception {
        // The X unit is at offset 0 and its value at 1; Y uses 9 and 10; the angle value is at
        // 18.
        readUnit(knot.getX().getUfe(), 0);
        readDouble(knot.getX(), 1);
    }

    private void initContext() throws Exception {
        readUnit(knot.getY().getUfe(), 9);
        readDouble(knot.getY(), 10);
    }

    private void readACell() throws Exception {
        readDouble(knot.getA(), 18);
    }
}
