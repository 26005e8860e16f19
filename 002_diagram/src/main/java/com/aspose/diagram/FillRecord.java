/*
 * Decodes a fixed-layout binary fill record into the cells of a Fill, then resolves which of those
 * cells take their formula from an inherited fill. readSections reads each cell from a fixed byte
 * offset, and some offsets and encodings depend on the reader's file version. Longer records carry
 * more cells, so each later block is read only when the data is long enough. applyFormulas then
 * reads a per-cell flag word and pairs each cell with the same cell of the fill found through the
 * master shape or the fill-style chains.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

/**
 * Class FillRecord.
 */
class FillRecord extends ShapeSheetRecord {
	/** Field fill. */
	private Fill fill;

	/** Field fillData. */
	private byte[] fillData;

	/** Field version. */
	private int version;

	/**
	 * Constructor.
	 * 
	 * @param currentReader {@link BinaryDocumentReader}
	 * @param f {@link Fill}
	 * @param data byte[]
	 */
	public FillRecord(final BinaryDocumentReader currentReader, final Fill f,
			final byte[] data) throws Exception {
		// The last argument, 61, equals the 0x3d minimum length that applyFormulas requires before
		// it reads the flag word.
		super(currentReader, data, f.getNode(),
				61);

		this.fill = f;
		this.fillData = data;
		// The version is captured once. Color readers switch to single-byte indexes when it is 6
		// or lower, while readFillPattern switches its offset only below 6.
		this.version = currentReader.getVersion();
	}

	/**
	 * Apply flags logic.
	 */
	@Override
	protected void applyFormulas() throws Exception
	{

		// A record shorter than 0x3d bytes cannot hold the two flag bytes at 0x3b and 0x3c. In
		// that case no inherited formula is resolved, and the cells keep whatever readSections
		// stored.
		if (this.fillData.length < 0x3d) {
			return;
		}

		// Each cell below gets its own index n and the mask 1 << n. Index 0 pairs with mask 1,
		// index 5 with 0x20, and index 0x0e with 0x4000, so every bit of the low fifteen is used
		// exactly once.
		short flags = ByteReader.toInt16(this.fillData, 0x3b);
		// This may be null when no master shape or style yields a fill. Each call then receives
		// null as the inherited formula in place of a cell.
		Fill inheritedFill = this.createItems();
		this.readInheritedFormula(
				this.fill.getFillForegnd().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getFillForegnd().getUfe(), 0, flags, 1);

		this.readInheritedFormula(this.fill.getFillBkgnd().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getFillBkgnd().getUfe(), 1, flags, 2);

		this.readInheritedFormula(this.fill.getFillPattern().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getFillPattern().getUfe(), 2, flags, 4);

		this.readInheritedFormula(this.fill.getShdwForegnd().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShdwForegnd().getUfe(), 3, flags, 8);

		this.readInheritedFormula(this.fill.getShdwBkgnd().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShdwBkgnd().getUfe(), 4, flags, 0x10);

		this.readInheritedFormula(this.fill.getShdwPattern().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShdwPattern().getUfe(), 5, flags, 0x20);

		this.readInheritedFormula(this.fill.getFillForegndTrans().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getFillForegndTrans().getUfe(), 6, flags, 0x40);

		this.readInheritedFormula(this.fill.getFillBkgndTrans().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getFillBkgndTrans().getUfe(), 7, flags, 0x80);

		this.readInheritedFormula(this.fill.getShdwForegndTrans().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShdwForegndTrans().getUfe(), 8, flags, 0x100);

		this.readInheritedFormula(this.fill.getShdwBkgndTrans().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShdwBkgndTrans().getUfe(), 9, flags, 0x200);

		this.readInheritedFormula(this.fill.getShapeShdwType().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShapeShdwType().getUfe(), 0x0a, flags, 0x400);

		this.readInheritedFormula(this.fill.getShapeShdwOffsetX().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShapeShdwOffsetX().getUfe(), 0x0b, flags, 0x800);

		this.readInheritedFormula(this.fill.getShapeShdwOffsetY().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShapeShdwOffsetY().getUfe(), 0x0c, flags, 0x1000);

		this.readInheritedFormula(this.fill.getShapeShdwObliqueAngle()
				.getUfe(), (inheritedFill == null) ? null
				: inheritedFill.getShapeShdwObliqueAngle().getUfe(),
				0x0d, flags, 0x2000);

		this.readInheritedFormula(this.fill.getShapeShdwScaleFactor().getUfe(),
				(inheritedFill == null) ? null : inheritedFill
						.getShapeShdwScaleFactor().getUfe(), 0x0e, flags,
				0x4000);
	}

	/**
	 * Read properties.
	 */
	@Override
	protected void readSections() throws Exception {
		this.initContext();
		this.readFillForegndTrans();
		this.readFillBkgnd();
		// A record of 9 bytes or fewer stops after the foreground and background pair. Longer
		// records read the remaining color, transparency, pattern and shadow-type cells.
		if (this.fillData.length > 9) {
			this.readFillBkgndTrans();
			this.readFillPattern();
			this.readShdwForegnd();
			this.readShdwForegndTrans();
			this.readShdwBkgnd();
			this.readShdwBkgndTrans();
			this.readShdwPattern();
			this.readShapeShdwType();
		}

		// Each guard is checked on its own. For a 0x30-byte record, 48 exceeds 0x20 and 0x29 but
		// not 0x32, so both offsets are read while the oblique angle and scale factor are not.
		if (this.fillData.length > 0x20) {
			this.readShapeShdwOffsetX();
		}

		if (this.fillData.length > 0x29) {
			this.readShapeShdwOffsetY();
		}

		if (this.fillData.length > 0x32) {
			this.readShapeShdwObliqueAngle();
		}

		if (this.fillData.length > 0x3a) {
			this.readShapeShdwScaleFactor();
		}
	}

	/**
	 * Finds the fill inherited from the master shape or from the style sheets.
	 * 
	 * @return {@link Fill}
	 */
	private Fill createItems() {
		Fill inherited = null;
		// Precedence runs as follows: first a non-default fill on the master shape, then the
		// master's fill-style chain, then the context style sheet's chain, and finally the context
		// shape's chain. When all of these are absent, the result is null.
		if (this.getContextMasterShape() != null) {
			if (this.getContextMasterShape().getFill() != null && !this
					.getContextMasterShape().getFill().isDefault()) {
				inherited = this.getContextMasterShape().getFill();
			} else {
				// The master's own fill is null or default here, so the fill comes from the first
				// non-default fill along the master's fill-style chain.
				inherited = this.resolveFill(this.getContextMasterShape()
						.getFillStyle());
			}
		} else if (this.getShapeContext().getStyleSheet() != null) {
			inherited = this.resolveFill(this.getShapeContext()
					.getStyleSheet().getFillStyle());
		} else if (this.getShapeContext().getShape() != null) {
			inherited = this.resolveFill(this.getShapeContext()
					.getShape().getFillStyle());
		}
		return inherited;
	}

	/**
	 * Resolve fill.
	 * 
	 * @param fillStyle {@link StyleSheet}
	 * @return {@link Fill}
	 */
	private Fill resolveFill(final StyleSheet fillStyle) {
		Fill ret = null;

		StyleSheet current = fillStyle;
		// This walks the fill-style links until a fill is not default. If every fill in the chain
		// is default, the last one visited is returned. A null fillStyle returns null.
		while (current != null) {

			ret = current.getFill();

			if (!ret.isDefault()) {
				break;
			}

			current = current.getFillStyle();
		}
		return ret;

	}

	/**
	 * Read fill foreground logic.
	 */
	private void initContext() {
		// Version 6 and earlier store one palette index byte at offset 0, which colorIndex
		// converts. Later versions hand offset 1 to readColor.
		if (this.version <= 6) {
			this.fill.getFillForegnd().setValue(colorIndex(this.fillData[0]));

		} else {
			this.readColor(this.fill.getFillForegnd(), 1);
		}
	}

	/**
	 * Read fill foreground transparency logic.
	 */
	private void readFillForegndTrans() {
		// The transparency byte at offset 4 is read in every version and scaled by byteToUnit.
		this.fill.getFillForegndTrans().setValue(
				ValueConverter.byteToUnit(this.fillData[4]));
	}

	/**
	 * Read fill background logic.
	 */
	private void readFillBkgnd() {
		if (this.version <= 6) {
			this.fill.getFillBkgnd()
					.setValue(colorIndex(this.fillData[5]));
		} else {
			this.readColor(this.fill.getFillBkgnd(), 6);
		}
	}

	/**
	 * Read fill background transparency logic.
	 */
	private void readFillBkgndTrans() {
		this.fill.getFillBkgndTrans().setValue(
				ValueConverter.byteToUnit(this.fillData[9]));
	}

	/**
	 * Read fill pattern logic.
	 */
	private void readFillPattern() {
		// Files older than version 6 keep the pattern byte at offset 2. Version 6 and later read
		// it at 0xa.
		if (this.version < 6) {
			this.readByte(this.fill.getFillPattern(), 2);
		} else {
			this.readByte(this.fill.getFillPattern(), 0xa);
		}
	}

	/**
	 * Read shadow foreground logic.
	 */
	private void readShdwForegnd() {
		if (this.version <= 6) {
			this.fill.getShdwForegnd().setValue(
					colorIndex(this.getData()[0xb]));
		} else {
			this.readColor(this.fill.getShdwForegnd(), 0xc);
		}
	}

	/**
	 * Read shadow foreground transparency logic.
	 */
	private void readShdwForegndTrans() {
		this.fill.getShdwForegndTrans().setValue(
				ValueConverter.byteToUnit(this.fillData[0xf]));
	}

	/**
	 * Read shadow background logic.
	 */
	private void readShdwBkgnd() {
		this.readColor(this.fill.getShdwBkgnd(), 0x11);
	}

	/**
	 * Read shadow background transparency logic.
	 */
	private void readShdwBkgndTrans() {
		this.fill.getShdwBkgndTrans().setValue(
				ValueConverter.byteToUnit(this.fillData[0x14]));
	}

	/**
	 * Read shadow pattern logic.
	 */
	private void readShdwPattern() {
		this.readByte(this.fill.getShdwPattern(), 0x15);
	}

	/**
	 * Read shape shadow type logic.
	 */
	private void readShapeShdwType() {
		// Masking with 0xff reads the byte as unsigned, so 0xFF becomes 255 rather than -1.
		this.fill.getShapeShdwType().setValue(this.fillData[0x16] & 0xff);
	}

	/**
	 * Read shape shadow offset X logic.
	 */
	private void readShapeShdwOffsetX() throws Exception {
		// A unit byte precedes each 8-byte value field. Offset X uses 0x17 and 0x18, offset Y uses
		// 0x20 and 0x21, and the oblique angle uses 0x29 and 0x2a.
		this.readUnit(this.fill.getShapeShdwOffsetX().getUfe(), 0x17);
		this.readDouble(this.fill.getShapeShdwOffsetX(), 0x18);
	}

	/**
	 * Read shape shadow offset Y logic.
	 */
	private void readShapeShdwOffsetY() throws Exception {
		this.readUnit(this.fill.getShapeShdwOffsetY().getUfe(), 0x20);
		this.readDouble(this.fill.getShapeShdwOffsetY(), 0x21);
	}

	/**
	 * Read shape shadow oblique angle.
	 */
	private void readShapeShdwObliqueAngle() throws Exception {
		this.readUnit(this.fill.getShapeShdwObliqueAngle().getUfe(), 0x29);
		this.readDouble(this.fill.getShapeShdwObliqueAngle(), 0x2a);
	}

	/**
	 * Read shape shadow scale factor logic.
	 */
	private void readShapeShdwScaleFactor() throws Exception {
		// The scale factor has no unit byte before it, so its value starts directly at 0x32.
		this.readDouble(this.fill.getShapeShdwScaleFactor(), 0x32);
	}
}
