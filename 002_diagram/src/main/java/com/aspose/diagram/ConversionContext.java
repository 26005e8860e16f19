package com.aspose.diagram;

class ConversionContext
{
	Diagram diagram;
	SourceArchiveLoader sourceArchiveLoader;
	boolean finished;

	/**
	 * Set when the package has a validation part.
	 */
	boolean hasValidation;

	/**
	 * The theme options of the load: the custom theme package that themes read from the
	 * document are given, when one is set.
	 */
	ThemeOptions themeOptions = new ThemeOptions();

	static class ThemeOptions
	{
		com.aspose.diagram.common.zip.ZipArchive customTheme;
	}

	ConversionContext(Diagram diagram)
	{
		sourceArchiveLoader = null;
		finished = false;
		this.diagram = diagram;
	}
}
