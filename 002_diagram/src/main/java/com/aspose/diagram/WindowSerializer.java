/*
 * Reads and writes a Window and its child settings. loadBody copies the element's attributes,
 * using the Window's current values as fallbacks and resolving Master and Page through the
 * Diagram's collections. finish walks the child elements up to the end of the Window element and
 * dispatches each one by its index in CHILD_TAGS. On output, beforeWrite emits the attributes and
 * writeContent emits the children in a fixed order, each compared against a reference value.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.Iterator;

class WindowSerializer extends AbstractElementLoader
{
    /**
     * The object that is filled on read and serialized on write.
     */
    private Window window;
    /**
     * Used only by loadBody, to resolve Master and Page IDs into objects.
     */
    private Diagram diagram;
    
    public WindowSerializer(Diagram diagram, Window window, BinaryRecordBase context) throws Exception
    {
        super(window.getNode(), context);
        this.diagram = diagram;
        this.window = window;
    }
    
    @Override
    protected void finish() throws Exception
    {
        // One cursor is reused across iterations, and each pass takes the tag name from it.
        ElementCursor cursor = new ElementCursor();
        while( getReader().readTextUntil(cursor, "Window") )
        {
            // Case numbers are positions in CHILD_TAGS, so the list and these cases must change
            // together; any index other than 0 to 12 matches no case.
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
            // Each SnapAngle child appends one value, so several children build up the list.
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
        // The child order here matches CHILD_TAGS, except that snap angles are wrapped in a
        // SnapAngles element.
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
        // Each attribute falls back to the Window's current value, so a missing attribute leaves
        // that field as it was.
        window.setID( getReader().getIntAttribute("ID", window.getID()));
        // WindowType is read as text, with the current type formatted as the fallback, and is then
        // parsed back to an index.
        String s = getReader().getStringAttribute("WindowType", ValueConverter.formatDrawingType(window.getWindowType()));
        window.setWindowType( ValueConverter.parseTypeIndex(s));
        window.setWindowState( getReader().getIntAttribute("WindowState", window.getWindowState()));;
        window.setDocument( getReader().getStringAttribute("Document", window.getDocument()));
        window.setWindowLeft( getReader().getDoubleAttribute("WindowLeft", window.getWindowLeft()));
        window.setWindowTop( getReader().getDoubleAttribute("WindowTop", window.getWindowTop()));
        window.setWindowWidth( getReader().getDoubleAttribute("WindowWidth", window.getWindowWidth()));
        window.setWindowHeight( getReader().getDoubleAttribute("WindowHeight", window.getWindowHeight()));
        // A missing Master attribute passes -1 to the master lookup; the same holds for Page
        // below.
        window.setMaster(diagram.getMasters().getMaster( getReader().getIntAttribute("Master", -1)));
        String s1 = getReader().getStringAttribute("ContainerType", ValueConverter.formatDocumentScope(window.getContainerType()));
        window.setContainerType( ValueConverter.parseDocumentType(s1));
        window.setContainer( getReader().getIntAttribute("Container", window.getContainer()));
        window.setSheet( getReader().getIntAttribute("Sheet", window.getSheet()));
        window.setReadOnly( getReader().getTriStateAttribute("ReadOnly", window.getReadOnly()));
        window.setParentWindow( getReader().getIntAttribute("ParentWindow", window.getParentWindow()));
        window.setPage(diagram.getPages().getPage( getReader().getIntAttribute("Page", -1)));
        window.setViewScale( getReader().getDoubleAttribute("ViewScale", window.getViewScale()));
        window.setViewCenterX( getReader().getDoubleAttribute("ViewCenterX", window.getViewCenterX()));
        window.setViewCenterY( getReader().getDoubleAttribute("ViewCenterY", window.getViewCenterY()));        
    }
    
    @Override
    protected void beforeWrite() throws Exception
    {
        getWriter().writeIntAttribute("ID", window.getID());
        getWriter().writeAttribute("WindowType", ValueConverter.formatDrawingType(window.getWindowType()) );
        getWriter().writeIntAttribute("WindowState", window.getWindowState());
        getWriter().writeAttribute("Document", window.getDocument());
        getWriter().writeDoubleAttribute("WindowLeft", window.getWindowLeft());
        getWriter().writeDoubleAttribute("WindowTop", window.getWindowTop());
        getWriter().writeDoubleAttribute("WindowWidth", window.getWindowWidth());
        getWriter().writeDoubleAttribute("WindowHeight", window.getWindowHeight());
        // Master and Page are written as the referenced object's ID only when set, so loading a
        // file that omits them passes -1 to the lookups.
        if (window.getMaster() != null)
            getWriter().writeIntAttribute("Master", window.getMaster().getID());
        getWriter().writeAttribute("ContainerType", ValueConverter.formatDocumentScope(window.getContainerType()));
        getWriter().writeIntAttribute("Container", window.getContainer());
        getWriter().writeIntAttribute("Sheet", window.getSheet());
        getWriter().writeFlagAttribute("ReadOnly", window.getReadOnly());
        getWriter().writeIntAttributeIfChanged("ParentWindow", window.getParentWindow(), -1);
        if (window.getPage() != null)
            getWriter().writeIntAttribute("Page", window.getPage().getID());
        // ViewScale, ViewCenterX and ViewCenterY go through the IfChanged writer with 0.0 as the
        // reference value.
        getWriter().writeDoubleAttributeIfChanged("ViewScale", window.getViewScale(), 0.0);
        getWriter().writeDoubleAttributeIfChanged("ViewCenterX", window.getViewCenterX(), 0.0);
        getWriter().writeDoubleAttributeIfChanged("ViewCenterY", window.getViewCenterY(), 0.0);
    }
    
    /**
     * Each read method takes the current child element's value and stores it in the Window; finish
     * calls them as tags are matched.
     */
    public void readStencilGroup() throws Exception
    {
        window.setStencilGroup(getReader().readStringValue());
    }
    

    
    public void readStencilGroupPos() throws Exception
    {
    	window.setStencilGroupPos( getReader().readIntValue() );
    }
    
    public void readShowRulers() throws Exception
    {
    	window.setShowRulers( getReader().readNullableState() );
    }
    
    public void readShowGrid() throws Exception
    {
    	window.setShowGrid( getReader().readNullableState() );
    }
    
    public void readShowPageBreaks() throws Exception
    {
    	window.setShowPageBreaks( getReader().readNullableState() );
    }
    
    public void readShowGuides() throws Exception
    {
    	window.setShowGuides( getReader().readNullableState() );
    }
    
    public void readShowConnectionPoints() throws Exception
    {
    	window.setShowConnectionPoints( getReader().readNullableState() );
    }
    
    public void readGlueSettings() throws Exception
    {
    	window.setGlueSettings( getReader().readIntValue() );
    }
    
    public void readSnapSettings() throws Exception
    {
    	window.setSnapSettings( getReader().readIntValue() );
    }
    
    public void readSnapExtensions() throws Exception
    {
    	window.setSnapExtensions( getReader().readIntValue() );
    }
    
    /**
     * Appends rather than replaces, so the list keeps any angles already present when the Window
     * is loaded.
     */
    public void readSnapAngles() throws Exception
    {
    	double g = getReader().readDoubleValue();
    	window.getSnapAngles().add(Double.valueOf(g));
    	return;
    }
    
    public void readDynamicGridEnabled() throws Exception
    {
    	window.setDynamicGridEnabled( getReader().readNullableState() );
    }
    
    public void readTabSplitterPos() throws Exception
    {
    	window.setTabSplitterPos( getReader().readDoubleValue() );
    }
    
    /**
     * Each write method pairs with a read method. The stencil group is compared against the text
     * "0", while the integer settings are compared against 0.
     */
    public void writeStencilGroup(String tag) throws Exception
    {
    	getWriter().writeStringIfChanged(tag, window.getStencilGroup(), "0");
    	return;
    }
    
    
    public void writeStencilGroupPos(String tag) throws Exception
    {
    	getWriter().writeIntIfChanged(tag, window.getStencilGroupPos(), 0);
    }
    
    /**
     * The flag settings pass 1 as the reference value.
     */
    public void writeShowRulers(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getShowRulers(), 1);
    }
    
    public void writeShowGrid(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getShowGrid(), 1);
    }
    
    public void writeShowPageBreaks(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getShowPageBreaks(), 1);
    }
    
    public void writeShowGuides(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getShowGuides(), 1);
    }
    
    public void writeShowConnectionPoints(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getShowConnectionPoints(), 1);
    }
    
    public void writeGlueSettings(String tag) throws Exception
    {
    	getWriter().writeIntIfChanged(tag, window.getGlueSettings(), 0);
    }
    
    public void writeSnapSettings(String tag) throws Exception
    {
    	getWriter().writeIntIfChanged(tag, window.getSnapSettings(), 0);
    }
    
    public void writeSnapExtensions(String tag) throws Exception
    {
    	getWriter().writeIntIfChanged(tag, window.getSnapExtensions(), 0);
    }
    
    /**
     * Writes nothing when the list is empty; otherwise writes one SnapAngles element containing
     * every angle.
     */
    public void writeSnapAngles(String tag) throws Exception
    {
    	if(!window.getSnapAngles().isEmpty())
    	{
    		getWriter().writeStartElement(tag);
    		writeSnapAngle("SnapAngle");
    		getWriter().endElement();
    	}
    }
    
    /**
     * Emits one SnapAngle element per stored value, in list order. The unboxing cast expects
     * Double elements, which is what readSnapAngles adds.
     */
    public void writeSnapAngle(String tag) throws Exception
    {
    	Iterator it = window.getSnapAngles().iterator();
    	while(it.hasNext())
    	{
    		double s = (Double) it.next();
    		getWriter().writeDoubleElement(tag, s);
    	}
    	return;
    }
    
    public void writeDynamicGridEnabled(String tag) throws Exception
    {
    	getWriter().writeFlagIfChanged(tag, window.getDynamicGridEnabled(), 1 );
    }
    
    /**
     * TabSplitterPos uses 0.0 as its reference value, like the view settings in beforeWrite.
     */
    public void writeTabSplitterPos(String tag) throws Exception
    {
    	getWriter().writeDoubleIfChanged(tag, window.getTabSplitterPos(), 0.0 );
    }
    
    
    /**
     * Order is significant: each name's position is the case number used in finish. The list names
     * SnapAngle, the child element, not the SnapAngles wrapper.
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
