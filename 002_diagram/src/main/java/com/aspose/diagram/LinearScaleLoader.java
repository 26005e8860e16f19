package com.aspose.diagram;

class LinearScaleLoader extends SheetLoader {

	private LinearScale scale;

	public LinearScaleLoader(LinearScale scale, ReaderContext context) {
		super(scale.getRoot(), context);
		this.scale = scale;
	}

	/**
	 * A missing "ang" gives index 0 and a missing "scaled" gives 1.
	 */
	@Override
	protected void loadFields() {
		scale.setIndex(getAttributes().readInt("ang", 0));
		scale.setSize(getAttributes().readFlag("scaled", 1));
	}

	@Override
	protected void registerHandlers() {
	}
}
