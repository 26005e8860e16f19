package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class FontResource {
	private final IndexMap charIndex;
	private final IndexMap glyphIndex;
	private final FontDescriptor descriptor;

	private boolean subset;

	public FontResource(FontDescriptor descriptor, boolean includeAll, boolean subset) 
	{		
		this.charIndex = new IndexMap();
		this.glyphIndex = new IndexMap();

		this.descriptor = descriptor;
		this.subset = subset;
		if (descriptor.isOpenType() || includeAll)
		{			
			// Populate character index with all Unicode values in the cmap.
			this.populateCharIndex();
		}
		else
		{	
			this.getGlyphIndex((char)0xFFFF);
		}
	}

	/**
	 * Initializes font resource for the given font.
	 */
	public FontResource(FontDescriptor font, boolean includeAll) 
	{
		this(font, includeAll, false);
	}

	/**
	 * Gets the glyph index in the font for the given character code.
	 */
	public int getGlyphIndex(char ch) 
	{

		// Use glyph index if exists, otherwise assign a new one.
		int glyphIdx = -1;
		
		Object obj = this.charIndex.get(ch);
		if (obj != null)
		{
			glyphIdx = (Integer) obj;					
		}
		else
		{

			// Get glyph id/index.
			Glyph glyph = this.descriptor.getGlyphTable().getGlyphByChar(ch);

			// No such glyph, ex: no such character.
			if (glyph.getGlyphId() == 0)
			{
				return -1;
			}

			// If glyph id already exists in the index, return old index.
			obj = this.glyphIndex.get(glyph.getGlyphId());
			if (obj != null)
			{
				glyphIdx = (Integer) obj;			
				this.charIndex.put(ch, glyphIdx);
			}
			else
			{

				// Otherwise add the new glyph id, and map char value to it.
				glyphIdx = this.glyphIndex.size();
				this.glyphIndex.put(glyph.getGlyphId(), glyphIdx);
				this.charIndex.put(ch, glyphIdx);
			}
		}

		return glyphIdx;
		
	}

	/**
	 * Writes the font/font container to the output stream.
	 */
	public void writeTo(DiagramModel output, boolean embedded, boolean isCIDFont) throws Exception 
	{		
		new FontLoader().writeTo(this.descriptor, this.charIndex, this.glyphIndex, output, embedded, isCIDFont);
	}

	/**
	 * Gets (unicode) character index.
	 */
	public IndexMap getCharIndex() {		
		return this.charIndex;
	}

	/**
	 * Gets the font descriptor this font is built on.
	 */
	public FontDescriptor getDescriptor() {
		return this.descriptor;
	}
	
	private void populateCharIndex() 
{	
	int numRanges = this.descriptor.getEncoding().getSegmentCount() / 2;
	for (int i = 0; i < numRanges; i++)
	{
		int start = this.descriptor.getEncoding().getStartCodes()[i];
		int end = this.descriptor.getEncoding().getEndCodes()[i];

		for (int cp = start; cp <= end; cp++)
		{
			char ch = (char) cp;
			Glyph glyph = this.descriptor.getGlyphTable().getGlyphByChar(ch);
			this.charIndex.put(ch, glyph.getGlyphId());
		}
	}
}
}
