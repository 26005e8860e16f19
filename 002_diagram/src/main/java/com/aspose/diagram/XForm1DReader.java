/*
 * Reads and writes a one-dimensional transform's BeginX, BeginY, EndX and EndY values and its Del
 * attribute. loadBody reads Del. finish then reads each text element up to the end of XForm1D and
 * maps its name through KEYS to a loader. For writing, beforeWrite emits the Del attribute and
 * writeContent writes the four values in a fixed order.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class XForm1DReader extends AbstractValueIO
{
	private XForm1D xform;
	private static final PerfectHashIndex KEYS;
	static
	{
		// The order of these keys must match the switch cases 0 to 3 in finish.
		KEYS = new PerfectHashIndex("BeginX", "BeginY", "EndX", "EndY");
	}

	public XForm1DReader(XForm1D xform, BinaryRecordBase context) throws Exception
	{
		super(xform.getNode(), context);
		this.xform = xform;
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor value = new ElementCursor();
		while (getReader().readTextUntil(value, "XForm1D"))
		{
			// An index outside 0 to 3 matches no case, so that element is ignored.
			final int index = KEYS.indexOf(value.getValue());
			switch (index)
			{
				case 0:
					loadBeginX();
					break;
				case 1:
					loadBeginY();
					break;
				case 2:
					loadEndX();
					break;
				case 3:
					loadEndY();
					break;
			}
		}

	}

	@Override
	protected void writeContent() throws Exception
	{
        writeBeginX("BeginX");
        writeBeginY("BeginY");
        writeEndX("EndX");
        writeEndY("EndY");		
	}

	@Override
	protected void loadBody()
	{
		// The current Del value is used as the default, so a missing attribute keeps it unchanged.
		xform.setDel(getReader().getTriStateAttribute("Del", xform.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeFlagAttribute("Del", xform.getDel());
	}

	public void loadBeginX() throws Exception
	{
		readDoubleValue(xform.getBeginX());	
	}

	public void loadBeginY() throws Exception
	{
		readDoubleValue(xform.getBeginY());	
	}

	public void loadEndX() throws Exception
	{
		readDoubleValue(xform.getEndX());	
	}

	public void loadEndY() throws Exception
	{
		readDoubleValue(xform.getEndY());	
	}
	
	public void writeBeginX(String s) throws Exception
	{
		writeDoubleElement(s, xform.getBeginX());
	}

	public void writeBeginY(String s) throws Exception
	{
		writeDoubleElement(s, xform.getBeginY());
	}

	public void writeEndX(String s) throws Exception
	{
		writeDoubleElement(s, xform.getEndX());
	}

	public void writeEndY(String s) throws Exception
	{
		writeDoubleElement(s, xform.getEndY());
	}
}
