/*
 * Loads the foreground and background colors of a pattern fill. readElements walks the child
 * elements. An fgClr or bgClr element sets the shared foreground flag, and a later srgbClr or
 * schemeClr element writes to whichever color that flag chose. A color element therefore applies
 * to the last selector before it, and before any selector it goes to the background.
 */
package com.aspose.diagram;

class FillColorLoader extends BaseReader
{
    private PatternFillFormat styleSource;
    /**
     * Starts as false, so colors go to the background until an fgClr element is seen.
     */
    private boolean foreground;

    public FillColorLoader(PatternFillFormat source, ReaderContext ctx)
    {
    	super(source.getColorValue(), ctx);
        styleSource = source;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor val = new ElementCursor();
        val.setValue("");
        // Each element name found under this node is written into val, and the if-chain then acts
        // on it; names that match no branch are ignored.
        while (reader.readCellOrSectionName(val, getNode().getPathNodeName())) {
            if ("fgClr".equals(val.getValue())) {
                selectForeground();
            } else if ("bgClr".equals(val.getValue())) {
                selectBackground();
            } else if ("bgClr".equals(val.getValue())) {
                selectBackground();
            } else if ("srgbClr".equals(val.getValue())) {
                loadRgbValue();
            } else if ("schemeClr".equals(val.getValue())) {
                loadSchemeValue();
            }             
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
    	// These registrations map the same four element names that readElements checks onto the
    	// matching methods.
    	getHandlers().register("fgClr", new ElementHandler[]{new ElementHandler(this, "SelectForeground")});
    	getHandlers().register("bgClr", new ElementHandler[]{new ElementHandler(this, "SelectBackground")});

    	getHandlers().register("srgbClr", new ElementHandler[]{new ElementHandler(this, "LoadRgbValue")});
    	getHandlers().register("schemeClr", new ElementHandler[]{new ElementHandler(this, "LoadSchemeValue")});
    }

    
    
    public void selectForeground()
    {
        foreground = true;
    }

    public void selectBackground()
    {
        foreground = false;
    }

    public void loadRgbValue()
    {
        // An absent or empty val attribute leaves both colors unchanged. Otherwise a # is put
        // before the text before parsing, so a val of FF0000 is parsed as #FF0000.
        String color = getReader().getStringAttribute("val", "");
        if (color.length() > 0)
        {
            if (foreground)
                styleSource.setForegroundColor(ValueConverter.parseColor("#" + color));
            else
                styleSource.setBackgroundColor(ValueConverter.parseColor("#" + color));
        }
    }

    public void loadSchemeValue() throws Exception
    {
        // The scheme object filled depends on the flag at the moment the schemeClr element is met.
        if (foreground)
        {
            // The SchemeColorReader shares this loader's reader, so it reads on from the current
            // schemeClr element.
            SchemeColorReader reader = 
                new SchemeColorReader(styleSource.getForegroundScheme(), getReader());
            reader.load();
        }
        else
        {
            SchemeColorReader reader = 
                new SchemeColorReader(styleSource.getBackgroundScheme(), getReader());
            reader.load();
        }
    }
}
