/*
 * Reads a Foreign element's image placement cells into a Foreign object. Field names arrive in two
 * ways. readField switches on a name's position in a static perfect-hash index, and
 * registerHandlers binds the same four names to handler entries. Each loader ends in loadCell on
 * the matching cell, and readAttributes copies the Del attribute.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ForeignLoader extends BaseReader {
	private Foreign foreign;
	/**
	 * readField's case numbers follow this order, from 0 for ImgOffsetX to 3 for ImgHeight, so
	 * reordering the names changes which cell each name loads.
	 */
	private static final PerfectHashIndex offsetIndex =
		new PerfectHashIndex("ImgOffsetX", "ImgOffsetY", "ImgWidth", "ImgHeight");

	public ForeignLoader(Foreign foreign, ReaderContext ctx) {
		super(foreign.getNode(), ctx);
		this.foreign = foreign;
	}

	public void readField(String name) {
		switch (offsetIndex.indexOf(name)) {
			case 0:
				loadImgOffsetX();
				break;
			case 1:
				loadImgOffsetY();
				break;
			case 2:
				loadImgWidth();
				break;
			case 3:
				loadImgHeight();
				break;
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("ImgOffsetX", new ElementHandler[] { new ElementHandler(this, "LoadImgOffsetX") });
		getHandlers().register("ImgOffsetY", new ElementHandler[] { new ElementHandler(this, "LoadImgOffsetY") });
		getHandlers().register("ImgWidth", new ElementHandler[] { new ElementHandler(this, "LoadImgWidth") });
		getHandlers().register("ImgHeight", new ElementHandler[] { new ElementHandler(this, "LoadImgHeight") });
	}

	@Override
	protected void readAttributes() {
		this.foreign.setDel(getReader().getTriStateAttribute("Del", this.foreign.getDel()));
	}

	public void loadImgOffsetX() {
		loadCell(this.foreign.getImgOffsetX());
	}

	public void loadImgOffsetY() {
		loadCell(this.foreign.getImgOffsetY());
	}

	public void loadImgWidth() {
		loadCell(this.foreign.getImgWidth());
	}

	public void loadImgHeight() {
		loadCell(this.foreign.getImgHeight());
	}
}
