/*
 * Fills the five flag cells of a Geom (NoFill, NoLine, NoShow, NoSnap, NoQuickDrag) from one flags
 * record. readSections runs five helpers in a fixed order, and each helper re-reads the same byte
 * and sets one cell value from one bit. applyFormulas reads the inherited formula for the same
 * cells against the master shape's geometry. The constructor hands the record to ShapeSheetRecord
 * with the constant 0x3.
 */
package com.aspose.diagram;

/**
 * Reads the geometry flag cells: their formulas from geomFlagsData[2] and their values from geomFlagsData[0].
 */
class GeomFlagsReader extends ShapeSheetRecord {
    private Geom geom;
    private byte[] geomFlagsData;

    public GeomFlagsReader(BinaryDocumentReader r, Geom geom, byte[] geomFlagsData) throws Exception {
        super(r, geomFlagsData, geom.getContext(), 0x3);
        this.geom = geom;
        this.geomFlagsData = geomFlagsData;
    }

    @Override
    protected void applyFormulas() throws Exception {

        // Each call below pairs a bit position with its mask: 0 with 0x01, 1 with 0x02, 2 with
        // 0x04, 3 with 0x08 and 5 with 0x20. The mask is always 1 shifted left by the position, so
        // the two must change together.
        int contextValue = geomFlagsData[2] & 0xFF;

        // The master geometry is matched by this geom's IX; with no master shape or no master
        // geoms it is null, and each call gets null as the inherited cell.
        Geom mGeom = getContextMasterShape() != null && (getContextMasterShape().getGeoms() != null)
                ? getContextMasterShape().getGeoms().getByIX(geom.getIX())
                : null;
        readInheritedFormula(geom.getNoFill().getUfe(),
                (mGeom == null) ? null : mGeom.getNoFill().getUfe(), 0, contextValue, 0x01);
        readInheritedFormula(geom.getNoLine().getUfe(),
                (mGeom == null) ? null : mGeom.getNoLine().getUfe(), 0x01, contextValue, 0x02);

        readInheritedFormula(geom.getNoShow().getUfe(),
                (mGeom == null) ? null : mGeom.getNoShow().getUfe(), 0x02, contextValue, 0x04);
        readInheritedFormula(geom.getNoSnap().getUfe(),
                (mGeom == null) ? null : mGeom.getNoSnap().getUfe(), 0x03, contextValue, 0x08);
        readInheritedFormula(geom.getNoQuickDrag().getUfe(),
                (mGeom == null) ? null : mGeom.getNoQuickDrag().getUfe(), 0x05, contextValue, 0x20);
    }

    @Override
    protected void readSections() {
        createItems();

        initContext();

        applyNoShow();

        applyNoSnap();

        applyNoQuickDrag();

    }

    private void createItems() {
        int contextValue = geomFlagsData[0] & 0xFF;

        // A clear bit gives 1 and a set bit gives 2. For example, geomFlagsData[0] = 0x05 gives NoFill 2,
        // NoLine 1 and NoShow 2.
        geom.getNoFill().setValue(((contextValue & 0x01) == 0) ? 1 : 2);
    }

    private void initContext() {
        int contextValue = geomFlagsData[0] & 0xFF;

        geom.getNoLine().setValue(((contextValue & 0x02) == 0) ? 1 : 2);
    }

    private void applyNoShow() {

        int contextValue = geomFlagsData[0] & 0xFF;

        geom.getNoShow().setValue(((contextValue & 0x04) == 0) ? 1 : 2);

    }

    private void applyNoSnap() {

        int contextValue = geomFlagsData[0] & 0xFF;

        geom.getNoSnap().setValue(((contextValue & 0x08) == 0) ? 1 : 2);

    }

    private void applyNoQuickDrag() {

        int contextValue = geomFlagsData[0] & 0xFF;

        // NoQuickDrag uses 0x20 and skips 0x10; for example, byte 0x28 gives NoSnap 2 and
        // NoQuickDrag 2.
        geom.getNoQuickDrag().setValue(((contextValue & 0x20) == 0) ? 1 : 2);

    }
}
