/*
 * Reads and writes one Prop element and its child cells. On load, loadBody copies Del, Name, NameU
 * and ID. finish then walks the child elements up to the closing Prop and dispatches each by its
 * position in fieldIndex. On save, beforeWrite writes the same attributes and writeContent writes
 * all ten children in a fixed order. Value is handled by a ValueSolutionHandler that shares this
 * section's record, while the other cells use the base class's string, bool, int and
 * unit/formula/error helpers.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class PropSection extends com.aspose.diagram.AbstractValueIO
{
	private Prop prop;
	/**
	 * Kept so that Value can be loaded and saved through a ValueSolutionHandler over the same
	 * record.
	 */
	private BinaryRecordBase record;
	
	public PropSection(Prop prop, BinaryRecordBase record) throws Exception
	{
		super(prop.getNode(), record);
		this.prop = prop;
		this.record = record;
	}
	
    @Override
    protected void init() throws Exception {
    	// Each registration pairs a read handler with a write handler for one child name. The ten
    	// names match fieldIndex and writeContent.
    	getHandlers().register("Value", new ElementHandler[] { new ElementHandler(this, "ReadValue"), new ElementHandler(this, "WriteValue") } );
        getHandlers().register("Prompt", new ElementHandler[] { new ElementHandler(this, "ReadPrompt"), new ElementHandler(this, "WritePrompt") });
        getHandlers().register("Label", new ElementHandler[] { new ElementHandler(this, "ReadLabel"), new ElementHandler(this, "WriteLabel") });
        getHandlers().register("Format", new ElementHandler[] { new ElementHandler(this, "ReadFormat"), new ElementHandler(this, "WriteFormat") });
        getHandlers().register("SortKey", new ElementHandler[] { new ElementHandler(this, "ReadSortKey"), new ElementHandler(this, "WriteSortKey") });
        getHandlers().register("Type", new ElementHandler[] { new ElementHandler(this, "ReadType"), new ElementHandler(this, "WriteType") });
        getHandlers().register("Invisible", new ElementHandler[] { new ElementHandler(this, "ReadInvisible"), new ElementHandler(this, "WriteInvisible") });
        getHandlers().register("Verify", new ElementHandler[] { new ElementHandler(this, "ReadVerify"), new ElementHandler(this, "WriteVerify") });
        getHandlers().register("LangID", new ElementHandler[] { new ElementHandler(this, "ReadLangID"), new ElementHandler(this, "WriteLangID") });
        getHandlers().register("Calendar", new ElementHandler[] { new ElementHandler(this, "ReadCalendar"), new ElementHandler(this, "WriteCalendar") });
    }
    
    @Override
    protected void finish() throws Exception {
    	ElementCursor fieldName = new ElementCursor();
        // Case numbers are positions in fieldIndex, so Type is 5 and Calendar is 9. A name with no
        // case passes through without effect.
        while (getReader().readTextUntil(fieldName, "Prop"))
        {
            switch (fieldIndex.indexOf(fieldName.getValue()))
            {
            	case 0: readValue(); break;
            	case 1: readPrompt(); break;
            	case 2: readLabel(); break;
            	case 3: readFormat(); break;
            	case 4: readSortKey(); break;
            	case 5: readType(); break;
            	case 6: readInvisible(); break;
            	case 7: readVerify(); break;
            	case 8: readLangID(); break;
            	case 9: readCalendar(); break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // Children are written in the same order as fieldIndex lists them.
        writeValue("Value");
        writePrompt("Prompt");
        writeLabel("Label");
        writeFormat("Format");
        writeSortKey("SortKey");
        writeType("Type");
        writeInvisible("Invisible");
        writeVerify("Verify");
        writeLangID("LangID");
        writeCalendar("Calendar");
    }

    @Override
    protected void loadBody() {
    	// Each attribute defaults to the property's current value, so missing attributes keep what
    	// is already set.
    	prop.setDel(getReader().getTriStateAttribute("Del", prop.getDel()));
        prop.setName(getReader().getStringAttribute("Name", prop.getName()));
        prop.setNameU(getReader().getStringAttribute("NameU", prop.getNameU()));
        prop.setID(getReader().getIntAttribute("ID", prop.getID()));
    }
    
    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeFlagAttribute("Del", prop.getDel());
        getWriter().writeAttribute("Name", prop.getName());
        getWriter().writeAttribute("NameU", prop.getNameU());
        getWriter().writeIntAttribute("ID", prop.getID());
    }
    
    /**
     * The argument order defines the case numbers in finish, so it must stay in step with the
     * switch.
     */
    private static final PerfectHashIndex fieldIndex = new PerfectHashIndex("Value", "Prompt", "Label", "Format", "SortKey", "Type", "Invisible", "Verify", "LangID", "Calendar");


    //Load handlers

    public void readValue() throws Exception
    {
    	// Value is not read here; a ValueSolutionHandler bound to the value and the record loads
    	// it.
    	new ValueSolutionHandler(prop.getValue(), record).load();
    }

    public void readPrompt() throws Exception
    {
    	readStrValue(prop.getPrompt());
    }

    public void readLabel() throws Exception
    {
    	readStrValue(prop.getLabel());
    }

    public void readFormat() throws Exception
    {
    	readStrValue(prop.getFormat());
    }

    public void readSortKey() throws Exception
    {
    	readStrValue(prop.getSortKey());
    }

    public void readType() throws Exception
    {
    	// Type reads its unit, formula and error information first, then takes its integer value
    	// from the reader.
    	readUnitFormulaErr(prop.getType().getUfe());
        prop.getType().setValue(getReader().readIntValue());
    }

    public void readInvisible() throws Exception
    {
    	readBoolValue(prop.getInvisible());
    }

    public void readVerify() throws Exception
    {
    	readBoolValue(prop.getVerify());
    }

    public void readLangID() throws Exception
    {
    	readIntValue(prop.getLangID());
    }

    public void readCalendar() throws Exception
    {
    	// Calendar uses the same two-step read as Type.
    	readUnitFormulaErr(prop.getCalendar().getUfe());
        prop.getCalendar().setValue(getReader().readIntValue());
    }


    // Save handlers

    public void writeValue(String nodeName) throws Exception
    {
    	// nodeName is not used here, because the ValueSolutionHandler's save writes the Value
    	// cell.
    	new ValueSolutionHandler(prop.getValue(), record).save();
    }

    
	public void writePrompt(String nodeName)
	        
			throws Exception
	{
		writeStrElement(nodeName, prop.getPrompt());
	}
	
	
	public void writeLabel(String nodeName)
	        
			throws Exception
	{
		writeStrElement(nodeName, prop.getLabel());
	}
	
	
	public void writeFormat(String nodeName)
	        
			throws Exception
	{
		writeStrElement(nodeName, prop.getFormat());
	}
	
	
	public void writeSortKey(String nodeName)
	        
			throws Exception
	{
		writeStrElement(nodeName, prop.getSortKey());
	}
	
	
	public void writeType(String nodeName)
	        
			throws Exception
	{
		// Type is written with its unit, formula and error data together with its integer value,
		// mirroring readType.
		writeUnitFormulaErrElement(nodeName, prop.getType().getUfe(), prop.getType().getValue());
	}
	
	
	public void writeInvisible(String nodeName)
	        
			throws Exception
	{
		writeBoolElement(nodeName, prop.getInvisible());
	}
	
	
	public void writeVerify(String nodeName)
	        
			throws Exception
	{
		writeBoolElement(nodeName, prop.getVerify());
	}
	
	
	public void writeLangID(String nodeName)
	        
			throws Exception
	{
		writeIntElement(nodeName, prop.getLangID());
	}
	
	
	public void writeCalendar(String nodeName)
	        
			throws Exception
	{
		// Calendar is written the same way as Type.
		writeUnitFormulaErrElement(nodeName, prop.getCalendar().getUfe(), prop.getCalendar().getValue());
	}
}
