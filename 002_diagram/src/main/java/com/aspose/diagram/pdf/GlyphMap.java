/*
 * Maps character codes to Glyph objects in a HashMap keyed by code, with an optional symbol-range
 * retry on a miss. Lookups by char or by glyph id fall back to the glyph set with setDefaultGlyph,
 * then to the glyph for the space code, and throw IllegalStateException when neither exists.
 */
package com.aspose.diagram.pdf;

import java.util.HashMap;
import java.util.Iterator;

public class GlyphMap
{
	private final HashMap glyphs;
	private Glyph defaultGlyph;
	private boolean useFallback;

	public GlyphMap(boolean useFallback)
	{
		glyphs = new HashMap();
		this.useFallback = useFallback;
	}

	public Glyph getGlyphByCode(int code)
	{
		Glyph glyph = (Glyph)glyphs.get(code);
		if (glyph != null)
		{
			return glyph;
		}

		// With fallback on, a miss retries once with the symbol offset stripped or added,
		// depending on whether the code lies in the symbol range; that retry's result, possibly
		// null, is returned.
		if (useFallback)
		{
			// retry with the symbol-font offset removed or added
			if (SymbolFontUtils.isSymbolRange(code))
			{
				return (Glyph)glyphs.get(SymbolFontUtils.stripSymbolOffset(code));
			}
			else
			{
				return (Glyph)glyphs.get(SymbolFontUtils.addSymbolOffset(code));
			}
		}
		else
		{
			return null;
		}
	}

	public void addGlyph(Glyph glyph)
	{
		// A later glyph with the same code replaces the earlier one.
		glyphs.put(glyph.getCode(), glyph);
	}

	public void setDefaultGlyph(Glyph glyph)
	{
		defaultGlyph = glyph;
	}

	public Glyph getGlyphByChar(char ch)
	{
		Glyph glyph = getGlyphByCode((int)ch);
		if (glyph != null)
		{
			return glyph;
		}
		else
		{
			return getDefaultGlyph();
		}
	}

	public Glyph findGlyphById(int id)
	{
		// This is a linear scan, and when several glyphs share an id, HashMap iteration order
		// decides which one is returned.
		for (Iterator it = glyphs.values().iterator(); it.hasNext();)
		{
			Glyph glyph = (Glyph)it.next();
			if (glyph.getGlyphId() == id)
			{
				return glyph;
			}
		}
		return getDefaultGlyph();
	}

	private Glyph getDefaultGlyph()
	{
		Glyph fallback = defaultGlyph;
		if (fallback != null)
		{
			return fallback;
		}
		// The space lookup goes through the same fallback retry as any other code.
		Glyph glyph = getGlyphByCode(' ');
		if (glyph != null)
		{
			return glyph;
		}
		else
		{
			throw new IllegalStateException("Cannot find a glyph for this character code.");
		}
	}

	public boolean containsCode(int code)
	{
		if (null != getGlyphByCode(code))
		{
			return true;
		}
		return false;
	}
}
