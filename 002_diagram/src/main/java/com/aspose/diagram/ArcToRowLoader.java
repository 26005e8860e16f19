/*
 * Loads one arc row in two parts. readAttributes copies the IX index and the Del flag onto the
 * ArcTo, using its current values as defaults. readElements walks the row's child cells and hands
 * X, Y and A to loadCell on the matching ArcTo cell.
 */
package com.aspose.diagram;

class ArcToRowLoader extends RowsReader
{
	private ArcTo arcTo;
	public ArcToRowLoader(final ArcTo arcTo, final ReaderContext readerContext)
	{
		super(arcTo.getContext(), readerContext);
		this.arcTo = arcTo;
	}

	@Override
	protected void readElements() throws Exception
	{
		final ElementCursor name = new ElementCursor();
		name.setValue("");
		// Loops until readCellOrSectionName reports no further child of the Row element. Names
		// other than X, Y and A are passed over without loading anything.
		while (reader.readCellOrSectionName(name, "Row"))
		{
			if ("X".equals(name.getValue()))
			{
				this.saveX();
			}
			else if ("Y".equals(name.getValue()))
			{
				this.saveY();
			}
			else if ("A".equals(name.getValue()))
			{
				this.saveAngle();
			}
		}
	}
	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "SaveX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "SaveY") });
		getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "SaveAngle") });
	}
	@Override
	protected void readAttributes()
	{
		this.arcTo.setIX(getReader().getIntAttribute("IX", this.arcTo.getIX()));
		this.arcTo.setDel(getReader().getTriStateAttribute("Del", this.arcTo.getDel()));
	}
	public void saveX()
	{
		loadCell(this.arcTo.getX());
	}
	public void saveY()
	{
		loadCell(this.arcTo.getY());
	}
	public void saveAngle()
	{
		loadCell(this.arcTo.getA());
	}
}
