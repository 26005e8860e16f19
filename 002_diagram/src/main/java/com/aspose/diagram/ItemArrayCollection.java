package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF2;

/// <summary>
/// Represents the collection of point array items.
/// </summary>
class ItemArrayCollection extends Collection<PointF2> {

	/**
	 * Appends the points in array order. A null array throws NullPointerException.
	 */
	public void addAll(PointF2[] vertexArray) {
		for (PointF2 point : vertexArray) {
			getInnerList().add(point);
		}
	}
}
