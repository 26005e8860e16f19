/*
 * Fills an EllipticalArcTo from a binary row made of six 9-byte cells, each a unit byte followed
 * by an 8-byte double, for X, Y, A, B, C and D in that order. A flags byte at 55 follows the
 * cells. applyFormulas attaches formulas, taking the master's matching arc when there is one.
 */
package com.aspose.diagram;

class EllipticalArcRow extends ShapeSheetRecord
{
	private EllipticalArcTo arcTo;
	private Geom geom;
	private byte[] data;

	public EllipticalArcRow(BinaryDocumentReader reader, Geom geom, EllipticalArcTo arcTo, byte[] guardData) throws Exception
	{
		super(reader, guardData, arcTo.getContext(), 56);
		this.geom = geom;
		this.data = guardData;
		this.arcTo = arcTo;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Reads byte 55 with no length check, so the row must hold at least 56 bytes.
		int flags = data[55] & 0xff;

		Geom tee = null;

		if ((getContextMasterShape() != null) && (getContextMasterShape().getGeoms() != null))
		{
			// The master arc is found in two steps, geometry by IX and then arc by IX; a null at
			// either step passes null as the master cell.
			tee = getContextMasterShape().getGeoms().findByIX(geom.getIX());
		}

		EllipticalArcTo fma = tee == null ? null : tee.getCoordinateCol().getEllipticalArcToCol().findByIX(arcTo.getIX());

		// Masks 1, 2, 4, 8, 16 and 32 go to X, Y, A, B, C and D in cell order.
		readInheritedFormula(arcTo.getX().getUfe(), fma == null ? null : fma.getX().getUfe(), 0, flags, 1);
		readInheritedFormula(arcTo.getY().getUfe(), fma == null ? null : fma.getY().getUfe(), 1, flags, 2);
		readInheritedFormula(arcTo.getA().getUfe(), fma == null ? null : fma.getA().getUfe(), 2, flags, 4);
		readInheritedFormula(arcTo.getB().getUfe(), fma == null ? null : fma.getB().getUfe(), 3, flags, 8);
		readInheritedFormula(arcTo.getC().getUfe(), fma == null ? null : fma.getC().getUfe(), 4, flags, 16);
		readInheritedFormula(arcTo.getD().getUfe(), fma == null ? null : fma.getD().getUfe(), 5, flags, 32);
	}

	@Override
	protected void readSections() throws Exception
	{
		createItems();
		initContext();
		loadA();
		loadB();
		loadC();
		loadD();
	}

	private void createItems() throws Exception
	{
		readUnit(arcTo.getX().getUfe(), 0);
		readDouble(arcTo.getX(), 1);
	}

	private void initContext() throws Exception
	{
		readUnit(arcTo.getY().getUfe(), 9);
		readDouble(arcTo.getY(), 10);
	}

	private void loadA() throws Exception
	{
		readUnit(arcTo.getA().getUfe(), 18);
		readDouble(arcTo.getA(), 19);
	}

	private void loadB() throws Exception
	{
		readUnit(arcTo.getB().getUfe(), 27);
		readDouble(arcTo.getB(), 28);
	}

	private void loadC() throws Exception
	{
		readUnit(arcTo.getC().getUfe(), 36);
		readDouble(arcTo.getC(), 37);
	}

	private void loadD() throws Exception
	{
		// The last cell has its unit at 45 and its double at 46–53, right before the flags byte.
		readUnit(arcTo.getD().getUfe(), 45);
		readDouble(arcTo.getD(), 46);
	}
}
