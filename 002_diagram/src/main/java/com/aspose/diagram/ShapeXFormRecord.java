/*
 * Reads a shape's XForm from a binary record. readSections marks each cell as loaded, then reads
 * pin, size, local pin and angle as a unit byte followed by a double, spaced every 9 bytes from
 * offset 0. Flip flags and resize mode follow as single bytes. applyFormulas then reads the
 * formula for each of the ten cells, passing the master shape's matching XForm cell and one bit of
 * the 16-bit inherit mask at offset 67.
 */
package com.aspose.diagram;

class ShapeXFormRecord extends ShapeSheetRecord {
	private XForm xForm;
	private byte[] data;

	public ShapeXFormRecord(BinaryDocumentReader context, XForm xForm, Chunk source) throws Exception {
		super(context, source.getData(), xForm.getNode(), 69);
		this.xForm = xForm;
		this.data = source.getData();
	}

	public ShapeXFormRecord(BinaryDocumentReader context, XForm xForm, byte[] data) throws Exception {
		// Parses the same layout as the Chunk constructor, taking the bytes directly.
		super(context, data, xForm.getNode(), 69);
		this.xForm = xForm;
		this.data = data;
	}

	@Override
        protected void applyFormulas() throws Exception {
		// Mask bits 1 through 512 select PinX through ResizeMode in order, matching formula slots
		// 0 to 9.
		short inheritMask = ByteReader.readShort(this.data, 67);
		// With no master shape, or a master without an XForm, null is passed for every inherited
		// formula.
		XForm x1 = getContextMasterShape() == null ? null : getContextMasterShape().getXForm();
		readInheritedFormula(this.xForm.getPinX().getUfe(), x1 == null ? null : x1.getPinX().getUfe(), 0, inheritMask, 1);
		readInheritedFormula(this.xForm.getPinY().getUfe(), x1 == null ? null : x1.getPinY().getUfe(), 1, inheritMask, 2);
		readInheritedFormula(this.xForm.getWidth().getUfe(), x1 == null ? null : x1.getWidth().getUfe(), 2, inheritMask, 4);
		readInheritedFormula(this.xForm.getHeight().getUfe(), x1 == null ? null : x1.getHeight().getUfe(), 3, inheritMask, 8);
		readInheritedFormula(this.xForm.getLocPinX().getUfe(), x1 == null ? null : x1.getLocPinX().getUfe(), 4, inheritMask, 16);
		readInheritedFormula(this.xForm.getLocPinY().getUfe(), x1 == null ? null : x1.getLocPinY().getUfe(), 5, inheritMask, 32);
		readInheritedFormula(this.xForm.getAngle().getUfe(), x1 == null ? null : x1.getAngle().getUfe(), 6, inheritMask, 64);
		readInheritedFormula(this.xForm.getFlipX().getUfe(), x1 == null ? null : x1.getFlipX().getUfe(), 7, inheritMask, 128);
		readInheritedFormula(this.xForm.getFlipY().getUfe(), x1 == null ? null : x1.getFlipY().getUfe(), 8, inheritMask, 256);
		readInheritedFormula(this.xForm.getResizeMode().getUfe(), x1 == null ? null : x1.getResizeMode().getUfe(), 9, inheritMask, 512);
	}

	@Override
        protected void handleRecord(byte[] data) {
	}

	@Override
        protected void readSections() throws Exception {
		// readRecords runs before the cell reads. The units then sit at PinX 0, PinY 9, Width 18,
		// Height 27, LocPinX 36, LocPinY 45 and Angle 54, each with its value one byte later.
		readRecords();
		createItems();
		initContext();
		readWidth();
		readHeight();
		readLocPinX();
		readLocPinY();
		readAngle();
		readFlipX();
		readFlipY();
		readResizeMode();
	}

	/**
	 * Reads PinX, with its unit byte at offset 0 and its value from offset 1.
	 */
	private void createItems() throws Exception {
		this.xForm.setPinXLoaded(true);
		readUnit(this.xForm.getPinX().getUfe(), 0);
		readDouble(this.xForm.getPinX(), 1);
	}

	/**
	 * Reads PinY, with its unit byte at offset 9 and its value from offset 10.
	 */
	private void initContext() throws Exception {
		this.xForm.setPinYLoaded(true);
		readUnit(this.xForm.getPinY().getUfe(), 9);
		readDouble(this.xForm.getPinY(), 10);
	}

	private void readWidth() throws Exception {
		this.xForm.setWidthLoaded(true);
		readUnit(this.xForm.getWidth().getUfe(), 18);
		readDouble(this.xForm.getWidth(), 19);
	}

	private void readHeight() throws Exception {
		this.xForm.setHeightLoaded(true);
		readUnit(this.xForm.getHeight().getUfe(), 27);
		readDouble(this.xForm.getHeight(), 28);
	}

	private void readLocPinX() throws Exception {
		this.xForm.setLocPinXLoaded(true);
		readUnit(this.xForm.getLocPinX().getUfe(), 36);
		readDouble(this.xForm.getLocPinX(), 37);
	}

	private void readLocPinY() throws Exception {
		this.xForm.setLocPinYLoaded(true);
		readUnit(this.xForm.getLocPinY().getUfe(), 45);
		readDouble(this.xForm.getLocPinY(), 46);
	}

	private void readAngle() throws Exception {
		this.xForm.setAngleLoaded(true);
		readUnit(this.xForm.getAngle().getUfe(), 54);
		readDouble(this.xForm.getAngle(), 55);
	}

	private void readFlipX() {
		this.xForm.setFlipXLoaded(true);
		// FlipX and FlipY are one byte each, at offsets 63 and 64, with no unit byte.
		readBool(this.xForm.getFlipX(), 63);
	}

	private void readFlipY() {
		this.xForm.setFlipYLoaded(true);
		readBool(this.xForm.getFlipY(), 64);
	}

	private void readResizeMode() {
		this.xForm.setResizeModeLoaded(true);
		// ResizeMode is the unsigned byte at offset 65, so it ranges from 0 to 255.
		this.xForm.getResizeMode().setValue(this.data[65] & 255);
	}
}
