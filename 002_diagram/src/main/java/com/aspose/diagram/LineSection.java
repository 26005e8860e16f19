/*
 * Loads a shape's line cells from the reader into a Line object. loadItem maps a cell name to its
 * loader through the keys table, and registerHandlers binds the same eleven names to handler
 * method names. Most cells go straight to loadCell, while pattern, both arrow sizes and compound
 * type load their unit, formula and error part and then read V as an integer.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LineSection extends BaseReader {
	private Line line;
	/**
	 * Positions here are the case numbers in loadItem, so reorder the array and the switch
	 * together.
	 */
	private static final PerfectHashIndex keys = new PerfectHashIndex("LineWeight", "LineColor", "LinePattern", "Rounding",
    		"EndArrowSize", "BeginArrow", "EndArrow", "LineCap", "BeginArrowSize", "LineColorTrans", "CompoundType");
	
	public LineSection(Line line, ReaderContext context) {
		super(line.getNode(), context);
		this.line = line;
	}
	
	public void loadItem(String cellName) {
    	// Names that are not in keys fall to default and are ignored.
    	switch(keys.indexOf(cellName))
    	{
    		case 0: /* LineWeight */
    			loadLineWeight();
    			break;

    		case 1: /* LineColor */
    			loadLineColor();
    			break;

    		case 2: /* LinePattern */
    			loadLinePattern();
    			break;

    		case 3: /* Rounding */
    			loadRounding();
    			break;

    		case 4: /* EndArrowSize */
    			loadEndArrowSize();
    			break;

    		case 5: /* BeginArrow */
    			loadBeginArrow();
    			break;

    		case 6: /* EndArrow */
    			loadEndArrow();
    			break;

    		case 7: /* LineCap */
    			loadLineCap();
    			break;

    		case 8: /* BeginArrowSize */
    			loadBeginArrowSize();
    			break;

    		case 9: /* LineColorTrans */
    			loadLineColorTrans();
    			break;

    		case 10: /* CompoundType */
    			loadCompoundType();
    			break;
    		default:
    			break;
    	}
    }
	
	@Override
	protected void registerHandlers() throws Exception {
		// Handler names are the loader names with a capital first letter; they cover the same
		// names as loadItem so both routes agree.
		getHandlers().register("LineWeight", new ElementHandler[] { new ElementHandler(this, "LoadLineWeight") });
		getHandlers().register("LineColor", new ElementHandler[] { new ElementHandler(this, "LoadLineColor") });
		getHandlers().register("LinePattern", new ElementHandler[] { new ElementHandler(this, "LoadLinePattern") });
		getHandlers().register("Rounding", new ElementHandler[] { new ElementHandler(this, "LoadRounding") });
		getHandlers().register("EndArrowSize", new ElementHandler[] { new ElementHandler(this, "LoadEndArrowSize") });
		getHandlers().register("BeginArrow", new ElementHandler[] { new ElementHandler(this, "LoadBeginArrow") });
		getHandlers().register("EndArrow", new ElementHandler[] { new ElementHandler(this, "LoadEndArrow") });
		getHandlers().register("LineCap", new ElementHandler[] { new ElementHandler(this, "LoadLineCap") });
		getHandlers().register("BeginArrowSize", new ElementHandler[] { new ElementHandler(this, "LoadBeginArrowSize") });
		getHandlers().register("LineColorTrans", new ElementHandler[] { new ElementHandler(this, "LoadLineColorTrans") });
		getHandlers().register("CompoundType", new ElementHandler[] { new ElementHandler(this, "LoadCompoundType") });
	}

	/**
	 * Plain cells are passed whole to loadCell, with no separate read of V.
	 */
	public void loadLineWeight() { loadCell(line.getLineWeight()); }
	public void loadLineColor() { loadCell(line.getLineColor()); }

	public void loadLinePattern() {
		loadCell(line.getLinePattern().getUfe());
		// A missing V attribute stores Integer.MIN_VALUE.
		line.getLinePattern().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void loadRounding() { loadCell(line.getRounding()); }

	public void loadEndArrowSize() {
		loadCell(line.getEndArrowSize().getUfe());

		// Only the exact string Themed sets the flag, and nothing here clears it, so an earlier
		// true is kept.
		if ("Themed".equals(getReader().getStringAttribute("V", ""))) //$NON-NLS-1$
			line.getEndArrowSize().setThemed(true);

		// The integer read of V runs after the Themed check in every case.
		line.getEndArrowSize().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void loadBeginArrow() { loadCell(line.getBeginArrow()); }
	public void loadEndArrow() { loadCell(line.getEndArrow()); }
	public void loadLineCap() { loadCell(line.getLineCap()); }

	public void loadBeginArrowSize() {
		// Same steps as loadLinePattern; unlike loadEndArrowSize, no Themed check is made.
		loadCell(line.getBeginArrowSize().getUfe());
		line.getBeginArrowSize().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}

	public void loadLineColorTrans() { loadCell(line.getLineColorTrans()); }

	public void loadCompoundType() {
		loadCell(line.getCompoundType().getUfe());
		// Integer.MIN_VALUE again stands for a missing V.
		line.getCompoundType().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
}
