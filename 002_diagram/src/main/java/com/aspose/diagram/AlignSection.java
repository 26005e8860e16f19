/*
 * Reads and writes the six Boolean alignment cells of an Align object, plus its Del attribute,
 * under the Align node. On load, loadBody takes Del, then finish reads child text elements until
 * readTextUntil stops at Align, and hands each known name to its load method, which fills the
 * matching cell through readBoolValue. On write, beforeWrite emits Del and writeContent emits all
 * six cells in a fixed order. The Align given to the constructor is the state that every method
 * reads or fills.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class AlignSection extends AbstractValueIO
{

    private Align align;
    /**
     * Index positions 0 to 5 follow this argument order, and the case labels in finish depend on
     * it; reordering the names would send elements to the wrong load method.
     */
    private static final PerfectHashIndex alignNames = new PerfectHashIndex("AlignLeft", "AlignCenter", "AlignRight",
            "AlignTop", "AlignMiddle", "AlignBottom");

    /**
     * Passes the Align's node and the reader to the base class; align must be non-null because
     * getNode is called on it before anything else.
     */
    public AlignSection(Align align, BinaryRecordBase reader) throws Exception
    {
        super(align.getNode(), reader);
        this.align = align;
    }
    /**
     * Pairs each of the six element names with one load handler and one write handler, in the same
     * order as alignNames.
     */
    @Override
    protected void init() throws Exception
    {

        getHandlers().register("AlignLeft", new ElementHandler[] { new ElementHandler(this, "LoadAlignLeft"),
                new ElementHandler(this, "WriteAlignLeft") });
        getHandlers().register("AlignCenter", new ElementHandler[] { new ElementHandler(this, "LoadAlignCenter"),
                new ElementHandler(this, "WriteAlignCenter") });
        getHandlers().register("AlignRight", new ElementHandler[] { new ElementHandler(this, "LoadAlignRight"),
                new ElementHandler(this, "WriteAlignRight") });
        getHandlers().register("AlignTop", new ElementHandler[] { new ElementHandler(this, "LoadAlignTop"),
                new ElementHandler(this, "WriteAlignTop") });
        getHandlers().register("AlignMiddle", new ElementHandler[] { new ElementHandler(this, "LoadAlignMiddle"),
                new ElementHandler(this, "WriteAlignMiddle") });
        getHandlers().register("AlignBottom", new ElementHandler[] { new ElementHandler(this, "LoadAlignBottom"),
                new ElementHandler(this, "WriteAlignBottom") });
    }

    @Override
    protected void finish() throws Exception
    {
        // One ElementCursor is reused for every child read.
        ElementCursor value = new ElementCursor();
        while (getReader().readTextUntil(value, "Align"))
        {
            // A name that is not in alignNames matches no case, so that element is skipped and the
            // loop reads the next one.
            switch(alignNames.indexOf(value.getValue()))
            {
                case 0:
                    loadAlignLeft();
                    continue;
                    
                case 1:
                    loadAlignCenter();
                    continue;
                    
                case 2:
                    loadAlignRight();
                    continue;
                    
                case 3:
                    loadAlignTop();
                    continue;
                    
                case 4:
                    loadAlignMiddle();
                    continue;
                    
                case 5:
                    loadAlignBottom();
                    continue;

            }
        }
    }

    /**
     * All six cells are written on every call, in alignNames order, each under its own element
     * name.
     */
    @Override
    protected void writeContent() throws Exception
    {
        writeAlignLeft("AlignLeft");
        writeAlignCenter("AlignCenter");
        writeAlignRight("AlignRight");
        writeAlignTop("AlignTop");
        writeAlignMiddle("AlignMiddle");
        writeAlignBottom("AlignBottom");
    }

    /**
     * Del keeps its current value when the attribute is absent, because that value is passed as
     * the default.
     */
    @Override
    protected void loadBody()
    {
        align.setDel(getReader().getIntAttribute("Del", align.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("Del", align.getDel());
    }

    /**
     * Each load method reads one Boolean into the matching cell of align through readBoolValue;
     * finish picks which one runs.
     */
    public void loadAlignLeft() throws Exception
    {
        readBoolValue(align.getAlignLeft());
    }

    public void loadAlignCenter() throws Exception
    {
        readBoolValue(align.getAlignCenter());
    }

    public void loadAlignRight() throws Exception
    {
        readBoolValue(align.getAlignRight());
    }

    public void loadAlignTop() throws Exception
    {
        readBoolValue(align.getAlignTop());
    }

    public void loadAlignMiddle() throws Exception
    {
        readBoolValue(align.getAlignMiddle());
    }

    public void loadAlignBottom() throws Exception
    {
        readBoolValue(align.getAlignBottom());
    }

    /**
     * Each write method takes the element name from writeContent and writes the matching cell's
     * Boolean under that name.
     */
    public void writeAlignLeft(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignLeft());
    }

    public void writeAlignCenter(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignCenter());
    }

    public void writeAlignRight(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignRight());
    }

    public void writeAlignTop(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignTop());
    }

    public void writeAlignMiddle(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignMiddle());
    }

    public void writeAlignBottom(String name) throws Exception
    {
        writeBoolElement(name, align.getAlignBottom());
    }
}
