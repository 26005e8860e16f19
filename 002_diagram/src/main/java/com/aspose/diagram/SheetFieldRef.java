package com.aspose.diagram;

/**
 * Shape 2D Field Reference
 *
 */
class SheetFieldRef extends IntRange{
    private ObjectsFactory context;
    private IntRange fieldRef;
    private int index;
    private Shape sheet;

    /// <summary>
    /// Initializes a new instance of the <see cref="SheetFieldRef"/> class.
    /// </summary>
    /// <param name="bytes">The bytes.</param>
    /// <param name="pos">The start position.</param>
    /// <param name="id">The identifier.</param>
    /// <param name="context">The formula parser.</param>
    public SheetFieldRef (byte[] bytes, int pos, int id, ObjectsFactory context) throws Exception {
        super(8);
        this.context = context;
        this.index = id;

        // Without a page the sheet stays null, and toFormula then emits no sheet prefix.
        if (context.getContext().getPage() != null) {
            this.sheet = this.context.getContext().getPage().getShapes().getShape(this.index);
        }

        // The field reference bytes start two bytes after pos.
        this.fieldRef = context.createObjectFieldRef(bytes, pos + 3 - 1, this.sheet);
    }

    /// <summary>
    /// Return field's internal string representation
    /// </summary>
    /// <returns>String representation</returns>
    @Override
    public String format(String... par) throws Exception {
        String res = "";

        // Prefixes only references to another shape, e.g. sheet ID 5 seen from shape 3 gives
        // "Sheet.5!". Without a current shape the prefix is always written.
        if (this.sheet != null && (this.context.getContext().getShape() == null || this.sheet.getID() != this.context.getContext().getShape().getID())) {
            res = "Sheet." + this.sheet.getID() + "!";
        }

        return res + this.fieldRef.format(new String[0]);
    }

    /**
     * Assigns the value.
     * @param value Field value
     */
    @Override
    public void write(CellValue value) throws Exception
    {
        // Writes through the stored shape index, not the resolved sheet, so it still runs when no
        // page was available.
        this.fieldRef.write(this.index, value);
    }

}
