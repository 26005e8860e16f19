package com.aspose.diagram;

class FontSerializer extends AbstractElementLoader
{

    private Font font;

    public FontSerializer(Font font, LoaderContext context)
    	    throws Exception
    {
        super(font.getFontNode(), context);
        this.font = font;
    }

    
	/**
	 * Each read passes the font's current value as the fallback, so an attribute missing from the
	 * node leaves that property unchanged.
	 */
	@Override
    protected void loadBody()
    {
        font.setID(this.getShape2().readInt("ID", font.getID()));
        font.setName(this.getShape2().readString("Name", font.getName()));
        font.setUnicodeRanges(this.getShape2().readBytes("UnicodeRanges", font.getUnicodeRanges()));
        font.setCharSets(this.getShape2().readBytes("CharSets", font.getCharSets()));
        font.setPanos(this.getShape2().readBytes("Panos", font.getPanos()));
        font.setFlags(this.getShape2().readInt("Flags", font.getFlags()));
    }
	
	
	@Override
	protected void beforeWrite() throws Exception 
	{
		
		this.getText2().writeInt("ID", font.getID());
        // A null or empty name goes out as an empty string through the two-argument overload; only
        // a non-empty name uses the three-argument one.
        if (font.getName() == null || font.getName().length() == 0)
            this.getText2().writeString("Name", "");
        else
            this.getText2().writeString("Name", font.getName(), null);
        this.getText2().writeBytes("UnicodeRanges", font.getUnicodeRanges());
        this.getText2().writeBytes("CharSets", font.getCharSets());
        this.getText2().writeBytes("Panos", font.getPanos());
        this.getText2().writeInt("Flags", font.getFlags());
	}    
}
