package com.aspose.diagram;

/**
 * Fills the document model's theme part for the VisioServerData package: the name of each page's
 * theme, by the page's universal name. A page without a theme adds no entry.
 */
class ThemesWriter extends ShapeTransformBase
{
	private Diagram diagram;
	private ThemeCollection themes;

	public ThemesWriter(Diagram diagram, ThemeCollection themes)
	{
		this.diagram = diagram;
		this.themes = themes;
	}

	@Override
	public void begin()
	{
		for (int i = 0; i < diagram.getPages().getCount(); i++)
		{
			Page page = diagram.getPages().get(i);
			ThemeHolder theme = page.getThemeInfo();
			if (theme != null)
				themes.getNames().put(page.getNameU(), theme.getName());
		}
	}
}
