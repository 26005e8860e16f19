package com.aspose.diagram;

/**
 * Fills the document model's name table for the VisioServerData package: each page's
 * universal name maps to its local name, which PagesWriter looks up by NameU.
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
			themes.getNames().put(page.getNameU(), page.getName());
		}
	}
}
