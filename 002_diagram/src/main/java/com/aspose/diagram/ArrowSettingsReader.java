package com.aspose.diagram;

class ArrowSettingsReader extends SheetLoader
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
		arrows.setBeginX(getContext().readInt("rndg", arrows.getBeginX()));
		arrows.setBeginY(getContext().readInt("start", arrows.getBeginY()));
		arrows.setEndX(getContext().readInt("startSize", -1));
		arrows.setEndY(getContext().readInt("end", arrows.getEndY()));
		arrows.setLineWidth(getContext().readInt("endSize", -1));
		arrows.setLineHeight(getContext().readInt("pattern", arrows.getLineHeight()));
	}
}
