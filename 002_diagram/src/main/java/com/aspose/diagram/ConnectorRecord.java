/*
 * Reads the begin and end coordinates of a one-dimensional shape transform (XForm1D) from record
 * data, passing 38 to the base record. readSections calls readRecords and then four helpers that
 * each read a unit and a double, for BeginX, BeginY, EndX and EndY, at positions 9 apart.
 * applyFormulas then resolves each coordinate's formula, using the context master shape's XForm1D
 * as the inherited source when there is one and flag bits from byte 37.
 */
package com.aspose.diagram;

class ConnectorRecord
    extends ShapeSheetRecord
{

    private XForm1D xform;

    public ConnectorRecord(BinaryDocumentReader reader, XForm1D xform, Chunk chunk) throws Exception
    {
        super(reader, chunk.getData(), xform.getNode(), 38);
        this.xform = xform;
    }
    
    public ConnectorRecord(BinaryDocumentReader reader, XForm1D xform, byte[] data) throws Exception
    {
        super(reader, data, xform.getNode(), 38);
        this.xform = xform;
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // Byte 37 holds one inherit bit per coordinate, 1 for BeginX, 2 for BeginY, 4 for EndX and
        // 8 for EndY, each paired with formula index 0 to 3.
        int inheritVal = getData()[37] & 0xFF;
        // Without a context master shape, every master formula passed below is null.
        XForm1D masterXForm = getContextMasterShape() == null ? null : getContextMasterShape().getXForm1D();
        readInheritedFormula(xform.getBeginX().getUfe(), masterXForm == null ? null : masterXForm.getBeginX().getUfe(), 0, inheritVal,
                1);
        readInheritedFormula(xform.getBeginY().getUfe(), masterXForm == null ? null : masterXForm.getBeginY().getUfe(), 1, inheritVal,
                2);
        readInheritedFormula(xform.getEndX().getUfe(), masterXForm == null ? null : masterXForm.getEndX().getUfe(), 2, inheritVal,
                4);
        readInheritedFormula(xform.getEndY().getUfe(), masterXForm == null ? null : masterXForm.getEndY().getUfe(), 3, inheritVal,
                8);
    }

    /**
     * Records get no handling here; the coordinates come only from the fixed positions read in
     * readSections.
     */
    @Override
    protected void handleRecord(byte[] data)
    {

    }

    @Override
    protected void readSections() throws Exception
    {
        readRecords();
        createItems();
        initContext();
        writeEndX();
        writeEndY();
    }

    /**
     * Reads BeginX with its unit at position 0 and its value at 1; the next three helpers repeat
     * this at 9, 18 and 27.
     */
    private void createItems() throws Exception
    {
        readUnit(xform.getBeginX().getUfe(), 0);
        readDouble(xform.getBeginX(), 1);
    }

    private void initContext() throws Exception
    {
        readUnit(xform.getBeginY().getUfe(), 9);
        readDouble(xform.getBeginY(), 10);
    }

    private void writeEndX() throws Exception
    {
        readUnit(xform.getEndX().getUfe(), 18);
        readDouble(xform.getEndX(), 19);
    }

    private void writeEndY() throws Exception
    {
        readUnit(xform.getEndY().getUfe(), 27);
        readDouble(xform.getEndY(), 28);
    }

}
