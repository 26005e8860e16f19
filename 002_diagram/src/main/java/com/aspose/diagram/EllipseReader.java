/*
 * Loads an Ellipse row from XML. readAttributes takes IX and Del from the Row element, keeping the
 * ellipse's current values when an attribute is absent. readElements walks the Row's child cells
 * and hands X, Y, A, B, C and D to loadCell with the matching Ellipse cell, and registerHandlers
 * registers the same six names with handlers that name the read methods.
 */
package com.aspose.diagram;

/**
 Reads the cells of a &lt;Row&gt; element in an &lt;Ellipse&gt;.
*/
class EllipseReader extends RowsReader
{
	private Ellipse ellipse;

	public EllipseReader(Ellipse ellipse, ReaderContext cursor)
	{
		super(ellipse.getContext(), cursor);
		this.ellipse = ellipse;
	}
	
	@Override
	protected void readElements() throws Exception
	{
		ElementCursor currentTag = new ElementCursor();
		// Each pass, readCellOrSectionName puts the next child name into currentTag; the loop runs
		// until it returns false, with "Row" as the enclosing element name.
		currentTag.setValue("");

		while (reader.readCellOrSectionName(currentTag, "Row"))
		{
			// A name other than the six cells matches no branch, so nothing is loaded for it.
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
		getHandlers().register("X", new ElementHandler[]{new ElementHandler(this, "ReadX")});
		getHandlers().register("Y", new ElementHandler[]{new ElementHandler(this, "ReadY")});
		getHandlers().register("A", new ElementHandler[]{new ElementHandler(this, "ReadA")});
		getHandlers().register("B", new ElementHandler[]{new ElementHandler(this, "ReadB")});
		getHandlers().register("C", new ElementHandler[]{new ElementHandler(this, "ReadC")});
		getHandlers().register("D", new ElementHandler[]{new ElementHandler(this, "ReadD")});
	}

	@Override
	protected void readAttributes()
	{
		// Passing the current value as the default leaves the field unchanged when the attribute
		// is missing.
		ellipse.setIX(getReader().getIntAttribute("IX", ellipse.getIX()));
		ellipse.setDel(getReader().getTriStateAttribute("Del", ellipse.getDel()));
	}
	
	
	public void readX()
	{
		// Each read method fills exactly one Ellipse cell from the element currently being read.
		loadCell(ellipse.getX());
	}

	public void readY()
	{
		loadCell(ellipse.getY());
	}

	public void readA()
	{
		loadCell(ellipse.getA());
	}

	public void readB()
	{
		loadCell(ellipse.getB());
	}

	public void readC()
	{
		loadCell(ellipse.getC());
	}

	public void readD()
	{
		loadCell(ellipse.getD());
	}
}
