package com.aspose.diagram;

/**
 * Loads the X, Y and A cells of an ArcTo row. Other child names are ignored.
 */
class ArcToRowLoader extends RowsReader
{
	private ArcTo arcTo;
	public ArcToRowLoader(final ArcTo arcTo, final ReaderContext readerContext)
	{
		super(arcTo.getOwner(), readerContext);
		this.arcTo = arcTo;
	}

	@Override
	protected void readRows() throws Exception
	{
		final StringRef name = new StringRef();
		name.setValue("");
		while (this.xmlReader.nextChild(name, "Row"))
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
		this.getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX") });
		this.getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY") });
		this.getHandlers().register("A", new ElementHandler[] { new ElementHandler(this, "LoadA") });
	}
	@Override
	protected void readAttributes()
	{
		// Missing IX or Del attributes keep the row's current values.
		this.arcTo.setIX(this.getAttributes().readInt("IX", this.arcTo.getIX()));
		this.arcTo.setDel(this.getAttributes().readBoolean("Del", this.arcTo.getDel()));
	}
	public void saveX()
	{
		this.readValue(this.arcTo.getX());
	}
	public void saveY()
	{
		this.readValue(this.arcTo.getY());
	}
	public void saveAngle()
	{
		this.readValue(this.arcTo.getA());
	}
}
