/*
 * Base visitor whose callbacks all do nothing, so a subclass overrides only the shape parts it
 * handles. Points, content, geometry and paths each have a visit and an end method. Text, poly
 * paths, Béziers, images and hyperlinks have a single visit method.
 */
package com.aspose.diagram.pdf;

public class ShapeVisitor {
	public ShapeVisitor() {
	}

	public void visitPoint(PageCanvas point) throws Exception {
	}

	public void endPoint(PageCanvas point) throws Exception {
	}

	public void visitContent(ShapeContent content) throws Exception {
	}

	public void endContent(ShapeContent content) throws Exception {
	}

	public void visitText(TextShape text) throws Exception {
	}

	public void visitGeometry(GeometryList geom) throws Exception {
	}

	public void endGeometry(GeometryList geom) throws Exception {
	}

	public void visitPath(PathContent part) throws Exception {
	}

	public void endPath(PathContent part) throws Exception {
	}

	public void visitPolyPath(PolyPath line) throws Exception {
	}

	public void visitBezier(BezierPath curve) throws Exception {
	}

	public void visitImage(ImageShape image) throws Exception {
	}

	public void visitHyperlink(HyperlinkEntry properties) throws Exception {
	}
}
