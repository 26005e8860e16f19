package com.aspose.diagram;

/**
 * Represents the SplineKnot row.
 */
class SplineKnotRecord extends RowsReader
{

	private SplineKnot knot;

	/**
	 * Initializes a new instance of the SplineKnotRecord class.
	 *
	 * @param knot          The SplineKnot instance.
	 * @param readerContext The reader.
	 */
	public SplineKnotRecord(SplineKnot knot, ReaderContext readerContext)
	{
		super(knot.getContext(), readerContext);
		this.knot = knot;
	}

	/**
	 * Reads rows.
	 */
	@Override
	protected void readElements() throws Exception
	{
		ElementCursor text = new ElementCursor();
		text.setValue("");
		// Only X, Y and A rows are loaded. Other rows are passed over.
		while (reader.readCellOrSectionName(text, "Row"))
		{
			if ("X".equals(text.getValue()))
				loadX();
			else if ("Y".equals(text.getValue()))
				loadY();
			else if ("A".equals(text.getValue()))
				loadA();
		}

	}

	/**
	 * Registers handlers.
	 */
	@Override
	protected void registerHandlers() throws Exception
	{
		// Registers the same three tags that readRows handles.
		getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX")});
		getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY")});
		getHandlers().register("A", new ElementHandler[]{new ElementHandler(this, "LoadA")});
	}

	/**
	 * Reads attributes.
	 */
	@Override
	protected void readAttributes()
	{
		// IX and Del keep their current values when the attribute is absent.
		knot.setIX(getReader().getIntAttribute("IX", knot.getIX()));
		knot.setDel(getReader().getTriStateAttribute("Del", knot.getDel()));
	}

	/**
	 * Loads the x element.
	 */
	public void loadX()
	{
		loadCell(knot.getX());
	}

	/**
	 * Loads the y element.
	 */
	public void loadY()
	{
		loadCell(knot.getY());
	}

	/**
	 * Loads the a element.
	 */
	public void loadA()
	{
		loadCell(knot.getA());
	}

}
