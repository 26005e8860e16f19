package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.Iterator;

/**
 * Loads and saves one Window element. Attributes go through loadBody and beforeWrite, and child
 * elements go through finish and writeContent.
 */
class WindowSerializer extends AbstractElementLoader
{
    private Window window;
    private Diagram diagram;
    
    public WindowSerializer(Diagram diagram, Window window, ReaderContext context) throws Exception
    {
        super(window.getElementData(), context);
        this.diagram = diagram;
        this.window = window;
    }
    
    @Override
    protected void finish() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        // Visits each child of the Window element in document order. A tag whose index matches no
        // case is skipped, because the switch has no default.
        while( getReader().readChild(cursor, "Window") )
        {
            // The case numbers are positions in CHILD_TAGS, so reordering that list or these cases
            // breaks the mapping.
            switch(CHILD_TAGS.indexOf(cursor.getValue()))
            {
            case 0:
                //StencilGroup
                readStencilGroup();
                break;
            case 1:
                //StencilGroupPos
                readStencilGroupPos();
                break;
            case 2:
                //ShowRulers
                readShowRulers();
                break;
            case 3:
                //ShowGrid
                readShowGrid();
                break;
            case 4:
                //ShowPageBreaks
                readShowPageBreaks();
                break;
            case 5:
                //ShowGuides
                readShowGuides();
                break;
            case 6:
                //ShowConnectionPoints
                readShowConnectionPoints();
                break;
            case 7:
                //GlueSettings
                readGlueSettings();
                break;
            case 8:
                //SnapSettings
                readSnapSettings();
                break;
            case 9:
                //SnapExtensions
                readSnapExtensions();
                break;
            // Index 10 is the singular SnapAngle tag. Every occurrence appends one angle, so
            // repeated children build up the list.
            case 10:
                //SnapAngle
                readSnapAngles();
                break;
            case 11:
                //DynamicGridEnabled
                readDynamicGridEnabled();
                break;
            case 12:
                //TabSplitterPos
                readTabSplitterPos();
                break;
            }
        }
    }
    
    @Override
    protected void writeContent() throws Exception
    {
        // The order of these calls fixes the order of the child elements in the output.
        writeStencilGroup("StencilGroup");
        writeStencilGroupPos("StencilGroupPos");
        writeShowRulers("ShowRulers");
        writeShowGrid("ShowGrid");
        writeShowPageBreaks("ShowPageBreaks");
        writeShowGuides("ShowGuides");
        writeShowConnectionPoints("ShowConnectionPoints");
        writeGlueSettings("GlueSettings");
        writeSnapSettings("SnapSettings");
        writeSnapExtensions("SnapExtensions");
        writeSnapAngles("SnapAngles");
        writeDynamicGridEnabled("DynamicGridEnabled");
        writeTabSplitterPos("TabSplitterPos");
    }
    
    @Override
    protected void loadBody() throws Exception
    {
        // Each attribute falls back to the window's current value when absent, so a missing
        // attribute leaves the field unchanged.
        window.setID( getReader().readIntAttribute("ID", window.getID()));
        String s = getReader().readStringAttribute("WindowType", EnumConverter.windowTypeToString(window.getWindowType()));
        window.setWindowType( EnumConverter.windowTypeFromString(s));
        window.setWindowState( getReader().readIntAttribute("WindowState", window.getWindowState()));;
        window.setDocument( getReader().readStringAttribute("Document", window.getDocument()));
        window.setWindowLeft( getReader().readIntAttribute("WindowLeft", window.getWindowLeft()));
        window.setWindowTop( getReader().readIntAttribute("WindowTop", window.getWindowTop()));
        window.setWindowWidth( getReader().readDoubleAttribute("WindowWidth", window.getWindowWidth()));
        window.setWindowHeight( getReader().readDoubleAttribute("WindowHeight", window.getWindowHeight()));
        // Master and Page are stored as objects looked up by ID in the diagram, not as raw IDs.
        // When the attribute is absent, -1 is passed to the lookup instead of the current value.
        window.setMaster(diagram.getMasters().getMaster( getReader().readIntAttribute("Master", -1)));
        String s1 = getReader().readStringAttribute("ContainerType", EnumConverter.containerTypeToString(window.getContainerType()));
        window.setContainerType( EnumConverter.containerTypeFromString(s1));
        window.setContainer( getReader().readIntAttribute("Container", window.getContainer()));
        window.setSheet( getReader().readIntAttribute("Sheet", window.getSheet()));
        window.setReadOnly( getReader().readBoolAttribute("ReadOnly", window.getReadOnly()));
        window.setParentWindow( getReader().readIntAttribute("ParentWindow", window.getParentWindow()));
        window.setPage(diagram.getPages().getPage( getReader().readIntAttribute("Page", -1)));
        window.setViewScale( getReader().readDoubleAttribute("ViewScale", window.getViewScale()));
        window.setViewCenterX( getReader().readDoubleAttribute("ViewCenterX", window.getViewCenterX()));
        window.setViewCenterY( getReader().readDoubleAttribute("ViewCenterY", window.getViewCenterY()));        
    }
    
    @Override
    protected void beforeWrite() throws Exception
    {
        // The attribute names here must match those read in loadBody for a save and reload to give
        // back the same window.
        getText2().writeIntAttribute("ID", window.getID());
        getText2().writeStringAttribute("WindowType", EnumConverter.windowTypeToString(window.getWindowType()) );
        getText2().writeIntAttribute("WindowState", window.getWindowState());
        getText2().writeStringAttribute("Document", window.getDocument());
        getText2().writeIntAttribute("WindowLeft", window.getWindowLeft());
        getText2().writeIntAttribute("WindowTop", window.getWindowTop());
        getText2().writeDoubleAttribute("WindowWidth", window.getWindowWidth());
        getText2().writeDoubleAttribute("WindowHeight", window.getWindowHeight());
        // Master and Page are written as the IDs of the referenced objects, and are left out when
        // null. On load the ID is turned back into an object through the diagram's lookups.
        if (window.getMaster() != null)
            getText2().writeIntAttribute("Master", window.getMaster().getID());
        getText2().writeStringAttribute("ContainerType", EnumConverter.containerTypeToString(window.getContainerType()));
        getText2().writeIntAttribute("Container", window.getContainer());
        getText2().writeIntAttribute("Sheet", window.getSheet());
        getText2().writeBoolAttribute("ReadOnly", window.getReadOnly());
        // ParentWindow uses -1 as its default, and ViewScale and the view center use 0.0.
        getText2().writeOptionalIntAttribute("ParentWindow", window.getParentWindow(), -1);
        if (window.getPage() != null)
            getText2().writeIntAttribute("Page", window.getPage().getID());
        getText2().writeOptionalDoubleAttribute("ViewScale", window.getViewScale(), 0.0);
        getText2().writeOptionalDoubleAttribute("ViewCenterX", window.getViewCenterX(), 0.0);
        getText2().writeOptionalDoubleAttribute("ViewCenterY", window.getViewCenterY(), 0.0);
    }
    
    public void readStencilGroup() throws Exception
    {
        window.setStencilGroup(getReader().readElementString());
    }
    

    
    public void readStencilGroupPos() throws Exception
    {
    	window.setStencilGroupPos( getReader().readElementInt() );
    }
    
    public void readShowRulers() throws Exception
    {
    	window.setShowRulers( getReader().readElementBool() );
    }
    
    public void readShowGrid() throws Exception
    {
    	window.setShowGrid( getReader().readElementBool() );
    }
    
    public void readShowPageBreaks() throws Exception
    {
    	window.setShowPageBreaks( getReader().readElementBool() );
    }
    
    public void readShowGuides() throws Exception
    {
    	window.setShowGuides( getReader().readElementBool() );
    }
    
    public void readShowConnectionPoints() throws Exception
    {
    	window.setShowConnectionPoints( getReader().readElementBool() );
    }
    
    public void readGlueSettings() throws Exception
    {
    	window.setGlueSettings( getReader().readElementInt() );
    }
    
    public void readSnapSettings() throws Exception
    {
    	window.setSnapSettings( getReader().readElementInt() );
    }
    
    public void readSnapExtensions() throws Exception
    {
    	window.setSnapExtensions( getReader().readElementInt() );
    }
    
    public void readSnapAngles() throws Exception
    {
    	// Appends and never clears. Loading into a window that already holds angles adds to them
    	// rather than replacing them.
    	double g = getReader().readElementDouble();
    	window.getSnapAngles().add(Double.valueOf(g));
    	return;
    }
    
    public void readDynamicGridEnabled() throws Exception
    {
    	window.setDynamicGridEnabled( getReader().readElementBool() );
    }
    
    public void readTabSplitterPos() throws Exception
    {
    	window.setTabSplitterPos( getReader().readElementDouble() );
    }
    
    public void writeStencilGroup(String tag) throws Exception
    {
    	// The third argument is the default handed to the element writer. The boolean elements
    	// below pass 1.
    	getText2().writeStringElement(tag, window.getStencilGroup(), "0");
    	return;
    }
    
    
    public void writeStencilGroupPos(String tag) throws Exception
    {
    	getText2().writeIntElement(tag, window.getStencilGroupPos(), 0);
    }
    
    public void writeShowRulers(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getShowRulers(), 1);
    }
    
    public void writeShowGrid(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getShowGrid(), 1);
    }
    
    public void writeShowPageBreaks(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getShowPageBreaks(), 1);
    }
    
    public void writeShowGuides(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getShowGuides(), 1);
    }
    
    public void writeShowConnectionPoints(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getShowConnectionPoints(), 1);
    }
    
    public void writeGlueSettings(String tag) throws Exception
    {
    	getText2().writeIntElement(tag, window.getGlueSettings(), 0);
    }
    
    public void writeSnapSettings(String tag) throws Exception
    {
    	getText2().writeIntElement(tag, window.getSnapSettings(), 0);
    }
    
    public void writeSnapExtensions(String tag) throws Exception
    {
    	getText2().writeIntElement(tag, window.getSnapExtensions(), 0);
    }
    
    public void writeSnapAngles(String tag) throws Exception
    {
    	// An empty angle list writes no SnapAngles element at all.
    	if(!window.getSnapAngles().isEmpty())
    	{
    		getText2().writeStartElement(tag);
    		writeSnapAngle("SnapAngle");
    		getText2().writeEndElement();
    	}
    }
    
    public void writeSnapAngle(String tag) throws Exception
    {
    	// Every entry must be a Double. Any other type throws ClassCastException, and a null entry
    	// throws NullPointerException when unboxed.
    	Iterator it = window.getSnapAngles().iterator();
    	while(it.hasNext())
    	{
    		double s = (Double) it.next();
    		getText2().writeDoubleValue(tag, s);
    	}
    	return;
    }
    
    public void writeDynamicGridEnabled(String tag) throws Exception
    {
    	getText2().writeBoolElement(tag, window.getDynamicGridEnabled(), 1 );
    }
    
    public void writeTabSplitterPos(String tag) throws Exception
    {
    	getText2().writeDoubleElement(tag, window.getTabSplitterPos(), 0.0 );
    }
    
    
    /**
     * Position in this list is the case number used in finish. New tags must be appended, and the
     * switch must be extended to match.
     */
    private static final PerfectHashIndex CHILD_TAGS = new PerfectHashIndex(  "StencilGroup",
    																			"StencilGroupPos",
    																			"ShowRulers",
    																			"ShowGrid",
    																			"ShowPageBreaks",
    																			"ShowGuides",
    																			"ShowConnectionPoints",
    																			"GlueSettings",
    																			"SnapSettings",
    																			"SnapExtensions",
    																			"SnapAngle",
    																			"DynamicGridEnabled",
    																			"TabSplitterPos"
                                                                              );
    

}
