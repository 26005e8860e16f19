/*
 * Reads the rows of a scratch section into a ScratchCollection. readElements walks each cell or
 * section name until the end of the Section element and sends each name, by its position in
 * ROW_FIELDS, to one reader method. readRow chooses or creates the current Scratch from the row's
 * IX. The X, Y and A to D readers then load cells into that scratch, so a Row element has to come
 * before its cells.
 */
package com.aspose.diagram;

class ScratchSectionReader extends StyleSheetNode
{
	private ScratchCollection scratches;
	private Scratch scratch;

	public ScratchSectionReader(PathNode context, ScratchCollection scratches, ReaderContext rlContext)
	{
		super(context, rlContext);
		this.scratches = scratches;
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor sc = new ElementCursor();
		sc.setValue("");
		// Names whose index is not 0 to 6 match no case and are skipped, so unknown cells are
		// ignored.
		while (reader.readCellOrSectionName(sc, "Section"))
		{
			String propName = sc.getValue();
			switch (ROW_FIELDS.indexOf(propName))
			{
				case 0:
                    readRow();
					break;
				case 1:
                    readX();
					break;
				case 2:
                    readY();
					break;
				case 3:
                    readA();
					break;
				case 4:
                    readB();
					break;
				case 5:
                    readC();
					break;
				case 6:
                    readD();
					break;
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception 
	{
		// Each name registered here is also listed in ROW_FIELDS, and each handler names one of
		// the public reader methods below.
		getHandlers().register("Row", new ElementHandler[]{new ElementHandler(this, "ReadRow")});
		getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "ReadX")});
		getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "ReadY")});
		getHandlers().register("A", new ElementHandler[]{new ElementHandler(this, "ReadA")});
		getHandlers().register("B", new ElementHandler[]{new ElementHandler(this, "ReadB")});
		getHandlers().register("C", new ElementHandler[]{new ElementHandler(this, "ReadC")});
		getHandlers().register("D", new ElementHandler[]{new ElementHandler(this, "ReadD")});
	}

	/**
	 * A name's position in this index is its case number in readElements, so the order here must
	 * match the switch.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex ROW_FIELDS = new com.aspose.diagram.lookup.PerfectHashIndex("Row", "X", "Y", "A", "B", "C", "D");

	public void readRow()
	{
		// A row with no IX attribute gets Integer.MIN_VALUE as its id.
		int id = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		// A repeated IX reuses the stored scratch, so cells from both rows are merged into one
		// entry instead of adding a duplicate.
		if (scratches.isExist(id))
		{
			scratch = scratches.get(id);
		}
		else
		{
			// A new scratch is parented to this reader's node and is added to the collection
			// before its cells are read.
			scratch = new Scratch(getNode());
			scratch.setIX(id);
			scratches.add(scratch);
		}
	}

	public void readX()
	{
		loadCell(scratch.getX());
	}

	public void readY()
	{
		loadCell(scratch.getY());
	}

	public void readA()
	{
		// The A to D cells hold a formula part and a separate text value. A missing V attribute
		// keeps the current value.
		loadCell(scratch.getA().getUfev());
		scratch.getA().setVal(getReader().getStringAttribute("V", scratch.getA().getVal()));
	}

	public void readB()
	{
		loadCell(scratch.getB().getUfev());
		scratch.getB().setVal(getReader().getStringAttribute("V", scratch.getB().getVal()));
	}

	public void readC()
	{
		loadCell(scratch.getC().getUfev());
		scratch.getC().setVal(getReader().getStringAttribute("V", scratch.getC().getVal()));
	}

	public void readD()
	{
		loadCell(scratch.getD().getUfev());
		scratch.getD().setVal(getReader().getStringAttribute("V", scratch.getD().getVal()));
	}
}
