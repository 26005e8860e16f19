package com.aspose.diagram;

/**
 * 
 * Binray reader: MoveTo Row
 *
 */
class MoveToBinaryReader extends ShapeSheetRecord
{
	// Set in the constructor 
	private MoveTo moveTo;
	private Geom geom;
	private byte[] moveToBytes;

	public MoveToBinaryReader(BinaryDocumentReader reader, Geom geom, MoveTo m, byte[] row) 
			throws Exception
	{
		super(reader, row, m.getContext(), 20);
		this.geom = geom;
		this.moveTo = m;
		this.moveToBytes = row;
	}

	/**
	 *  Applies the formulas of the row, inheriting from the master shape
	 */
	@Override
	protected void applyFormulas() throws Exception
	{
		int flags = moveToBytes[19] & 0xFF;

		Geom parentGeom = getContextMasterShape() != null
			&& getContextMasterShape().getGeoms() != null ? getContextMasterShape().getGeoms()
			.getByIX(geom.getIX()) : null;

		MoveTo parentMT = parentGeom == null ? null : parentGeom.getCoordinateCol()
			.getMoveToCol().getByIX(this.moveTo.getIX());

		readInheritedFormula(moveTo.getX().getUfe(), parentMT == null ? 
			null : parentMT.getX().getUfe(), 0, flags, 0x0001);

		readInheritedFormula(moveTo.getY().getUfe(), parentMT == null ? 
			null : parentMT.getY().getUfe(), 1, flags, 0x0002);
	}
	
	/**
	 * Reads the raw data into binary structures
	 */
	@Override
	protected void readSections() throws Exception
	{
		this.readX();
		this.readY();
	}
	
	/**
	 * Reads the unit and value of X
	 * @throws Exception 
	 */
	private void readX() throws Exception
	{
		readUnit(moveTo.getX().getUfe(), 0);
		readDouble(moveTo.getX(), 1);
	}

	/**
	 * Reads the unit and value of Y
	 * @throws Exception 
	 */
	private void readY() throws Exception
	{
		readUnit(moveTo.getY().getUfe(), 9);
		readDouble(moveTo.getY(), 10);
	}
}
