package com.aspose.diagram;

import com.aspose.diagram.internal.system.Convert;

/**
 * Represents field accessing shape sub-entries. For example - connects collection items.
 */
class ConnectionsField extends FieldWithIndexRecord {

    /**
     * Initializes a new instance of the ConnectionsField class.
     * @param chunk Data chunk to read field from.
     * @param position Start position within data chunk.
     * @param factory Complex fields factory.
     * @throws Exception There are some reading array errors were occurred.
     */
    public ConnectionsField(final byte[] chunk, final int position, final ComplexFieldsFactory factory) throws Exception {
        super(chunk, position, factory);
    }

    @Override
    protected String formatPattern() {
        return "Connections.{0}{1}";
    }

    @Override
    protected String formatPositionSuffix() {
        int si = this.getSubIndex();
        
        // For sub-indices 0 and 1 the suffix is the 1-based position, so position 0 formats as
        // "1". Other sub-indices use the base suffix.
        return (si == 0 || si == 1) ?
            Convert.toString(this.getPosition() + 1) :
            super.formatPositionSuffix();
    }

    /**
     * Sets value of shape property or cell.
     * @param value New property value to be used.
     * @throws Exception Generic exception type.
     */
    @Override
    public void write(final CellValue value) throws Exception {
        // Passes -1 as the shape id; getShapeFromContext decides which shape that selects.
        this.write(-1, value);
    }

    /**
     * Sets value of shape property or cell.
     * @param shapeId Target shape identifier.
     * @param value New property value to be used.
     * @throws Exception Generic exception type.
     */
    @Override
    public void write(final int shapeId, final CellValue value) throws Exception {
        Shape target = this.getFactory().getShapeFromContext(shapeId);

        // If no shape is found, or the position is not below the cached connection count, nothing
        // is written and no error is raised.
        if (target != null) {
            if (target.getCachedConnections().getCount() > this.getPosition()) {
                // This mutates the caller's value as well as the stored clone.
                value.setCellIndex(this.getSubIndex());
                // A deep clone is stored, so later changes to the caller's value do not reach the
                // connection.
                target.getCachedConnections().get(this.getPosition()).applyCellValue(((CellValue)value.deepClone()));
            }
        }
    }
}
