package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;

/// <summary>
/// Represents the collection of point array items.
/// </summary>
class ItemArrayCollection extends Collection<PointF> {

	/**
	 * Appends the points in array order. A null array throws NullPointerException.
	 */
	public void addAll(PointF[] vertexArray) {
		for (PointF point : vertexArray) {
			getInnerList().add(point);
		}
	}
}
