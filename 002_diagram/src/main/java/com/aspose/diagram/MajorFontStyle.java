package com.aspose.diagram;

/// <summary>
/// Represents choice of font 'major font' info.
/// </summary>
class MajorFontStyle extends LabelledCollection {
	/**
	 * Major-font choices under the given node. Only the view title "majorFont" differs from the
	 * base.
	 */
	MajorFontStyle(PathNode node) {
		super(node);
	}

	@Override
	String getViewTitle() {
		return "majorFont";
	}
}
