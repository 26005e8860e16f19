package com.aspose.diagram;

class StyleSheetsLoader extends BaseReader
{
	private StyleSheetCollection sheets;

	private Diagram diagram;

	public StyleSheetsLoader(Diagram diagram, StyleSheetCollection sheets, ReaderContext context)
	{
		super(sheets.getParent(), context);

		this.diagram = diagram;
		this.sheets = sheets;
	}

	@Override
	protected void readBody() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (elementReader.readNextChild(cursor, getCurrentNode().getDepth()))
		{
			if ("StyleSheet".equals(cursor.getValue()))
			{
				loadStyleSheet();
			}
		}

		sheets.finishLoading();
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("StyleSheet", new ElementHandler[]{new ElementHandler(this, "LoadStyleSheet")});
	}

	public void loadStyleSheet() throws Exception
	{
		StyleSheet pending = new StyleSheet(sheets.getParent());
		new StyleSheetWriter(diagram, pending, getContext()).load();
		sheets.add(pending);
	}
}
