/*
 * Decodes a control row from a binary chunk into a Control. readSections fills values from fixed
 * offsets in the chunk's bytes, and applyFormulas uses a flags byte to read each cell's formula.
 * When the master shape has a control with the same IX, applyFormulas also passes that control's
 * matching cell. findControl relies on the IX that assignIds copies from the chunk header.
 */
package com.aspose.diagram;

class ControlSection extends ShapeSheetRecord {
    private Control control;
    /**
     * The chunk's bytes, which applyFormulas and the apply methods read at absolute offsets.
     */
    private byte[] data;
    private Chunk source;

    public ControlSection(BinaryDocumentReader context, Control control, Chunk source, StringPropertyCollection parentPath, int depth) throws Exception
    {
        super(context, source.getData(), control.getNode(), depth, parentPath);
        this.control = control;
        this.source = source;
        this.data = source.getData();
    }

    public Chunk createItems()
    {
        return this.source;
    }

    public Control initContext()
    {
        return this.control;
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // The flags byte sits at offset 45, so a payload shorter than 46 bytes reads no formulas.
        if (this.data.length < 46) return;

        int flags = this.data[45] & 0xFF;
        Control master = this.findControl();

        // Each cell has a formula slot (0 to 6, then 8 for Prompt) and one bit of flags; for
        // example, flags 0x05 sets the X and XDyn bits. With no master control, null is passed in
        // place of the master's cell.
        readInheritedFormula(this.control.getX().getUfe(), master == null ? null : master.getX().getUfe(), 0, flags, 0x0001);
        readInheritedFormula(this.control.getY().getUfe(), master == null ? null : master.getY().getUfe(), 1, flags, 0x0002);
        readInheritedFormula(this.control.getXDyn().getUfe(), master == null ? null : master.getXDyn().getUfe(), 2, flags, 0x0004);
        readInheritedFormula(this.control.getYDyn().getUfe(), master == null ? null : master.getYDyn().getUfe(), 3, flags, 0x0008);
        readInheritedFormula(this.control.getXCon().getUfe(), master == null ? null : master.getXCon().getUfe(), 4, flags, 0x0010);
        readInheritedFormula(this.control.getYCon().getUfe(), master == null ? null : master.getYCon().getUfe(), 5, flags, 0x0020);
        readInheritedFormula(this.control.canGlue().getUfe(), master == null ? null : master.canGlue().getUfe(), 6, flags, 0x0040);
        readInheritedFormulaV(this.control.getPrompt().getUfev(), master == null ? null : master.getPrompt().getUfev(), 8, flags, 0x0080);
    }

    @Override
    protected void readSections() throws Exception
    {
        // Runs first so that the IX taken from the chunk header is in place before anything looks
        // the control up.
        this.assignIds();
        this.applyXFields();
        this.applyYFields();
        this.applyXDynFields();
        this.applyYDynFields();
        this.applyXConValue();
        this.applyYConValue();
        this.applyGlue();

        // Prompt is read only when the payload is longer than 41 bytes.
        if (this.getData().length > 41)
            this.applyPrompt();
    }

    protected Control findControl()
    {
        // Gives null when there is no master shape or the master shape has no controls; otherwise
        // it looks up the master's control by this control's IX.
        return this.getContextMasterShape() == null || this.getContextMasterShape().getControls() == null ? null : this.getContextMasterShape().getControls().getByID(this.control.getIX());
    }

    protected void assignIds()
    {
        // IX and ID both take the chunk header's id.
        this.initContext().setIX(this.createItems().getHeader().getId());
        this.initContext().setID(this.createItems().getHeader().getId());
    }

    private void applyXFields() throws Exception
    {
        // Each numeric cell is a unit byte followed by its double, on a 9-byte stride: X at 0/1, Y
        // at 9/10, XDyn at 18/19 and YDyn at 27/28.
        readUnit(this.initContext().getX().getUfe(), 0);
        readDouble(this.initContext().getX(), 1);
    }

    private void applyYFields() throws Exception
    {
        readUnit(this.initContext().getY().getUfe(), 9);
        readDouble(this.initContext().getY(), 10);
    }

    private void applyXDynFields() throws Exception
    {
        readUnit(this.initContext().getXDyn().getUfe(), 18);
        readDouble(this.initContext().getXDyn(), 19);
    }

    private void applyYDynFields() throws Exception
    {
        readUnit(this.initContext().getYDyn().getUfe(), 27);
        readDouble(this.initContext().getYDyn(), 28);
    }

    private void applyXConValue()
    {
        // The & 0xFF reads the byte as unsigned, giving 0 to 255 rather than -128 to 127.
        this.initContext().getXCon().setValue(this.data[36] & 0xFF);
    }

    private void applyYConValue()
    {
        this.initContext().getYCon().setValue(this.data[37] & 0xFF);
    }

    private void applyGlue()
    {
        readBool(this.initContext().canGlue(), 38);
    }

    private void applyPrompt() throws Exception
    {
        readFormulaString(this.initContext().getPrompt(), 40, 8);
    }
}
