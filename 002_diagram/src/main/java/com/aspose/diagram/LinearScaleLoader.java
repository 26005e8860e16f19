/*
 * Copies the "ang" attribute into the scale's index (default 0) and the tri-state "scaled"
 * attribute into its size (default 1); no child elements are handled.
 */
package com.aspose.diagram;

class LinearScaleLoader extends BaseReader {

	private LinearScale scale;

	public LinearScaleLoader(LinearScale scale, ReaderContext context) {
		super(scale.getRoot(), context);
		this.scale = scale;
	}

	@Override
	protected void readAttributes() {
		scale.setIndex(getReader().getIntAttribute("ang", 0));
		scale.setSize(getReader().getTriStateAttribute("scaled", 1));
	}

	@Override
	protected void registerHandlers() {
	}
}
