/*
 * Loads one PolylineTo geometry row from a binary chunk. readSections reads the unit and double
 * for X and Y, and only the unit for A. applyFormulas then reads the X, Y and A formulas, passing
 * the matching row of the master shape's Geom with the same IX when one exists. A non-empty A
 * formula is also copied into A's value.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class PolylineToLoader extends ShapeSheetRecord
{
	private PolylineTo row;
	private byte[] data;
	private Geom geom;

	public PolylineToLoader(BinaryDocumentReader context, Geom geom, PolylineTo child, Chunk reader) throws Exception {
		super(context, reader.getData(), child.getContext(), 0x1d);

		this.geom = geom;
		row = child;
		data = reader.getData();
	}

	@Override
	protected void applyFormulas() throws Exception {
		// The mask is the unsigned byte at offset 28, and bits 0x01, 0x02 and 0x04 are passed with
		// X, Y and A.
		int mask = data[28] & 0xFF;
		Geom masterGeom = null;
		if ((getContextMasterShape() != null) && (getContextMasterShape().getGeoms() != null)) {
			masterGeom = getContextMasterShape().getGeoms().findByIX(geom.getIX());
		}

		PolylineTo masterRow = null;
		if (masterGeom != null) {
			masterRow = masterGeom.getCoordinateCol().getPolylineToCol().findByIX(row.getIX());
		}

		readInheritedFormula(row.getX().getUfe(), (masterRow == null ? null : masterRow.getX().getUfe()), 0, mask, 0x01);
		readInheritedFormula(row.getY().getUfe(), (masterRow == null ? null : masterRow.getY().getUfe()), 1, mask, 0x02);
		readInheritedFormula(row.getA().getUfe(), (masterRow == null ? null : masterRow.getA().getUfe()), 0x02, mask, 0x04);

		// A is given no double in readSections, so when its formula is non-empty the formula text
		// itself becomes its value.
		if (!CharRepeater.isEmpty(row.getA().getUfe().getF())) {
			row.getA().setValue(row.getA().getUfe().getF());
		}
	}

	@Override
	protected void readSections() throws Exception {
		createItems();
		initContext();
		loadA();
	}

	private void createItems() throws Exception {
		readUnit(row.getX().getUfe(), 0);
		readDouble(row.getX(), 0x01);
	}

	private void initContext() throws Exception {
		readUnit(row.getY().getUfe(), 0x09);
		readDouble(row.getY(), 0x0a);
	}

	private void loadA(){
		// Any exception while reading A's unit at 0x12 is discarded, so loading goes on with X and
		// Y already set.
		try{
			readUnit(row.getA().getUfe(), 0x12);
		}catch(Exception ex) {
		}
	}
}
