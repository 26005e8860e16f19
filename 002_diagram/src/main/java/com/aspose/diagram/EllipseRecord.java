/*
 * Fills the six cells X, Y, A, B, C and D of an Ellipse row from its binary record. readSections
 * reads each cell as a unit at one offset and a double at the next offset, in blocks of nine bytes
 * starting at 0. applyFormulas reads the formulas of the same cells, using byte 55 of the record
 * and, where it exists, the matching ellipse of the master shape's geometry. Both constructors
 * pass 56 to the base and keep the record bytes for these fixed-offset reads.
 */
package com.aspose.diagram;

class EllipseRecord extends ShapeSheetRecord
{
    private Ellipse ellipse;

    private byte[] bytes;

    private Geom geom;
	
	public EllipseRecord(BinaryDocumentReader document, Geom geom, Ellipse ellipse, byte[] xmlBytes) throws Exception
	{
		super(document, xmlBytes, ellipse.getContext(), 56);
		this.geom = geom;
		this.ellipse = ellipse;
		this.bytes = xmlBytes;
	}

    /**
     * Works like the other constructor, but takes the record bytes from a chunk.
     */
    public EllipseRecord(BinaryDocumentReader document, Geom geom, Ellipse ellipse, Chunk chunk) throws Exception
    {
        super(document, chunk.getData(), ellipse.getContext(), 56);

        this.geom = geom;
        this.ellipse = ellipse;

        this.bytes = chunk.getData();
    }
	
	@Override
	protected void applyFormulas() throws Exception
	{    
        // The byte is read as unsigned so values above 127 stay positive; 0xC1 gives 193, not -63.
        // Each call below passes this byte with one of the bits 1 to 32, in cell order X to D.
        int id = this.bytes[55] & 0xFF;
        // The master row is looked up first by the geometry's IX and then by the ellipse's IX.
        // With no master shape, no master geometries or no match, slc is null and every call below
        // gets null as the inherited formula.
        Geom src_gm = this.getContextMasterShape() == null || this.getContextMasterShape().getGeoms() == null
            ? null
                    : this.getContextMasterShape().getGeoms().findByIX(this.geom.getIX());

        Ellipse slc = src_gm == null ? null : src_gm.getCoordinateCol().getEllipseCol().findByIX(this.ellipse.getIX()); 
		
		readInheritedFormula(this.ellipse.getX().getUfe(), (slc == null ? null : slc.getX().getUfe()), 0, id, 1);
		readInheritedFormula(this.ellipse.getY().getUfe(), (slc == null ? null : slc.getY().getUfe()), 1, id, 2);
		readInheritedFormula(this.ellipse.getA().getUfe(), (slc == null ? null : slc.getA().getUfe()), 2, id, 4);
		readInheritedFormula(this.ellipse.getB().getUfe(), (slc == null ? null : slc.getB().getUfe()), 3, id, 8);
		readInheritedFormula(this.ellipse.getC().getUfe(), (slc == null ? null : slc.getC().getUfe()), 4, id, 16);
		readInheritedFormula(this.ellipse.getD().getUfe(), (slc == null ? null : slc.getD().getUfe()), 5, id, 32);
	}

	@Override
	protected void readSections() throws Exception
	{
		// Cell k, counting X as 0 up to D as 5, is read as a unit at offset 9k and a double at
		// 9k+1; for example, D uses offsets 45 and 46.
		createItems();
		initContext();
		writeACells();
		writeBCells();
		writeCCells();
		writeDCells();
	}
	
	private void createItems() throws Exception
	{
		readUnit(this.ellipse.getX().getUfe(), 0);
		readDouble(this.ellipse.getX(), 1);
	}
	
	private void initContext() throws Exception
	{
		readUnit(this.ellipse.getY().getUfe(), 9);
		readDouble(this.ellipse.getY(), 10);
	}
	
	private void writeACells() throws Exception 
	{
		readUnit(this.ellipse.getA().getUfe(), 18);
		readDouble(this.ellipse.getA(), 19);
	}
	
	private void writeBCells() throws Exception
	{
		readUnit(this.ellipse.getB().getUfe(), 27);
		readDouble(this.ellipse.getB(), 28);
	}
	
	private void writeCCells() throws Exception
	{
		readUnit(this.ellipse.getC().getUfe(), 36);
		readDouble(this.ellipse.getC(), 37);
	}
	
	private void writeDCells() throws Exception
	{
		readUnit(this.ellipse.getD().getUfe(), 45);
		readDouble(this.ellipse.getD(), 46);
	}
}
