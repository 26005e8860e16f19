package com.aspose.diagram;

/**
 * Reads and writes a StyleProp: the Del attribute plus four boolean child elements.
 */
class StylePropReader extends AbstractValueIO
{
	private StyleProp styleProp;

	public StylePropReader(StyleProp styleProp, BinaryRecordBase record) throws Exception
	{
		super(styleProp.getNode(), record);
		this.styleProp = styleProp;
	}

	@Override
	protected void registerHandlers() throws Exception 
	{
		// Each name registers its load handler first and its save handler second.
		getHandlerTable().register("EnableLineProps", new ElementHandler[]{new ElementHandler(this, "LoadEnableLineProps"), new ElementHandler(this, "SaveEnableLineProps")});
		getHandlerTable().register("EnableFillProps", new ElementHandler[]{new ElementHandler(this, "LoadEnableFillProps"), new ElementHandler(this, "SaveEnableFillProps")});
		getHandlerTable().register("EnableTextProps", new ElementHandler[]{new ElementHandler(this, "LoadEnableTextProps"), new ElementHandler(this, "SaveEnableTextProps")});
		getHandlerTable().register("HideForApply", new ElementHandler[]{new ElementHandler(this, "LoadHideForApply"), new ElementHandler(this, "SaveHideForApply")});
	}

	@Override
	protected void readChildren() throws Exception
	{
		ElementCursor sc = new ElementCursor();
		while (getReader().moveToNextChild(sc, "StyleProp"))
		{
			String propName = sc.getValue();
			// The case numbers follow the order of names in STYLE_KEYS; changing either one breaks
			// the mapping.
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

	private static final com.aspose.diagram.lookup.PerfectHashIndex STYLE_KEYS = new com.aspose.diagram.lookup.PerfectHashIndex("EnableLineProps", "EnableFillProps", "EnableTextProps", "HideForApply");

	@Override
	protected void writeChildren() throws Exception 
	{
		// All four elements are written on every save, always in this order: line, fill, text,
		// HideForApply.
		writeEnableLineProps("EnableLineProps");
		writeEnableFillProps("EnableFillProps");
		writeEnableTextProps("EnableTextProps");
		writeHideForApply("HideForApply");
	}

	@Override
	protected void readAttributes()  
	{
		// An absent Del attribute keeps the current value.
		styleProp.setDel(getReader().getBoolean("Del", styleProp.getDel()));
	}

	@Override
	protected void writeAttributes() throws Exception 
	{
		// Del is written on every save, whatever its value.
		getWriter().writeBooleanAttribute("Del", styleProp.getDel());
	}

	public void readEnableLineProps() throws Exception 
	{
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

	/**
	 * The element name comes from the caller, so the tag written is the one writeChildren passes.
	 */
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
