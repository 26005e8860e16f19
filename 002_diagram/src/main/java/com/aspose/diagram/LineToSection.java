/*
 * Loads and saves one LineTo row. On load, loadBody reads the IX and Del attributes, and finish
 * reads X and Y child elements until the closing LineTo. On save, beforeWrite writes the
 * attributes before writeContent writes X and then Y. Both cells go through the base class's
 * double read and write helpers.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LineToSection extends com.aspose.diagram.AbstractValueIO
{

	private LineTo lineTo;

	public LineToSection(LineTo lineTo, BinaryRecordBase record) throws Exception {
		super(lineTo.getContext(), record);
		this.lineTo = lineTo;
	}
	
    @Override
    protected void finish() throws Exception {

    	ElementCursor fieldName = new ElementCursor();

        // Children are matched by their position in fieldIndex, with X at 0 and Y at 1. Any other
        // name is skipped, and the loop stops at the LineTo end.
        while (getReader().readTextUntil(fieldName, "LineTo"))
        {
            switch (fieldIndex.indexOf(fieldName.getValue()))
            {
                case 0: readX(); break;
                case 1: readY(); break;
            }
        }
    }

	@Override 
	protected void writeContent() throws Exception 
	{
		writeX("X");
        writeY("Y");
    }

	@Override
    protected void loadBody() {
		lineTo.setIX(getReader().getIntAttribute("IX", lineTo.getIX()));
        lineTo.setDel(getReader().getTriStateAttribute("Del", lineTo.getDel()));
    }

	@Override 
	protected void beforeWrite() throws Exception {
        getWriter().writeIntAttribute("IX", lineTo.getIX());
        getWriter().writeFlagAttribute("Del", lineTo.getDel());
    }
    
    /**
     * The argument order fixes the case numbers used in finish.
     */
    private static final PerfectHashIndex fieldIndex = new PerfectHashIndex("X", "Y");

    //Load handlers

	public void readX() throws Exception {
		readDoubleValue(lineTo.getX());
	}

	public void readY() throws Exception {
		readDoubleValue(lineTo.getY());
	}
	
	//Save handlers

	public void writeX(String nodeName)

		throws Exception
	{
	writeDoubleElement(nodeName, lineTo.getX());
	}
	
	
	public void writeY(String nodeName)

		throws Exception
	{
	writeDoubleElement(nodeName, lineTo.getY());
	}

}
