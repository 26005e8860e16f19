/*
 * Reads and writes an InfiniteLine row, taking IX and Del from attributes and X, Y, A and B from
 * child elements. On load, loadBody reads the attributes, keeping current values when they are
 * absent, and finish dispatches each child by name. On save, beforeWrite writes the attributes and
 * writeContent writes the four values in X, Y, A, B order.
 */
package com.aspose.diagram;

class InfiniteLineReader extends AbstractValueIO
{
    private InfiniteLine line;

    public InfiniteLineReader(InfiniteLine line, BinaryRecordBase state) throws Exception
    {
        super(line.getContext(), state);
        this.line = line;
    }

    @Override
    protected void finish() throws Exception
    {
    	ElementCursor ec = new ElementCursor();
        while (getReader().readTextUntil(ec,"InfiniteLine"))
        {        
            // The case numbers follow the key order given to lineKeys, so adding a key there needs
            // a matching case here.
            switch(lineKeys.indexOf(ec.getValue()))
            {
                case 0:
                    readX();
                    break;
                case 1:
                    readY();
                    break;
                case 2:
                    readA();
                    break;
                case 3:
                    readB();
                    break;
            }
        }
    }
    @Override
    protected void writeContent() throws Exception
    {
        writeX("X");
        writeY("Y");
        writeA("A");
        writeB("B");       
    }
    @Override
    protected void loadBody()
    {
        line.setIX(getReader().getIntAttribute("IX",line.getIX()));
        line.setDel(getReader().getTriStateAttribute("Del",line.getDel()));        
    }
    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("IX", line.getIX());
        getWriter().writeFlagAttribute("Del", line.getDel());        
    }
    public void readX() throws Exception
    {
        readDoubleValue(line.getX());
    }
    public void readY() throws Exception
    {
        readDoubleValue(line.getY());
    }
    public void readA() throws Exception
    {
        readDoubleValue(line.getA());
    }
    public void readB() throws Exception
    {
        readDoubleValue(line.getB());
    }
    public void writeX(String localName) throws Exception
    {
        writeDoubleElement(localName, line.getX());
    }
    public void writeY(String localName) throws Exception
    {
        writeDoubleElement(localName, line.getY());
    }
    public void writeA(String localName) throws Exception
    {
        writeDoubleElement(localName, line.getA());
    }
    public void writeB(String localName) throws Exception
    {
        writeDoubleElement(localName, line.getB());
    }
    /**
     * Positions 0 to 3 map to X, Y, A and B. The write methods take the element name as a
     * parameter, and writeContent passes these same four names.
     */
    private static final com.aspose.diagram.lookup.PerfectHashIndex lineKeys = new com.aspose.diagram.lookup.PerfectHashIndex ("X", "Y", "A", "B");
}
