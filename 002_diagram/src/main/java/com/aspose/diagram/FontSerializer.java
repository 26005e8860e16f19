/*
 * Copies a Font's attributes between an element and the Font object, using the Font's own node
 * passed to the base class. loadBody reads ID, Name, UnicodeRanges, CharSets, Panos and Flags into
 * the font, and beforeWrite writes the same six attributes back out.
 */
package com.aspose.diagram;

class FontSerializer extends AbstractElementLoader
{

    private Font font;

    public FontSerializer(Font font, BinaryRecordBase context)
    	    throws Exception
    {
        super(font.getNode(), context);
        this.font = font;
    }

    
	@Override
    protected void loadBody()
    {
        // Each read passes the font's current value as the fallback, so an attribute missing from
        // the element leaves that property as it was.
        font.setID(getReader().getIntAttribute("ID", font.getID()));
        font.setName(getReader().getStringAttribute("Name", font.getName()));
        font.setUnicodeRanges(getReader().getStringAttribute("UnicodeRanges", font.getUnicodeRanges()));
        font.setCharSets(getReader().getStringAttribute("CharSets", font.getCharSets()));
        font.setPanos(getReader().getStringAttribute("Panos", font.getPanos()));
        font.setFlags(getReader().getIntAttribute("Flags", font.getFlags()));
    }
	
	
	@Override
	protected void beforeWrite() throws Exception 
	{
		
		getWriter().writeIntAttribute("ID", font.getID());
        // A null or empty name is still written, as an empty Name attribute; any other name goes
        // through writeAttributeIfNotEqual with null as the value to compare against.
        if (font.getName() == null || font.getName().length() == 0)
            getWriter().writeAttribute("Name", "");
        else
            getWriter().writeAttributeIfNotEqual("Name", font.getName(), null);
        getWriter().writeAttribute("UnicodeRanges", font.getUnicodeRanges());
        getWriter().writeAttribute("CharSets", font.getCharSets());
        getWriter().writeAttribute("Panos", font.getPanos());
        getWriter().writeIntAttribute("Flags", font.getFlags());
	}    
}
