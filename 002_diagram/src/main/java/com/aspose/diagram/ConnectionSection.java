/*
 * Reads a connection row's X and Y values from its binary record into the given Connection, then
 * resolves each coordinate's formula. readSections loads each coordinate's unit and double value.
 * applyFormulas passes byte 19 of the record as flags, and uses the connection with the same IX on
 * the context master shape as the inherited source.
 */
package com.aspose.diagram;

class ConnectionSection extends ShapeSheetRecord
{
    private Connection connection;
    private byte[] connectionData;
    
	public ConnectionSection(BinaryDocumentReader stream, Connection connection, byte[] connectionData, StringPropertyCollection masterPropertyBag) throws Exception 
	{
		super(stream, connectionData, connection.getNode(), 20, masterPropertyBag );
		this.connection = connection;
		this.connectionData = connectionData;
	}

	@Override
	protected void applyFormulas() throws Exception 
	{
        // The flags byte is shared by both formula reads; masking with 0xff keeps it in 0..255.
        int flags = connectionData[19] & 0xff;
        Connection src = initContext();

        readInheritedFormula(this.connection.getX().getUfe(), src == null ? null : src.getX().getUfe(), 0, flags, 1);
        readInheritedFormula(this.connection.getY().getUfe(), src == null ? null : src.getY().getUfe(), 1, flags, 2);
	}

	protected Connection createItems() {
		return this.connection;
	}

	protected Connection initContext() {
		// Gives null when there is no context master shape or it has no connection collection, so
		// both formula reads then get a null inherited source.
		return getContextMasterShape() != null && getContextMasterShape().getConnections() != null ? getContextMasterShape().getConnections().getByIX(connection.getIX()) : null;
	}

	@Override
	protected void readSections() throws Exception 
	{
        readGeometryDefaults();

        loadXRow();
        loadYRow();
	}

	protected void readGeometryDefaults() {
	}

	private void loadXRow() throws Exception{
        readUnit(createItems().getX().getUfe(), 0);
        readDouble(createItems().getX(), 1);
	}

	private void loadYRow() throws Exception{
        readUnit(createItems().getY().getUfe(), 9);
        readDouble(createItems().getY(), 10);
	}
}
