/*
 * Moves document-level settings between a DocumentSettings object and its serialized form. On
 * reading, loadBody takes the page and default style numbers from attributes of the opening
 * element. finish then walks the child elements up to the DocumentSettings end and dispatches each
 * name to a read method that stores one value. Writing mirrors this: beforeWrite emits the same
 * attributes and writeContent emits the children in a fixed order. Each name's index in the lookup
 * table selects its case in finish, so the table and the switch must be kept in step.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.Iterator;

class DocumentSettingsSerializer extends AbstractElementLoader
{
	private DocumentSettings settings;

    /**
     * A name's position here is its case number in finish; GlueSettings is 0 and AttachedToolbars
     * is 12. Inserting or reordering a name shifts every case after it.
     */
    private static final PerfectHashIndex elementNames = new PerfectHashIndex(
        "GlueSettings",
        "SnapSettings",
        "SnapExtensions",
        "SnapAngles",
        "SnapAngle",
        "DynamicGridEnabled",
        "ProtectStyles",
        "ProtectShapes",
        "ProtectMasters",
        "ProtectBkgnds",
        "CustomMenusFile",
        "CustomToolbarsFile",
        "AttachedToolbars");

	/**
	 * The settings object supplies the context handed to the base class and is the target of every
	 * read and the source of every write.
	 */
	public DocumentSettingsSerializer(DocumentSettings settings, BinaryRecordBase context) throws Exception
	{
		super(settings.getContext(), context);
		this.settings = settings;
	}

	/**
	 * The loop runs while readTextUntil reports another element before the DocumentSettings end,
	 * with the cursor holding that element's name. A name not in the table matches no case, so
	 * nothing is stored for it.
	 */
	@Override
	protected void finish() throws Exception
	{
    		ElementCursor cursor = new ElementCursor();
    		while (getReader().readTextUntil(cursor, "DocumentSettings"))
    		{
    			switch (elementNames.indexOf(cursor.getValue()))
    	        {
    		        case 0: readGlueSettings(); break;
    		        case 1: readSnapSettings(); break;
    		        case 2: readSnapExtensions(); break;
    		        case 3: readSnapAngles(); break;
    		        case 4: readSnapAngle(); break;
    		        case 5: readDynamicGridEnabled(); break;
    		        case 6: readProtectStyles(); break;
    		        case 7: readProtectShapes(); break;
    		        case 8: readProtectMasters(); break;
    		        case 9: readProtectBkgnds(); break;
    		        case 10: readCustomMenusFile(); break;
    		        case 11: readCustomToolbarsFile(); break;
    		        case 12: readAttachedToolbars(); break;
    	        }
    		}
	}

	/**
	 * SnapAngles and its SnapAngle entries go out together through writeSnapAngles, so there is no
	 * separate call for a single angle.
	 */
	@Override
	protected void writeContent() throws Exception
	{
		writeGlueSettings("GlueSettings");
        writeSnapSettings("SnapSettings");
        writeSnapExtensions("SnapExtensions");
        writeSnapAngles("SnapAngles");
        writeDynamicGridEnabled("DynamicGridEnabled");
        writeProtectStyles("ProtectStyles");
        writeProtectShapes("ProtectShapes");
        writeProtectMasters("ProtectMasters");
        writeProtectBkgnds("ProtectBkgnds");
        writeCustomMenusFile("CustomMenusFile");
        writeCustomToolbarsFile("CustomToolbarsFile");
        writeAttachedToolbars("AttachedToolbars");        
	}

	@Override
	protected void loadBody()
	{
        // Each attribute falls back to the value already held; for example, with no TopPage
        // attribute the current top page stays as it is.
        settings.setTopPage(getReader().getIntAttribute("TopPage", settings.getTopPage()));        
        settings.setDefaultTextStyle(getReader().getIntAttribute("DefaultTextStyle", settings.getDefaultTextStyle()));     
        settings.setDefaultLineStyle(getReader().getIntAttribute("DefaultLineStyle", settings.getDefaultLineStyle()));    
        settings.setDefaultFillStyle(getReader().getIntAttribute("DefaultFillStyle", settings.getDefaultFillStyle()));    
        settings.setDefaultGuideStyle(getReader().getIntAttribute("DefaultGuideStyle", settings.getDefaultGuideStyle()));    
        
    }

	/**
	 * Writes the same five numbers that loadBody reads, so they survive a round trip.
	 */
	@Override
	protected void beforeWrite() throws Exception
    {
		getWriter().writeIntAttribute("TopPage", settings.getTopPage());
            getWriter().writeIntAttribute("DefaultTextStyle", settings.getDefaultTextStyle());

            getWriter().writeIntAttribute("DefaultLineStyle", settings.getDefaultLineStyle());

            getWriter().writeIntAttribute("DefaultFillStyle", settings.getDefaultFillStyle());

            getWriter().writeIntAttribute("DefaultGuideStyle", settings.getDefaultGuideStyle());
}

    
    public void readGlueSettings() throws Exception
    {
    	settings.setGlueSettings(getReader().readIntValue());
    }

    
    public void readSnapSettings() throws Exception
    {
    	settings.setSnapSettings(getReader().readIntValue());
    }

    
    public void readSnapExtensions() throws Exception
    {
    	settings.setSnapExtensions(getReader().readIntValue());
    }

    
    /**
     * The SnapAngles wrapper stores nothing itself; each SnapAngle inside it reaches readSnapAngle
     * through case 4 of finish.
     */
    public void readSnapAngles()
    {
    }

   
    public void readSnapAngle() throws Exception
    {
    	double angle = getReader().readDoubleValue();
    	// Angles are appended rather than set, so the list keeps one entry per SnapAngle element,
    	// in input order.
    	settings.getSnapAngles().add(angle);
    }

   
    /**
     * The flag settings from here through readProtectBkgnds are read with readNullableState and
     * written back with writeFlagElement.
     */
    public void readDynamicGridEnabled() throws Exception
    {
    	settings.setDynamicGridEnabled(getReader().readNullableState());
    }

   
    public void readProtectStyles() throws Exception
    {
    	settings.setProtectStyles(getReader().readNullableState());
    }

    
    public void readProtectShapes() throws Exception
    {
    	settings.setProtectShapes(getReader().readNullableState());
    }

   
    public void readProtectMasters() throws Exception
    {
    	settings.setProtectMasters(getReader().readNullableState());
    }

    
    public void readProtectBkgnds() throws Exception
    {
    	settings.setProtectBkgnds(getReader().readNullableState());
    }

    
    public void readCustomMenusFile() throws Exception
    {
    	settings.setCustomMenusFile(getReader().readStringValue());
    }

    
    public void readCustomToolbarsFile() throws Exception
    {
    	settings.setCustomToolbarsFile(getReader().readStringValue());
    }

    
    /**
     * AttachedToolbars is the only setting read as binary data, and it is written back with
     * writeByteArrayElement.
     */
    public void readAttachedToolbars() throws Exception
    {
    	settings.setAttachedToolbars(getReader().readBinaryValue());
    }
    
    
    public void writeGlueSettings(String elementName) throws Exception
    {    	
    	getWriter().writeIntElement(elementName, settings.getGlueSettings());   	
    }

    
    public void writeSnapSettings(String elementName) throws Exception
    {    	
    	getWriter().writeIntElement(elementName, settings.getSnapSettings());
    }

   
    public void writeSnapExtensions(String elementName) throws Exception
    {    	
    	getWriter().writeIntElement(elementName, settings.getSnapExtensions());    	
    }

    
    public void writeSnapAngles(String elementName) throws Exception
    {    	
    	// The wrapper is written only when at least one angle exists, so an empty list produces no
    	// SnapAngles element at all.
    	if (!settings.getSnapAngles().isEmpty())
    	{
    		getWriter().writeStartElement("SnapAngles");

    		writeSnapAngle("SnapAngle");

    		getWriter().endElement();
    	}
    }

   
    public void writeSnapAngle(String elementName) throws Exception
    {    	
    	Iterator iterator = settings.getSnapAngles().iterator();
    	while (iterator.hasNext())
    	{
    		// Each list entry must be a non-null Double, because it is cast and unboxed here; any
    		// other entry throws.
    		double v = (Double) iterator.next();
    		getWriter().writeDoubleElement(elementName, v);
    	}
    }

   
    public void writeDynamicGridEnabled(String elementName) throws Exception
    {    	
    	getWriter().writeFlagElement(elementName, settings.getDynamicGridEnabled());    	
    }

    
    public void writeProtectStyles(String elementName) throws Exception
    {    	
    	getWriter().writeFlagElement(elementName, settings.getProtectStyles());    	
    }

    
    public void writeProtectShapes(String elementName) throws Exception
    {    	
    	getWriter().writeFlagElement(elementName, settings.getProtectShapes());    	
    }

    
    public void writeProtectMasters(String elementName) throws Exception
    {    	
    	getWriter().writeFlagElement(elementName, settings.getProtectMasters());    	
    }

    
    public void writeProtectBkgnds(String elementName) throws Exception
    {    	
    	getWriter().writeFlagElement(elementName, settings.getProtectBkgnds());    	
    }

   
    public void writeCustomMenusFile(String elementName) throws Exception
    {    	
    	getWriter().writeStringElement(elementName, settings.getCustomMenusFile());    	
    }

  
    public void writeCustomToolbarsFile(String elementName) throws Exception
    {    	
    	getWriter().writeStringElement(elementName, settings.getCustomToolbarsFile());    	
    }

    
    public void writeAttachedToolbars(String elementName) throws Exception
    {    	
    	getWriter().writeByteArrayElement(elementName, settings.getAttachedToolbars());    	
    }
}
