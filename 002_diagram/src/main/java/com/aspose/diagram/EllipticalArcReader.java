/*
 * Loads one elliptical-arc geometry row into its EllipticalArcTo. readAttributes copies the IX
 * index and Del flag onto the row. readElements sends each named cell X, Y, A, B, C or D to the
 * matching load method, which fills that cell through loadCell. registerHandlers registers
 * handlers for the same six names.
 */
package com.aspose.diagram;

class EllipticalArcReader extends RowsReader
{
	// Fields
	private EllipticalArcTo arcTo;

	// Constructors
	public EllipticalArcReader(EllipticalArcTo arcTo, ReaderContext context)
	{
		super(arcTo.getContext(), context);
		this.arcTo = arcTo;
	}

	// implementing abstract methods

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor name = new ElementCursor();
		name.setValue("");

		// Loops until readCellOrSectionName reports no further cell inside the Row, and any name
		// other than the six is passed over without loading.
		while (reader.readCellOrSectionName(name, "Row"))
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
	protected void readAttributes()
	{
		// The row's current values serve as defaults, so an attribute absent from the element
		// leaves IX or Del unchanged.
		arcTo.setIX(getReader().getIntAttribute("IX", arcTo.getIX()));
		arcTo.setDel(getReader().getTriStateAttribute("Del", arcTo.getDel()));
	}

	// Methods

	public void loadX()
	{
		loadCell(arcTo.getX());
	}

	public void loadY()
	{
		loadCell(arcTo.getY());
	}

	public void loadA()
	{
		loadCell(arcTo.getA());
	}

	public void loadB()
	{
		loadCell(arcTo.getB());
	}

	public void loadC()
	{
		loadCell(arcTo.getC());
	}

	public void loadD()
	{
		loadCell(arcTo.getD());
	}
}
