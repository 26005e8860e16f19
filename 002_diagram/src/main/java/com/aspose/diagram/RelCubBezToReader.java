/*
 * Loads a RelCubBezTo geometry row. readAttributes reads IX and the tri-state Del, each defaulting
 * to the current value. readElements reads cells until the end of the Row element and loads X, Y,
 * A, B, C or D into the matching cell of source through loadCell.
 */
package com.aspose.diagram;

class RelCubBezToReader extends RowsReader
{
	private RelCubBezTo source;

	public RelCubBezToReader(RelCubBezTo source, ReaderContext context)
	{
		super(source.getContext(), context);
		this.source = source;
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// The cursor starts with an empty name before the first read.
		cursor.setValue("");
		// Names other than the six cell names are read past without effect.
		while (reader.readCellOrSectionName(cursor, "Row"))
		{
			if ("X".equals(cursor.getValue()))
			{
				this.applyX();
			}
			else if ("Y".equals(cursor.getValue()))
			{
				this.applyY();
			}
			else if ("A".equals(cursor.getValue()))
			{
				this.applyA();
			}
			else if ("B".equals(cursor.getValue()))
			{
				this.applyB();
			}
			else if ("C".equals(cursor.getValue()))
			{
				this.applyC();
			}
			else if ("D".equals(cursor.getValue()))
			{
				this.applyD();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		// The same six cell names are registered here as handlers, while readElements dispatches
		// them directly by comparing names.
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "ApplyX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "ApplyY") });
		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "ApplyA") });
		getHandlers().register("B", new ElementHandler[] { new ElementHandler(this, "ApplyB") });
		getHandlers().register("C", new ElementHandler[] { new ElementHandler(this, "ApplyC") });
		getHandlers().register("D", new ElementHandler[] { new ElementHandler(this, "ApplyD") });
	}

	@Override
	protected void readAttributes()
	{
		this.source.setIX(getReader().getIntAttribute("IX", this.source.getIX()));
		this.source.setDel(getReader().getTriStateAttribute("Del", this.source.getDel()));
	}

	public void applyX()
	{
		loadCell(this.source.getX());
	}

	public void applyY()
	{
		loadCell(this.source.getY());
	}

	public void applyA()
	{
		loadCell(this.source.getA());
	}

	public void applyB()
	{
		loadCell(this.source.getB());
	}

	public void applyC()
	{
		loadCell(this.source.getC());
	}

	public void applyD()
	{
		loadCell(this.source.getD());
	}
}
