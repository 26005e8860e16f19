/*
 * Reads the effect styles under its node into an EffectStyleList: each child element named
 * "effectStyle" is loaded into a new EffectStyle by EffectStyleReader and then appended to the
 * list.
 */
package com.aspose.diagram;

class EffectStyleWriter extends BaseReader
{
	public EffectStyleWriter(EffectStyleList doc, ReaderContext ctx)
	{
		super(doc.getContext(), ctx);
		effectStyles = doc;
	}

	private EffectStyleList effectStyles;

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
		{
			if ("effectStyle".equals(cursor.getValue()))
				writeEffectStyle();
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("effectStyle",new ElementHandler[] {new ElementHandler(this, "WriteEffectStyle") });
	}

	public void writeEffectStyle() throws Exception
	{
		EffectStyle style = new EffectStyle(getNode());
		new EffectStyleReader(style, getReader()).load();
		// The style's index is whatever addEffectStyle returns, so it can only be set after the
		// fully loaded style has been added.
		style.setIndex(effectStyles.addEffectStyle(style));
	}
}
