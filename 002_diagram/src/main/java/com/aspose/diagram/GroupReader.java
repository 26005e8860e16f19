/*
 * Moves a Group's cells between the object and its serialized element. On reading, loadBody takes
 * the Del attribute, and finish walks the child elements up to the Group end, dispatching each by
 * name to a read method. On writing, beforeWrite and writeContent emit the same attribute and the
 * six children in a fixed order. init also registers each element name with a read handler and a
 * write handler for the base class.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GroupReader extends AbstractValueIO
{
	private Group group;

    /**
     * A name's position is its case number in finish, so this order and the switch must change
     * together.
     */
    private static final PerfectHashIndex elementNames = new PerfectHashIndex(
        "SelectMode",
        "DisplayMode",
        "IsDropTarget",
        "IsSnapTarget",
        "IsTextEditTarget",
        "DontMoveChildren");

	public GroupReader(Group group, BinaryRecordBase context) throws Exception
	{
		super(group.getNode(), context);
		this.group = group;
	}

	@Override
	protected void init() throws Exception
	{
		// Each element name gets a pair of handlers, read then write, named by strings; renaming a
		// method does not change these bindings.
		getHandlers().register("SelectMode", new ElementHandler[] { new ElementHandler(this, "ReadSelectMode"), new ElementHandler(this, "WriteSelectMode") });
        getHandlers().register("DisplayMode", new ElementHandler[] { new ElementHandler(this, "ReadDisplayMode"), new ElementHandler(this, "WriteDisplayMode") });
        getHandlers().register("IsDropTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsDropTarget"), new ElementHandler(this, "WriteIsDropTarget") });
        getHandlers().register("IsSnapTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsSnapTarget"), new ElementHandler(this, "WriteIsSnapTarget") });
        getHandlers().register("IsTextEditTarget", new ElementHandler[] { new ElementHandler(this, "ReadIsTextEditTarget"), new ElementHandler(this, "WriteIsTextEditTarget") });
        getHandlers().register("DontMoveChildren", new ElementHandler[] { new ElementHandler(this, "ReadDontMoveChildren"), new ElementHandler(this, "WriteDontMoveChildren") });
	}

	@Override
	protected void finish() throws Exception
	{
    	ElementCursor cursor = new ElementCursor();
    	// Element names absent from the table match no case and store nothing.
    	while (getReader().readTextUntil(cursor, "Group"))
		{
			switch (elementNames.indexOf(cursor.getValue()))
	        {
		        case 0: readSelectMode(); break;
		        case 1: readDisplayMode(); break;
		        case 2: readIsDropTarget(); break;
		        case 3: readIsSnapTarget(); break;
		        case 4: readIsTextEditTarget(); break;
		        case 5: readDontMoveChildren(); break;
	        }
		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		writeSelectMode("SelectMode");
		writeDisplayMode("DisplayMode");
		writeIsDropTarget("IsDropTarget");
		writeIsSnapTarget("IsSnapTarget");
		writeIsTextEditTarget("IsTextEditTarget");
		writeDontMoveChildren("DontMoveChildren");
	}

	@Override
	protected void loadBody()
	{
		// Del falls back to the current value, so a missing attribute leaves it unchanged;
		// beforeWrite writes it back as a flag.
		group.setDel(getReader().getTriStateAttribute("Del", group.getDel()));		
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeFlagAttribute("Del", group.getDel());
	}
	
    public void readSelectMode() throws Exception
    {
    	// SelectMode and DisplayMode fill the cell's unit-formula-error holder first and then its
    	// integer value, and writeUnitFormulaErrElement writes both back together.
    	readUnitFormulaErr(group.getSelectMode().getUfe());
    	group.getSelectMode().setValue(getReader().readIntValue());
    }

   
    public void readDisplayMode() throws Exception
    {
    	readUnitFormulaErr(group.getDisplayMode().getUfe());
    	group.getDisplayMode().setValue(getReader().readIntValue());
    }

   
    public void readIsDropTarget() throws Exception
    {
    	// The cell object returned by isDropTarget is passed in and filled by readBoolValue; no
    	// setter is called.
    	readBoolValue(group.isDropTarget());
    }

   
    public void readIsSnapTarget() throws Exception
    {
        readBoolValue(group.isSnapTarget());
    }

   
    public void readIsTextEditTarget() throws Exception
    {
        readBoolValue(group.isTextEditTarget());
    }

   
    public void readDontMoveChildren() throws Exception
    {
    	readBoolValue(group.getDontMoveChildren());
    }

    public void writeSelectMode(String elementName) throws Exception
    {
    	writeUnitFormulaErrElement(elementName, group.getSelectMode().getUfe(), group.getSelectMode().getValue());    	
    }

    
    public void writeDisplayMode(String elementName) throws Exception
    {
    	writeUnitFormulaErrElement(elementName, group.getDisplayMode().getUfe(), group.getDisplayMode().getValue());    
    }

    
    public void writeIsDropTarget(String elementName) throws Exception
    {
    	writeBoolElement(elementName, group.isDropTarget());
    }

   
    public void writeIsSnapTarget(String elementName) throws Exception
    {
    	writeBoolElement(elementName, group.isSnapTarget());
    }

    
    public void writeIsTextEditTarget(String elementName) throws Exception
    {
    	writeBoolElement(elementName, group.isTextEditTarget());
    }

    
    public void writeDontMoveChildren(String elementName) throws Exception
    {
    	writeBoolElement(elementName, group.getDontMoveChildren());
    }
}
