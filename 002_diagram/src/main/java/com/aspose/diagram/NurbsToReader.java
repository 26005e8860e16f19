/*
 * Reads and writes one NURBSTo row. Its attributes IX and Del are handled by loadBody and
 * beforeWrite. Its seven cells X, Y, A, B, C, D and E are handled by finish and writeContent. When
 * reading, finish walks the child elements until the NURBSTo end, matches each element name
 * against a fixed lookup, and sends it to the matching load method. Each load method fills the
 * corresponding cell object of the NURBSTo. When writing, the cells are always emitted in the
 * fixed order X through E. X to D are handled as doubles and E as a string, both in and out.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class NurbsToReader extends AbstractValueIO
{
	private NURBSTo nurbsTo;

	/**
	 * Index order matters: the position of each name here is the case number used in finish, so X
	 * is 0 and E is 6.
	 */
	private static final PerfectHashIndex cellNames = new PerfectHashIndex("X", "Y", "A", "B", "C", "D", "E");

	public NurbsToReader(NURBSTo nurbsTo, BinaryRecordBase context) throws Exception
	{
		super(nurbsTo.getContext(), context);
		this.nurbsTo = nurbsTo;
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();

		// Each pass leaves the cursor on the next child element inside NURBSTo; the loop ends at
		// the closing tag.
		while (getReader().readTextUntil(cursor, "NURBSTo"))
		{
			// Starts at -1 so that any element name not in the lookup matches no case below and is
			// skipped without loading anything.
			byte cellIndex = -1;
			switch (cellNames.indexOf(cursor.getValue()))
			{
				case 0:
					cellIndex = 0;
					break;
				case 1:
					cellIndex = 1;
					break;
				case 2:
					cellIndex = 2;
					break;
				case 3:
					cellIndex = 3;
					break;
				case 4:
					cellIndex = 4;
					break;
				case 5:
					cellIndex = 5;
					break;
				case 6:
					cellIndex = 6;
			}

			switch (cellIndex)
			{
				case 0:
					this.loadX();
					break;
				case 1:
					this.loadY();
					break;
				case 2:
					this.loadA();
					break;
				case 3:
					this.loadB();
					break;
				case 4:
					this.loadC();
					break;
				case 5:
					this.loadD();
					break;
				case 6:
					this.loadE();
			}
		}

	}

	@Override
	protected void writeContent() throws Exception
	{
		this.writeX("X");
		this.writeY("Y");
		this.writeA("A");
		this.writeB("B");
		this.writeC("C");
		this.writeD("D");
		this.writeE("E");
	}

	@Override
	protected void loadBody()
	{
		// The row's current values serve as defaults, so a missing IX or Del attribute leaves that
		// field unchanged.
		this.nurbsTo.setIX(getReader().getIntAttribute("IX", this.nurbsTo.getIX()));
		this.nurbsTo.setDel(getReader().getTriStateAttribute("Del", this.nurbsTo.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		// Attributes are written here, before writeContent emits the cell elements.
		getWriter().writeIntAttribute("IX", this.nurbsTo.getIX());
		getWriter().writeFlagAttribute("Del", this.nurbsTo.getDel());
	}

	public void loadX() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getX());
	}

	public void loadY() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getY());
	}

	public void loadA() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getA());
	}

	public void loadB() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getB());
	}

	public void loadC() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getC());
	}

	public void loadD() throws Exception
	{
		this.readDoubleValue(this.nurbsTo.getD());
	}

	public void loadE() throws Exception
	{
		// E is the only cell read as a string; the others are read as doubles.
		this.readStrValue(this.nurbsTo.getE());
	}

	public void writeX(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getX());
	}

	public void writeY(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getY());
	}

	public void writeA(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getA());
	}

	public void writeB(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getB());
	}

	public void writeC(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getC());
	}

	public void writeD(String name) throws Exception
	{
		this.writeDoubleElement(name, this.nurbsTo.getD());
	}

	public void writeE(String name) throws Exception
	{
		this.writeStrElement(name, this.nurbsTo.getE());
	}
}
