package com.aspose.diagram;

/**
 * Reads index values from a style holder and the unit code from a line format.
 */
class CellValueAccessor {
	private LineStyleHolder source;
	private ThemeLineFormat unitSource;

	public CellValueAccessor(final LineStyleHolder source, 
		final ThemeLineFormat unitSource) {
		this.source = source;

		if (unitSource != null)
			this.unitSource = unitSource;
	}

	/**
	 * Index values are read from the source holder's sheet on every call and are never cached.
	 */
	int getLeftIndex() {
		return source.getSheet().getBeginY();
	}

	int getTopIndex() {
		return source.getSheet().getEndY();
	}

	int getRightIndex() {
		return source.getSheet().getLineHeight();
	}

	/**
	 * The unit code is the line weight of the line format given at construction.
	 */
	int getUnitCode() {
		return unitSource.getLineWeight();
	}
}
