package com.aspose.diagram;

class LineStyleLoader2
	extends SheetLoader
{
	// the style sheets 
	private FormulaCollection styles;

	// creates a new instance given a formula collection and reader 
	public LineStyleLoader2(FormulaCollection styles, ReaderContext context)
	{
		super(styles.getFormulas(), context);
		this.styles = styles;
	}

	@Override
	protected void loadChildren()
		throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		// Reads children until the end of the current element. Only lineStyle children are loaded
		// and all others are passed over.
		while (elementReader.moveNext(cursor, getElement().getName()))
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
		getHandlers().register("lineStyle", new ElementHandler(this, "NewLineStyle"));
	}

	public void loadLineStyle()
		throws Exception 
	{
		LineStyleHolder holder = new LineStyleHolder(getElement());
		new LineExSectionReader(holder, getContext()).load();

		// The holder records the slot that addItem returned, so it can later be found in styles by
		// position.
		holder.setIndex(styles.addItem(holder));
	}
}
