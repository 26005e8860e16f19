package com.aspose.diagram;

import com.aspose.diagram.pdf.FontProvider;

/**
 * The fonts one load of a diagram draws its text with, instead of the library-wide fonts: set it
 * on the LoadOptions, and FontConfigContext hands its font provider to the renderer.
 */
public class IndividualFontConfigs
{
	private final FontProvider fontProvider;

	public IndividualFontConfigs(FontProvider fontProvider)
	{
		this.fontProvider = fontProvider;
	}

	/**
	 * The provider that resolves font names to fonts, or null to use the library default.
	 */
	public FontProvider getFontProvider()
	{
		return fontProvider;
	}
}
