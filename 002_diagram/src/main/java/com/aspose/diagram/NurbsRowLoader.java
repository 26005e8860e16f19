/*
 * Loads one NURBSTo geometry row from a binary record. readSections reads X, Y, A, B, C, D and
 * then E's NURBS data at fixed byte offsets. applyFormulas then reads each cell's formula, passing
 * the matching cell of the master shape's row, or null when there is none. It finds that master
 * row by the geometry's IX and then the row's IX. Last, applyFormulas settles E's text value
 * against its formula.
 */
package com.aspose.diagram;

class NurbsRowLoader extends ShapeSheetRecord
{
    private NURBSTo nurbs;
    private byte[] nurbsRowData;
    private Geom geom;

    public NurbsRowLoader(BinaryDocumentReader ctx, Geom geom, NURBSTo nurbs, Chunk data) throws Exception 
    {
    	super(ctx, data.getData(), nurbs.getContext(), 61);

        this.geom = geom;
        this.nurbs = nurbs;
        nurbsRowData = data.getData();
    }
    
    @Override
    protected void applyFormulas() throws Exception {
        // The flag byte at offset 0x3C gives one bit per cell, X at 1 up to E at 64, and each
        // readInheritedFormula call below receives its own bit.
        int flags = nurbsRowData[0x003C] & 0xFF;

        // Get shape in the master
        Geom gomsh = getContextMasterShape() == null || getContextMasterShape().getGeoms() == null ? null : getContextMasterShape().getGeoms().getByIX(geom.getIX());
        // The master row is null when the master shape, its geometries, the matching geometry or
        // the row is missing, and each call below then passes null for the master cell.
        NURBSTo master = gomsh == null ? null : gomsh.getCoordinateCol().getNURBSToCol().getByIX(nurbs.getIX());

        // The third argument counts the cells in order, 0 for X through 6 for E.
        this.readInheritedFormula(this.nurbs.getX().getUfe(), master == null ? null : master.getX().getUfe(), 0, flags, 1);
        this.readInheritedFormula(this.nurbs.getY().getUfe(), master == null ? null : master.getY().getUfe(), 1, flags, 2);
        this.readInheritedFormula(this.nurbs.getA().getUfe(), master == null ? null : master.getA().getUfe(), 2, flags, 4);
        this.readInheritedFormula(this.nurbs.getB().getUfe(), master == null ? null : master.getB().getUfe(), 3, flags, 8);
        this.readInheritedFormula(this.nurbs.getC().getUfe(), master == null ? null : master.getC().getUfe(), 4, flags, 16);

        this.readInheritedFormula(this.nurbs.getD().getUfe(), master == null ? null : master.getD().getUfe(), 5, flags, 32);

        this.readInheritedFormula(this.nurbs.getE().getUfe(), master == null ? null : master.getE().getUfe(), 6, flags, 64);

        // When E's formula is Inh and E holds no value of its own, the master's E value is copied
        // in.
        if ("Inh".equals(this.nurbs.getE().getUfe().getF()) && this.nurbs.getE().getValue().length() == 0 && master != null)
            this.nurbs.getE().setValue(master.getE().getValue());

        // E keeps its value when its formula is Inh or the value and formula texts have equal
        // length. Otherwise the formula text replaces the value, so an empty value under a
        // 5-character formula becomes that formula.
        if ("Inh".equals(this.nurbs.getE().getUfe().getF()) || this.nurbs.getE().getValue().length() == this.nurbs.getE().getUfe().getF().length())
            return;

        this.nurbs.getE().setValue(this.nurbs.getE().getUfe().getF());
    }
    
    

    

    @Override
    protected void readSections() throws Exception
    {
        // Reads the cells in order of their byte offsets: X, Y, A, B, C, D, then E.
        this.createItems();
        this.initContext();
        this.loadA();
        this.loadB();
        this.loadC();
        this.loadD();
        this.loadE();
    }
    
    
    

    private void createItems() throws Exception
    {
    	// X has a unit byte at offset 0 and its double at 1, and Y repeats this at 9 and 10, so
    	// each unit-and-value pair takes nine bytes.
    	readUnit(this.nurbs.getX().getUfe(), 0);
    	readDouble(this.nurbs.getX(), 1);
    	
    
    }
    

    
    private void initContext() throws Exception
    {
    	readUnit(this.nurbs.getY().getUfe(), 9);
    	readDouble(this.nurbs.getY(), 10);
       
    }
    
    private void loadA() throws Exception
    {
    	// A to D have no unit byte and follow each other every 8 bytes, at 18, 26, 34 and 42.
    	readDouble(this.nurbs.getA(), 18);
        
    }
    private void loadB() throws Exception
    {
    	readDouble(this.nurbs.getB(), 26);
        
    }
    private void loadC() throws Exception
    {
    	readDouble(this.nurbs.getC(), 34);
        
    }
    private void loadD() throws Exception
    {
    	readDouble(this.nurbs.getD(), 42);
        
    }
    private void loadE() throws Exception
    {
        try
        {
        	// The unit and the NURBS data are both read from offset 51, and the text value read
        	// then becomes E's formula.
        	readUnit(this.nurbs.getE().getUfe(), 51);
        	readNurbs(this.nurbs.getE(), 51);
            this.nurbs.getE().getUfe().setF(this.nurbs.getE().getValue());
        }
        catch (Exception ex)
        {
            // errors while reading the E cell are ignored
        }
        
    }
    
}
