package com.aspose.diagram;

/**
 * Reads one RelCubBezTo row: the X, Y, A, B, C and D cells plus the IX and Del attributes.
 */
class RelCubBezToReader extends RowsReader
{
	private RelCubBezTo source;

	public RelCubBezToReader(RelCubBezTo source, RowReaderContext context)
	{
		super(source.getOwnerNode(), context);
		this.source = source;
	}

	@Override
	protected void readRows() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		// Each child Row's value picks the cell to load. Unmatched values are skipped.
		while (elementReader.readChild(cursor, "Row"))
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
		// The registered names match the cells dispatched in readRows.
		getHandlerRegistry().addHandlers("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		getHandlerRegistry().addHandlers("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		getHandlerRegistry().addHandlers("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });
		getHandlerRegistry().addHandlers("B", new ElementHandler[] { new ElementHandler(this, "LoadB") });
		getHandlerRegistry().addHandlers("C", new ElementHandler[] { new ElementHandler(this, "LoadC") });
		getHandlerRegistry().addHandlers("D", new ElementHandler[] { new ElementHandler(this, "LoadD") });
	}

	@Override
	protected void applyRowFields()
	{
		// A missing attribute keeps the current IX or Del.
		this.source.setIX(this.getAttributeReader().readInt("IX", this.source.getIX()));
		this.source.setDel(this.getAttributeReader().readBoolean("Del", this.source.getDel()));
	}

	public void applyX()
	{
		this.loadCell(this.source.getX());
	}

	public void applyY()
	{
		this.loadCell(this.source.getY());
	}

	public void applyA()
	{
		this.loadCell(this.source.getA());
	}

	public void applyB()
	{
		this.loadCell(this.source.getB());
	}

	public void applyC()
	{
		this.loadCell(this.source.getC());
	}

	public void applyD()
	{
		this.loadCell(this.source.getD());
	}
}
