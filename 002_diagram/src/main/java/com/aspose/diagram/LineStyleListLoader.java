/*
 * Loads each lineStyle child of a style list into the shared FormulaCollection. readElements walks
 * the children of the current node and calls loadLineStyle for each lineStyle, which creates a
 * holder, lets LineExSectionReader fill it, adds it to the collection and stores the index that
 * addItem returns on the holder.
 */
package com.aspose.diagram;

class LineStyleListLoader
	extends BaseReader
{
	// the style sheets 
	private FormulaCollection styles;

	// creates a new instance given a formula collection and reader 
	public LineStyleListLoader(FormulaCollection styles, ReaderContext context)
	{
		super(styles.getFormulas(), context);
		this.styles = styles;
	}

	@Override
	protected void readElements()
		throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
		{
			if ("lineStyle".equals(cursor.getValue()))
			{
					loadLineStyle();
			}
		}
	}

	@Override
	protected void registerHandlers()
		throws Exception
	{
		getHandlers().register("lineStyle", new ElementHandler[] { new ElementHandler(this, "LoadLineStyle") });
	}

	public void loadLineStyle()
		throws Exception 
	{
		LineStyleHolder holder = new LineStyleHolder(getNode());
		new LineExSectionReader(holder, getReader()).load();

		holder.setIndex(styles.addItem(holder));
	}
}
