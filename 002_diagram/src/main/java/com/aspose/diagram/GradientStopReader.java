/*
 * Loads one gradient stop from XML. Its "pos" attribute becomes the position, with 0 when the
 * attribute is absent, and each srgbClr or schemeClr child under the stop sets its color. Hex
 * colors are parsed directly. Scheme colors are passed to a SchemeColorReader, which fills the
 * stop's scheme color object.
 */
package com.aspose.diagram;

class GradientStopReader extends BaseReader {

	// ---- Fields
	private GradientStopFormat stop;

	// ---- Methods
	public GradientStopReader(GradientStopFormat stop, ReaderContext context) {
		super(stop.getNode(), context); 
		this.stop = stop;
	}

	@Override protected void readAttributes() {
		stop.setPosition(getReader().getIntAttribute("pos", (int) 0));
	}

	@Override protected void readElements() throws Exception	{ 
		final com.aspose.diagram.ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName())) {
			if (("srgbClr").equals(cursor.getValue()))
				loadRgbColor();
			else if (("schemeClr").equals(cursor.getValue()))
				loadSchemeColor();
		}
	}

	@Override protected void registerHandlers() throws Exception{
		
		getHandlers().register("srgbClr", new ElementHandler[] { 
			new ElementHandler(this, "LoadRgbColor") });

		getHandlers().register("schemeClr", new ElementHandler[] { 
			new ElementHandler(this, "LoadSchemeColor") });

	}

	public void loadRgbColor()	{ 
		String color = getReader().getStringAttribute("val", "");

		// An empty or missing val leaves the color as it was; otherwise a leading # is added, so
		// val FF0000 is parsed as #FF0000.
		if (color.length() > 0)
			stop.setColor(ValueConverter.parseColor("#" + color));
	}

	public void loadSchemeColor() throws Exception	{ 
		new com.aspose.diagram.SchemeColorReader(stop.getSchemeColor(), getReader()).load();		
	}
}
