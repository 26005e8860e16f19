/*
 * Loads one Scratch row of a shape sheet from a binary chunk. readSections takes the stored values
 * of X, Y and the cells A to D, and applyFormulas takes their formulas. Each formula is read
 * together with the matching cell of the master shape's Scratch row that has the same IX, when the
 * context has one. A byte of the row data is passed with every formula, along with a distinct bit
 * for each cell.
 */
package com.aspose.diagram;

class ScratchSection extends ShapeSheetRecord
{
    private Scratch scratch;

    private byte[] rowData;
    private BinaryDocumentReader stream;
    private StringPropertyCollection context5;

    public ScratchSection(BinaryDocumentReader stream, Scratch scratch, Chunk dataStream, StringPropertyCollection context5) throws Exception
    {
        super(stream, dataStream.getData(), scratch.getNode(), 0x38, context5);
        this.scratch = scratch;
           
        // The IX comes from the chunk header id; applyFormulas uses it to find the inherited
        // Scratch row, so it is set here before any formula is read.
        this.scratch.setIX(dataStream.getHeader().getId());
        rowData = dataStream.getData();
        this.stream = stream;
        this.context5 = context5;
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // Masking with 255 turns the signed byte at offset 0x37 into a value from 0 to 255; for
        // example, 0xFF gives 255 rather than -1.
        int shapeSheetMask = rowData[0x37] & 255;

        // load X's formula
        Scratch inheritedScratch = null;
        // With no master shape, or a master with no Scratch rows, inheritedScratch stays null. The
        // null checks below also cover getByIX finding no row, and in every such case null is
        // passed for the inherited cell.
        if (getContextMasterShape() != null && getContextMasterShape().getScratchs() != null)
            inheritedScratch = getContextMasterShape().getScratchs().getByIX(scratch.getIX());
        
        // Each call pairs a formula index from 0 to 5 with its own mask bit, doubling from 0x01
        // for X to 0x20 for D. X and Y pass getUfe, while A to D pass getUfev.
        readInheritedFormula(
            scratch.getX().getUfe(), 
            inheritedScratch == null ? null : inheritedScratch.getX().getUfe(), 
            0, 
            shapeSheetMask, 
            0x01); 

        // load Y's formula
        readInheritedFormula(
            scratch.getY().getUfe(), 
            inheritedScratch == null ? null : inheritedScratch.getY().getUfe(), 
            1, 
            shapeSheetMask, 
            0x02);

        // load A's formula
        readInheritedFormulaV(
            scratch.getA().getUfev(), 
            inheritedScratch == null ? null : inheritedScratch.getA().getUfev(), 
            2, 
            shapeSheetMask, 
            0x04);

        // load B's formula
        readInheritedFormulaV(
            scratch.getB().getUfev(), 
            inheritedScratch == null ? null : inheritedScratch.getB().getUfev(), 
            3, 
            shapeSheetMask, 
            0x08);

        // load C's formula
        readInheritedFormulaV(
            scratch.getC().getUfev(), 
            inheritedScratch == null ? null : inheritedScratch.getC().getUfev(),
            4, 
            shapeSheetMask, 
            0x10);

        // load D's formula
        readInheritedFormulaV(
            scratch.getD().getUfev(), 
            inheritedScratch == null ? null : inheritedScratch.getD().getUfev(), 
            5, 
            shapeSheetMask, 
            0x20);
    }

    @Override
    protected void readSections() throws Exception
    {
        // X is read from rows 0 and 1, Y from rows 9 and 10.
        createItems();
        initContext();

        // A, B, C and D are read with a CellFormulaReader each.
        readACells();
        readBCells();
        readCCells();
        readDCells();
    }

    private void createItems() throws Exception
    {
        readUnit(scratch.getX().getUfe(), 0);

        readDouble(scratch.getX(), 1);
    }

    private void initContext() throws Exception
    {
        readUnit(scratch.getY().getUfe(), 9); // 0x09

        readDouble(scratch.getY(), 10); // 0x0a
    }

    private void readACells() throws Exception
    {
        // The reader arguments for A to D differ only by cell. The offset steps by 9 (19, 28, 37,
        // 46), the index matches that cell's formula index in applyFormulas, and 56 equals the
        // 0x38 given to the base constructor.
        CellFormulaReader cfr = new CellFormulaReader(
            this.stream, 
            this.scratch.getA(), 
            this.scratch.getA().getNode(), 
            this.rowData, 
            this.context5, 
            19, 
            2, 
            56);
        cfr.readRows(0);
    }

    private void readBCells() throws Exception
    {
        CellFormulaReader cfr = new CellFormulaReader(
            this.stream, 
            this.scratch.getB(), 
            this.scratch.getB().getNode(), 
            this.rowData, 
            this.context5, 
            28, 
            3, 
            56);
        cfr.readRows(0);
    }

    private void readCCells() throws Exception
    {
        CellFormulaReader cfr = new CellFormulaReader(
            this.stream, 
            this.scratch.getC(), 
            this.scratch.getC().getNode(), 
            this.rowData, 
            this.context5, 
            37, 
            4, 
            56);
        cfr.readRows(0);
    }

    private void readDCells() throws Exception
    {
        CellFormulaReader cfr = new CellFormulaReader(
            this.stream, 
            this.scratch.getD(), 
            this.scratch.getD().getNode(), 
            this.rowData, 
            this.context5, 
            46, 
            5, 
            56);
        cfr.readRows(0);
    }
}
