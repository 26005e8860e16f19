/*
 * Reads StyleSheet elements into the collection until the reader leaves the starting depth. Each
 * one is loaded into a new StyleSheet, which is added only after its load returns.
 */
package com.aspose.diagram;

class StyleSheetsLoader extends BaseReader
{
	private StyleSheetCollection sheets;

	private Diagram diagram;

	public StyleSheetsLoader(Diagram diagram, StyleSheetCollection sheets, ReaderContext context)
	{
		super(sheets.getContext(), context);

		this.diagram = diagram;
		this.sheets = sheets;
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		int startDepth = getReader().getDepth();
		while (reader.readElementUntil(cursor, startDepth))
		{
			if ("StyleSheet".equals(cursor.getValue()))
			{
				loadStyleSheet();
			}
		}

		// resolveStyles runs once, after every StyleSheet element has been added.
		sheets.resolveStyles();
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("StyleSheet", new ElementHandler[]{new ElementHandler(this, "LoadStyleSheet")});
	}

	public void loadStyleSheet() throws Exception
	{
		StyleSheet pending = new StyleSheet(sheets.getContext());
		new StyleSheetWriter(diagram, pending, getReader()).load();
		sheets.add(pending);
	}
}
