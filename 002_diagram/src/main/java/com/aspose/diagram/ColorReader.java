/*
 * Reads a colour element into a SolidFill. An srgbClr child sets the fill's colour from its val
 * attribute, and a schemeClr child is loaded by SchemeColorReader into the fill's style reference;
 * other child names are ignored.
 */
package com.aspose.diagram;

class ColorReader extends BaseReader {
	private SolidFill colorTarget;

	public ColorReader(SolidFill fillStyle, ReaderContext context) {
		super(fillStyle.getColorValue(), context);
		this.colorTarget = fillStyle;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor col = new ElementCursor();
		col.setValue("");

		while (reader.readCellOrSectionName(col, getNode().getPathNodeName())) {
			if ("srgbClr".equals(col.getValue())) {
				readRgbColor();
			} else if ("schemeClr".equals(col.getValue())) {
				readSchemeColor();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("srgbClr", new ElementHandler[] { new ElementHandler(this, "ReadRgbColor") });
		getHandlers().register("schemeClr", new ElementHandler[] { new ElementHandler(this, "ReadSchemeColor") });
	}

	public void readRgbColor() {
		String colorStr = getReader().getStringAttribute("val", "");
		// An empty or missing val leaves the colour as it was; otherwise the value gets a leading
		// # before parsing, so FF0000 becomes #FF0000.
		if (colorStr.length() > 0) {
			colorTarget.setColor(ValueConverter.parseColor("#" + colorStr));
		}
	}

	public void readSchemeColor() throws Exception {
		SchemeColorReader reader = new SchemeColorReader(colorTarget.getStyleRef(), getReader());
		reader.load();
	}
}
