/*
 * Wraps a list of Bézier points in a new GeometryList holding a single PathContent child.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;

public class PointPathFactory {
	public static GeometryList fromPoints(PointF[] points) {
		GeometryList geomPath = new GeometryList();
		geomPath.addChild((Painter)PathContent.fromBezier(points));
		return geomPath;
	}
}
