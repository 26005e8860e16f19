package com.aspose.diagram;

/// <summary>
/// Reads the line styles of the format scheme.
/// </summary>
class FmtSchemeReader extends BaseReader
{
	private LineStyleSet scheme;
	
	public FmtSchemeReader(LineStyleSet scheme, ReaderContext context)
	{
		super(scheme.getRoot(), context);
		this.scheme = scheme;
	}

    /// <summary>
    /// Reads child elements
    /// </summary>
	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
		{
			if ("fmtSchemeLineStyles".equals(cursor.getValue()))
				readFmtSchemeLineStyles();
			else if ("fmtConnectorSchemeLineStyles".equals(cursor.getValue()))
				readFmtConnectorLineStyles();
		}
	}
	
	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("fmtSchemeLineStyles", new ElementHandler[] { new ElementHandler(this, "ReadFmtSchemeLineStyles")});
		getHandlers().register("fmtConnectorSchemeLineStyles", new ElementHandler[] { new ElementHandler(this, "ReadFmtConnectorLineStyles")});
	}
	
	/// <summary>
	/// Loads the scheme line styles.
	/// </summary>
	public void readFmtSchemeLineStyles() throws Exception
	{
		
		LineStyleListLoader loader = new LineStyleListLoader(scheme.getFirstStyles(), getReader());
		loader.load();
	}

	/// <summary>
	/// Loads the connector scheme line styles.
	/// </summary>
	public void readFmtConnectorLineStyles() throws Exception
	{
		LineStyleListLoader loader = new LineStyleListLoader(scheme.getSecondStyles(), getReader());
		loader.load();

	}
}
