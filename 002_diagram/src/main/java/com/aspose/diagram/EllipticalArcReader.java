package com.aspose.diagram;

class EllipticalArcReader extends RowsReader
{
	// Fields
	private EllipticalArcTo arcTo;

	// Constructors
	public EllipticalArcReader(EllipticalArcTo arcTo, ReaderContext context)
	{
		super(arcTo.getRowElement(), context);
		this.arcTo = arcTo;
	}

	// implementing abstract methods

	@Override
	protected void readRows() throws Exception
	{
		ElementCursor name = new ElementCursor();
		name.setValue("");

		while (reader.moveToElement(name, "Row"))
		{
			if ("X".equals(name.getValue()))
			{
				loadX();
			}
			else if ("Y".equals(name.getValue()))
			{
				loadY();
			}
			else if ("A".equals(name.getValue()))
			{
				loadA();
			}
			else if ("B".equals(name.getValue()))
			{
				loadB();
			}
			else if ("C".equals(name.getValue()))
			{
				loadC();
			}
			else if ("D".equals(name.getValue()))
			{
				loadD();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "LoadX")});
		getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "LoadY")});
		getHandlers().register("A", new ElementHandler[]{new ElementHandler(this, "LoadA")});
		getHandlers().register("B", new ElementHandler[]{new ElementHandler(this, "LoadB")});
		getHandlers().register("C", new ElementHandler[]{new ElementHandler(this, "LoadC")});
		getHandlers().register("D", new ElementHandler[]{new ElementHandler(this, "LoadD")});
	}

	@Override
	protected void updateFields()
	{
		arcTo.setIX(getAttributes().getInt("IX", arcTo.getIX()));
		arcTo.setDel(getAttributes().getBool("Del", arcTo.getDel()));
	}

	// Methods

	public void loadX()
	{
		readCell(arcTo.getX());
	}

	public void loadY()
	{
		readCell(arcTo.getY());
	}

	public void loadA()
	{
		readCell(arcTo.getA());
	}

	public void loadB()
	{
		readCell(arcTo.getB());
	}

	public void loadC()
	{
		readCell(arcTo.getC());
	}

	public void loadD()
	{
		readCell(arcTo.getD());
	}
}
