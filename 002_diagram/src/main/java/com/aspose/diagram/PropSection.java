package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes one Prop element: Del, Name, NameU and ID attributes plus up to ten child
 * cells.
 */
class PropSection extends com.aspose.diagram.AbstractValueIO
{
	private Prop prop;
	private BinaryRecordBase record;
	
	public PropSection(Prop prop, BinaryRecordBase record) throws Exception
	{
		super(prop.getNode(), record);
		this.prop = prop;
		this.record = record;
	}
	
    @Override
    protected void registerHandlers() throws Exception {
    	// Each child name gets a load and a save handler, referenced by method name.
    	getHandlerMap().register("Value", new ElementHandler[] { new ElementHandler(this, "LoadValue"), new ElementHandler(this, "SaveValue") } );
        getHandlerMap().register("Prompt", new ElementHandler[] { new ElementHandler(this, "LoadPrompt"), new ElementHandler(this, "SavePrompt") });
        getHandlerMap().register("Label", new ElementHandler[] { new ElementHandler(this, "LoadLabel"), new ElementHandler(this, "SaveLabel") });
        getHandlerMap().register("Format", new ElementHandler[] { new ElementHandler(this, "LoadFormat"), new ElementHandler(this, "SaveFormat") });
        getHandlerMap().register("SortKey", new ElementHandler[] { new ElementHandler(this, "LoadSortKey"), new ElementHandler(this, "SaveSortKey") });
        getHandlerMap().register("Type", new ElementHandler[] { new ElementHandler(this, "LoadType"), new ElementHandler(this, "SaveType") });
        getHandlerMap().register("Invisible", new ElementHandler[] { new ElementHandler(this, "LoadInvisible"), new ElementHandler(this, "SaveInvisible") });
        getHandlerMap().register("Verify", new ElementHandler[] { new ElementHandler(this, "LoadVerify"), new ElementHandler(this, "SaveVerify") });
        getHandlerMap().register("LangID", new ElementHandler[] { new ElementHandler(this, "LoadLangID"), new ElementHandler(this, "SaveLangID") });
        getHandlerMap().register("Calendar", new ElementHandler[] { new ElementHandler(this, "LoadCalendar"), new ElementHandler(this, "SaveCalendar") });
    }
    
    @Override
    protected void readChildren() throws Exception {
    	ElementCursor fieldName = new ElementCursor();
        // Children are read for as long as readChild reports more under "Prop". Each pass
        // overwrites fieldName.
        while (getReader().readChild(fieldName, "Prop"))
        {
            // Case numbers must match the positions in fieldIndex; names not listed there match no
            // case and are skipped.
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
    protected void writeChildren() throws Exception {
        // Every writer is called in this fixed order, whatever order the children were read in.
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
    protected void readAttributes() {
    	// Current values are passed as defaults, so attributes missing from the element leave the
    	// Prop unchanged.
    	prop.setDel(getReader().getBoolAttribute("Del", prop.getDel()));
        prop.setName(getReader().getAttribute("Name", prop.getName()));
        prop.setNameU(getReader().getAttribute("NameU", prop.getNameU()));
        prop.setID(getReader().getIntAttribute("ID", prop.getID()));
    }
    
    @Override
    protected void writeAttributes() throws Exception {
        getWriter().putBoolAttribute("Del", prop.getDel());
        getWriter().putAttribute("Name", prop.getName());
        getWriter().putAttribute("NameU", prop.getNameU());
        getWriter().putIntAttribute("ID", prop.getID());
    }
    
    /**
     * The order of these names fixes the case numbers in readChildren, so reorder both together.
     */
    private static final PerfectHashIndex fieldIndex = new PerfectHashIndex("Value", "Prompt", "Label", "Format", "SortKey", "Type", "Invisible", "Verify", "LangID", "Calendar");


    //Load handlers

    public void readValue() throws Exception
    {
    	// Value loading is delegated to ValueSolutionHandler, together with the record this
    	// section was built with.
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
    	// The formula part is read first, then the integer value, from the same reader.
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
    	// LangID is read as a plain string here.
    	readStrValue(prop.getLangID());
    }

    public void readCalendar() throws Exception
    {
    	readUnitFormulaErr(prop.getCalendar().getUfe());
        prop.getCalendar().setValue(getReader().readIntValue());
    }


    // Save handlers

    public void writeValue(String nodeName) throws Exception
    {
    	// Saving also goes through ValueSolutionHandler with the same record used for loading.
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
		// Type is written as a formula element together with its integer value.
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
		writeStrElement(nodeName, prop.getLangID());
	}
	
	
	public void writeCalendar(String nodeName)
	        
			throws Exception
	{
		// Calendar is written like Type, as a formula element with its integer value.
		writeUnitFormulaErrElement(nodeName, prop.getCalendar().getUfe(), prop.getCalendar().getValue());
	}
}
