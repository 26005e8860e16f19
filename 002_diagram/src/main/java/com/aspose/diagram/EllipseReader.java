package com.aspose.diagram;

/**
 Reads the cells of a &lt;Row&gt; element in an &lt;Ellipse&gt;.
*/
class EllipseReader extends RowsReader
{
	private Ellipse ellipse;

	public EllipseReader(Ellipse ellipse, XmlReaderContext cursor)
	{
		super(ellipse.getSource(), cursor);
		this.ellipse = ellipse;
	}
	
	@Override
	protected void readRows() throws Exception
	{
		ElementCursor currentTag = new ElementCursor();
		currentTag.setValue("");

		// Cells of the current Row are read in document order. Names other than X, Y and A to D
		// are skipped.
		while (elementReader.moveToNextCell(currentTag, "Row"))
		{
			if ("X".equals(currentTag.getValue()))
			{
				readX();
			}
			else if ("Y".equals(currentTag.getValue()))
			{
				readY();
			}
			else if ("A".equals(currentTag.getValue()))
			{
				readA();
			}
			else if ("B".equals(currentTag.getValue()))
			{
				readB();
			}
			else if ("C".equals(currentTag.getValue()))
			{
				readC();
			}
			else if ("D".equals(currentTag.getValue()))
			{
				readD();
			}
		}
	}
	
	@Override
	protected void registerHandlers() throws Exception
	{
		// Keys are the same cell names that readRows checks.
		getHandlers().add("X", new ElementHandler[]{new ElementHandler(this, "LoadX")});
		getHandlers().add("Y", new ElementHandler[]{new ElementHandler(this, "LoadY")});
		getHandlers().add("A", new ElementHandler[]{new ElementHandler(this, "LoadA")});
		getHandlers().add("B", new ElementHandler[]{new ElementHandler(this, "LoadB")});
		getHandlers().add("C", new ElementHandler[]{new ElementHandler(this, "LoadC")});
		getHandlers().add("D", new ElementHandler[]{new ElementHandler(this, "LoadD")});
	}

	@Override
	protected void readAttributes()
	{
		// The current IX and Del serve as defaults, so a row lacking these attributes keeps its
		// existing values.
		ellipse.setIX(getReaderContext().getIntAttribute("IX", ellipse.getIX()));
		ellipse.setDel(getReaderContext().getBoolAttribute("Del", ellipse.getDel()));
	}
	
	
	public void readX()
	{
		readCell(ellipse.getX());
	}

	public void readY()
	{
		readCell(ellipse.getY());
	}

	public void readA()
	{
		readCell(ellipse.getA());
	}

	public void readB()
	{
		readCell(ellipse.getB());
	}

	public void readC()
	{
		readCell(ellipse.getC());
	}

	public void readD()
	{
		readCell(ellipse.getD());
	}
}
