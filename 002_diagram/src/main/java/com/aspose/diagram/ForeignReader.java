/*
 * Reads and writes the image placement of a Foreign object: its Del attribute plus the four double
 * values ImgOffsetX, ImgOffsetY, ImgWidth and ImgHeight. loadBody and beforeWrite handle the
 * attribute, finish walks child elements up to the closing Foreign tag, and writeContent emits the
 * four values in that same order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ForeignReader extends AbstractValueIO {
	private com.aspose.diagram.Foreign foreign;
	/**
	 * Each child name maps to its position 0 to 3 in this list, and the switch in finish relies on
	 * that position, so reordering the names would send values to the wrong field.
	 */
	private static final PerfectHashIndex imageFieldNames = new PerfectHashIndex("ImgOffsetX", "ImgOffsetY",
			"ImgWidth", "ImgHeight");

	public ForeignReader(com.aspose.diagram.Foreign foreign, BinaryRecordBase context) throws Exception {
		super(foreign.getNode(), context);
		this.foreign = foreign;
	}

	@Override
	protected void finish() throws Exception {
		ElementCursor v = new ElementCursor();
		while (getReader().readTextUntil(v, "Foreign")) {
			{
				switch (imageFieldNames.indexOf(v.getValue())) {
				case 0:
					processImgOffsetX();
					// continue resumes the while loop; a name that matches no case leaves the
					// switch and is skipped the same way.
					continue;
				case 1:
					processImgOffsetY();
					continue;
				case 2:
					processImgWidth();
					continue;
				case 3:
					processImgHeight();
					continue;
				}
			}
		}
	}

	@Override
	protected void writeContent() throws Exception {
		writeOffsetX("ImgOffsetX");
		writeOffsetY("ImgOffsetY");
		writeWidth("ImgWidth");
		writeHeight("ImgHeight");
	}

	@Override
	protected void loadBody() {
		foreign.setDel(getReader().getTriStateAttribute("Del", foreign.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception {
		getWriter().writeFlagAttribute("Del", foreign.getDel());
	}

	public void processImgOffsetX() throws Exception {
		readDoubleValue(foreign.getImgOffsetX());
	}

	public void processImgOffsetY() throws Exception {
		readDoubleValue(foreign.getImgOffsetY());
	}

	public void processImgWidth() throws Exception {
		readDoubleValue(foreign.getImgWidth());
	}

	public void processImgHeight() throws Exception {
		readDoubleValue(foreign.getImgHeight());
	}

	public void writeOffsetX(String name) throws Exception {
		writeDoubleElement(name, foreign.getImgOffsetX());
	}

	public void writeOffsetY(String name) throws Exception {
		writeDoubleElement(name, foreign.getImgOffsetY());
	}

	public void writeWidth(String name) throws Exception {
		writeDoubleElement(name, foreign.getImgWidth());
	}

	public void writeHeight(String name) throws Exception {
		writeDoubleElement(name, foreign.getImgHeight());
	}

}
