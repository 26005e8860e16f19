/*
 * Control section that takes its ID from the item header. assignIds copies that ID into the
 * context and adds names from the lookup table, and findControl resolves the same ID against the
 * master shape's controls.
 */
package com.aspose.diagram;

class ControlShape extends ControlSection {
    private NameMapCollection sheetSource;

    public ControlShape(BinaryDocumentReader reader, Control parent, Chunk node, StringPropertyCollection collection, NameMapCollection ids) throws Exception {
        super(reader, parent, node, collection, 0x2F);
        sheetSource = ids;
    }

    @Override
    protected void assignIds() {
        initContext().setID(createItems().getHeader().getId());

        // Name and NameU are copied only when the table has a row for this ID; otherwise they are
        // left as they were.
        StyleRow row = sheetSource.findById(createItems().getHeader().getId());

        if (row != null) {
            initContext().setName(row.getName());
            initContext().setNameU(row.getNameU());
        }
    }

    @Override
    protected Control findControl() {
        return (getContextMasterShape() != null && getContextMasterShape().getControls() != null) ? getContextMasterShape().getControls().getByID(initContext().getID()) : null;
    }
}
