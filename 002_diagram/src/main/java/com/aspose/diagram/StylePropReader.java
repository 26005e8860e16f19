/*
 * Reads and writes one StyleProp element, which holds a Del attribute and four boolean children.
 * On reading, loadBody takes the Del attribute and finish walks the text children until the end of
 * StyleProp. Each child name is sent, by its position in STYLE_KEYS, to its read method. On
 * writing, beforeWrite emits Del and writeContent emits the four children. Each reader and writer
 * works on the cell objects that the StyleProp getters return.
 */
package com.aspose.diagram;

class StylePropReader extends AbstractValueIO
{
	private StyleProp styleProp;

	public StylePropReader(StyleProp styleProp, BinaryRecordBase record) throws Exception
	{
		super(styleProp.getNode(), record);
		this.styleProp = styleProp;
	}

	@Override
	protected void init() throws Exception 
	{
		// Each name is paired with a read handler and a write handler, named after the public
		// methods below.
		getHandlers().register("EnableLineProps", new ElementHandler[]{new ElementHandler(this, "ReadEnableLineProps"), new ElementHandler(this, "WriteEnableLineProps")});
		getHandlers().register("EnableFillProps", new ElementHandler[]{new ElementHandler(this, "ReadEnableFillProps"), new ElementHandler(this, "WriteEnableFillProps")});
		getHandlers().register("EnableTextProps", new ElementHandler[]{new ElementHandler(this, "ReadEnableTextProps"), new ElementHandler(this, "WriteEnableTextProps")});
		getHandlers().register("HideForApply", new ElementHandler[]{new ElementHandler(this, "ReadHideForApply"), new ElementHandler(this, "WriteHideForApply")});
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor sc = new ElementCursor();
		while (getReader().readTextUntil(sc, "StyleProp"))
		{
			String propName = sc.getValue();
			// A name outside STYLE_KEYS matches no case and is skipped.
			switch (STYLE_KEYS.indexOf(propName))
			{
				case 0:
					readEnableLineProps();
					break;
				case 1:
					readEnableFillProps();
					break;
				case 2:
					readEnableTextProps();
					break;
				case 3:
					readHideForApply();
					break;
			}
		}
	}

	/**
	 * A name's position here is its case number in finish, so the order must stay in step with
	 * that switch.
	 */
	private static final com.aspose.diagram.lookup.PerfectHashIndex STYLE_KEYS = new com.aspose.diagram.lookup.PerfectHashIndex("EnableLineProps", "EnableFillProps", "EnableTextProps", "HideForApply");

	@Override
	protected void writeContent() throws Exception 
	{
		// The order of these calls fixes the order of the child elements in the output.
		writeEnableLineProps("EnableLineProps");
		writeEnableFillProps("EnableFillProps");
		writeEnableTextProps("EnableTextProps");
		writeHideForApply("HideForApply");
	}

	@Override
	protected void loadBody()  
	{
		// When Del is absent, the current tri-state value is passed as the default and is kept.
		styleProp.setDel(getReader().getTriStateAttribute("Del", styleProp.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception 
	{
		getWriter().writeFlagAttribute("Del", styleProp.getDel());
	}

	public void readEnableLineProps() throws Exception 
	{
		// The value is read into the cell object that the getter returns, not into a new one.
		readBoolValue(styleProp.getEnableLineProps());
	}

	public void readEnableFillProps() throws Exception 
	{
		readBoolValue(styleProp.getEnableFillProps());
	}

	public void readEnableTextProps() throws Exception 
	{
		readBoolValue(styleProp.getEnableTextProps());
	}

	public void readHideForApply() throws Exception 
	{
		readBoolValue(styleProp.getHideForApply());
	}

	public void writeEnableLineProps(String elementName) throws Exception 
	{
		writeBoolElement(elementName, styleProp.getEnableLineProps());
	}

	public void writeEnableFillProps(String elementName) throws Exception 
	{
		writeBoolElement(elementName, styleProp.getEnableFillProps());
	}

	public void writeEnableTextProps(String elementName) throws Exception 
	{
		writeBoolElement(elementName, styleProp.getEnableTextProps());
	}

	public void writeHideForApply(String elementName) throws Exception 
	{
		writeBoolElement(elementName, styleProp.getHideForApply());
	}
}
