/*
 * Copies integer attributes of the current element into a LineGeometry, whose delegate node the
 * base reader is built on.
 */
package com.aspose.diagram;

class ArrowSettingsReader extends BaseReader
{
	private LineGeometry arrows;

	public ArrowSettingsReader(LineGeometry arrows, ReaderContext context)
	{
		super(arrows.getDelegate(), context);
		this.arrows = arrows;
	}

	@Override
	protected void readAttributes()
	{
		// Each call passes the field's current value as the fallback, so a missing attribute
		// leaves that field unchanged.
		arrows.setBeginX(getReader().getIntAttribute("rndg", arrows.getBeginX()));
		arrows.setBeginY(getReader().getIntAttribute("start", arrows.getBeginY()));
		arrows.setEndX(getReader().getIntAttribute("startSize", arrows.getEndX()));
		arrows.setEndY(getReader().getIntAttribute("end", arrows.getEndY()));
		arrows.setLineWidth(getReader().getIntAttribute("endSize", arrows.getLineWidth()));
		arrows.setLineHeight(getReader().getIntAttribute("pattern", arrows.getLineHeight()));
	}
}
