/*
 * Decodes one arc row record into the X, Y and A cells of an ArcTo: readSections reads each cell's
 * unit and double at fixed offsets, and applyFormulas reads their formulas beside those of the
 * master shape's matching ArcTo.
 */
package com.aspose.diagram;

class ArcToRowFields extends ShapeSheetRecord
{
	private ArcTo arcTo;

	private Geom geom;

	private byte[] data;

	public ArcToRowFields(BinaryDocumentReader reader, Geom geom, ArcTo arcTo, Chunk chunk) throws Exception
	{
		super(reader, chunk.getData(), arcTo.getContext(), 29);
		this.geom = geom;
		this.arcTo = arcTo;
		this.data = chunk.getData();
	}

	public ArcToRowFields(BinaryDocumentReader reader, Geom geom, ArcTo arcTo, byte[] data) throws Exception
	{
		super(reader, data, arcTo.getContext(), 29);
		this.geom = geom;
		this.arcTo = arcTo;
		this.data = data;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// Byte 28 holds the formula flags, paired with mask 1, 2 or 4 for X, Y and A; e.g. 5
		// covers the X and A masks.
		int formulaFlags = data[28] & 0xff;
		ArcTo copyFrom = null;
		Geom g = null;
		// The master Geom and its ArcTo are both matched by IX; if either is missing, null is
		// passed instead.
		if (getContextMasterShape() != null && getContextMasterShape().getGeoms() != null)
		{
			g = getContextMasterShape().getGeoms().findByIX(this.geom.getIX());
		}
		if (g != null)
		{
			copyFrom = g.getCoordinateCol().getArcToCol().findByIX(this.arcTo.getIX());
		}
		readInheritedFormula(arcTo.getX().getUfe(), (copyFrom == null)?null:copyFrom.getX().getUfe(), 0, formulaFlags, 1);
		readInheritedFormula(arcTo.getY().getUfe(), (copyFrom == null)?null:copyFrom.getY().getUfe(), 1, formulaFlags, 2);
		readInheritedFormula(arcTo.getA().getUfe(), (copyFrom == null)?null:copyFrom.getA().getUfe(), 2, formulaFlags, 4);
	}

	@Override
	protected void readSections() throws Exception
	{
		// Cells sit 9 bytes apart: the X unit is at 0 and its double at 1, Y at 9 and 10, A at 18
		// and 19.
		createItems();
		initContext();
		applyAngleFields();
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

	private void applyAngleFields() throws Exception
	{
		readUnit(arcTo.getA().getUfe(), 18);
		readDouble(arcTo.getA(), 19);
	}
}
