/*
 * Writes a ruler grid's ten cells to an XML writer: ruler density, ruler origin, grid density,
 * grid spacing and grid origin, each for X and Y. writeAll calls the per-cell methods in a fixed
 * order, and each method can also be called on its own.
 */
package com.aspose.diagram;

class RulerGridXmlWriter { 

	// ---- Fields
	private RulerGrid grid;
	private XmlWriter writer;

	// ---- Methods
	RulerGridXmlWriter(RulerGrid grid, XmlWriter writer) {
		this.grid = grid;
		this.writer = writer;
	}

	/**
	 * Within each pair X comes before Y, and the ruler cells come before the grid cells.
	 */
	void writeAll() throws Exception {
		writeXRulerDensity();
		writeYRulerDensity();
		writeXRulerOrigin();
		writeYRulerOrigin();
		writeXGridDensity();
		writeYGridDensity();
		writeXGridSpacing();
		writeYGridSpacing();
		writeXGridOrigin();
		writeYGridOrigin();
	}

	/**
	 * Density cells go through writeIntCell with their unit, formula and error part and their
	 * integer value passed separately. Origins and spacings pass the whole value object to
	 * writeDoubleCell.
	 */
	void writeXRulerDensity() throws Exception {
		writer.writeIntCell("XRulerDensity",
							grid.getXRulerDensity().getUfe(),
							grid.getXRulerDensity().getValue());
	}

	void writeYRulerDensity() throws Exception {
		writer.writeIntCell("YRulerDensity",
							grid.getYRulerDensity().getUfe(),
							grid.getYRulerDensity().getValue());
	}

	void writeXRulerOrigin() throws Exception {
		writer.writeDoubleCell("XRulerOrigin", grid.getXRulerOrigin());
	}

	void writeYRulerOrigin() throws Exception {
		writer.writeDoubleCell("YRulerOrigin", grid.getYRulerOrigin());
	}

	void writeXGridDensity() throws Exception {
		writer.writeIntCell("XGridDensity",
							grid.getXGridDensity().getUfe(),
							grid.getXGridDensity().getValue());
	}

	void writeYGridDensity() throws Exception {
		writer.writeIntCell("YGridDensity",
							grid.getYGridDensity().getUfe(),
							grid.getYGridDensity().getValue());
	}

	void writeXGridSpacing() throws Exception {
		writer.writeDoubleCell("XGridSpacing", grid.getXGridSpacing());
	}
 
	void writeYGridSpacing() throws Exception {
		writer.writeDoubleCell("YGridSpacing", grid.getYGridSpacing());
	}
 
	void writeXGridOrigin() throws Exception {
		writer.writeDoubleCell("XGridOrigin", grid.getXGridOrigin());
	}

	void writeYGridOrigin() throws Exception {
		writer.writeDoubleCell("YGridOrigin", grid.getYGridOrigin());
	}
}
