/*
 * Reads one SplineStart geometry row from a binary chunk. Values come from fixed offsets: X has a
 * unit byte at 0 and a double at 1, Y has a unit byte at 9 and a double at 10, A, B and C are
 * doubles at 18, 26 and 34, D is a byte at 42, and a flag byte sits at 45. Formulas are then
 * linked to the matching SplineStart in the master shape's geometry section with the same IX, if
 * there is one.
 */
package com.aspose.diagram;

class SplineStartBinaryReader extends ShapeSheetRecord {
	private SplineStart splineStart;
	private byte[] splineStartBytes;
	private Geom geom;
	public SplineStartBinaryReader(BinaryDocumentReader context, Geom geom, SplineStart splineStart, Chunk chunk) throws Exception {
		super(context, chunk.getData(), splineStart.getContext(), 46);
		this.geom = geom;
		this.splineStart = splineStart;
		splineStartBytes = chunk.getData();
	}
	@Override
	protected void applyFormulas() throws Exception {
		// One flag byte covers all six cells. X to D are passed bits 1, 2, 4, 8, 16 and 32. For
		// example, flags 0x05 has only the X and A bits set.
		int flags = this.splineStartBytes[45]&0xff;
		
		// The master row is null when there is no master shape, no master geometry, or no geometry
		// or SplineStart with a matching IX. Each cell then gets null as its master formula.
		Geom masterShapeGeometry = (getContextMasterShape() == null || getContextMasterShape().getGeoms() == null) ? null : getContextMasterShape().getGeoms().findByIX(geom.getIX());
		SplineStart masterShapeSplineStart = (masterShapeGeometry == null) ? null : masterShapeGeometry.getCoordinateCol().getSplineStartCol().findByIX(splineStart.getIX());
		
		readInheritedFormula(splineStart.getX().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getX().getUfe(), 0, flags, 1);
		readInheritedFormula(splineStart.getY().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getY().getUfe(), 1, flags, 2);
		readInheritedFormula(splineStart.getA().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getA().getUfe(), 2, flags, 4);
		readInheritedFormula(splineStart.getB().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getB().getUfe(), 3, flags, 8);
		readInheritedFormula(splineStart.getC().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getC().getUfe(), 4, flags, 16);
		readInheritedFormula(splineStart.getD().getUfe(), (masterShapeSplineStart == null) ? null : masterShapeSplineStart.getD().getUfe(), 5, flags, 32);
	}
	
	@Override
	protected void readSections() throws Exception {
		// The six cells are filled in record order: X, Y, A, B, C, D.
		createItems();
		initContext();
		readAAttributes();
		readBAttributes();
		readCAttributes();
		readDAttributes();
	}
	
	private void createItems() throws Exception {
		readUnit(splineStart.getX().getUfe(), 0);
		readDouble(splineStart.getX(), 1);
	}
	
	private void initContext() throws Exception {
		readUnit(splineStart.getY().getUfe(), 9);
		readDouble(splineStart.getY(), 10);	
	}
	
	private void readAAttributes() throws Exception {
		readDouble(splineStart.getA(), 18);  
	}
	
	private void readBAttributes() throws Exception  {
		readDouble(splineStart.getB(), 26);
	}
	
	private void readCAttributes() throws Exception  {
		readDouble(splineStart.getC(), 34);
	}
	
	private void readDAttributes() throws Exception  {
		// D is stored as a single byte at 42 and widened to a double.
		readByteAsDouble(splineStart.getD(), 42);
	}
	
	

}
