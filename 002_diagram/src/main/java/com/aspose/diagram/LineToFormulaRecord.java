/*
 * Reads a binary ShapeSheet record for one LineTo geometry row. readSections loads the unit and
 * double value of X and Y from fixed positions in the record. applyFormulas then reads each cell's
 * formula. When the master shape has a matching geometry and LineTo row, each found by IX, that
 * row's cell is passed as the inherited source.
 */
package com.aspose.diagram;

class LineToFormulaRecord extends ShapeSheetRecord
{
    public LineToFormulaRecord(BinaryDocumentReader reader, Geom geom, LineTo lineTo, byte[] internalData) throws Exception {
        super(reader, internalData, lineTo.getContext(), 20);
        this.geom = geom;
        this.lineTo = lineTo;
        this.bytes = internalData;
    }



	@Override
    protected void applyFormulas() throws Exception {

		// Byte 19 is read as unsigned and passed to both formula reads, together with the per-cell
		// arguments 0 and 1 for X and 1 and 2 for Y.
		int aByte = this.bytes[19] & 0xff;
        // Any missing link yields null, and the formula is then read without an inherited parent.
        // The missing link can be no master shape, no geometry list, no geometry with this IX, or
        // no LineTo with this IX.
        Geom parent = ((  getContextMasterShape() == null) || (  getContextMasterShape().getGeoms() == null)) ?
                null : getContextMasterShape().getGeoms().findByIX(this.geom.getIX());
		LineTo parentLineTo = (parent == null) ?
                null : parent.getCoordinateCol().getLineToCol().findByIX(this.lineTo.getIX());
        super.readInheritedFormula(lineTo.getX().getUfe(), (parentLineTo == null) ?
                null : parentLineTo.getX().getUfe(), 0, aByte, 1);
        super.readInheritedFormula(lineTo.getY().getUfe(), (parentLineTo == null) ?
                null : parentLineTo.getY().getUfe(), 1, aByte, 2);
    }

    @Override
    protected void readSections() throws Exception {
        createItems();
        initContext();
    }

    private void createItems() throws Exception {
        // X has its unit at position 0 and its value at 1, while Y uses positions 9 and 10.
        readUnit(lineTo.getX().getUfe(), 0);
        readDouble(lineTo.getX(), 1);
    }

    private void initContext() throws Exception {
        readUnit(lineTo.getY().getUfe(), 9);
        readDouble(lineTo.getY(), 10);
    }

    private Geom geom;
    private LineTo lineTo;
    private byte[] bytes;
}
