/*
 * Multiplies, in place, the geometry of every frame in an MxGraphBuilder's shape tree by one
 * factor. scaleStyles visits the tree's named nodes and skips those without a frame. It scales
 * each frame's rectangle and its target shape's rectangle. For collapsed nodes it also scales the
 * begin, end and center points and every child point.
 */
package com.aspose.diagram;

class StyleScaler {
	public static void scaleStyles(MxGraphBuilder shapes, float scaleFactor) {
		// A factor of 1 returns at once. A factor of 2 turns a rectangle at (10, 5) of size 4 by 3
		// into one at (20, 10) of size 8 by 6.
		if (scaleFactor == 1) return;

		ShapeTree tree = shapes.getTree();
		for (MxCell key : tree.getNamedNodes().values()) {
			TransformableShape shape = tree.getFrame(key);
			if (shape == null) continue;

			scaleRect(shape, scaleFactor);
			scaleRect(shape.getTargetShape(), scaleFactor);

			if (tree.isCollapsed(key)) {
				scaleOffset(shape.getBeginPoint(), scaleFactor);
				scaleOffset(shape.getEndPoint(), scaleFactor);
				scaleOffset(shape.getCenterPoint(), scaleFactor);

				// Child entries are cast to PointSerializer, so any child of another type would
				// throw here.
				if (shape.getChildren() != null)
					for (Object p : shape.getChildren())
						scaleOffset((PointSerializer) p, scaleFactor);
			}
		}
	}

	/**
	 * Does nothing when rect is null and returns its argument in every case; scaleOffset follows
	 * the same rule for points.
	 */
	private static BoundingRect scaleRect(BoundingRect rect, float scaleFactor) {
		if (rect != null) {
			rect.setX(rect.getX() * scaleFactor);
			rect.setY(rect.getY() * scaleFactor);
			rect.setWidth(rect.getWidth() * scaleFactor);
			rect.setHeight(rect.getHeight() * scaleFactor);
		}
		return rect;
	}

	private static PointSerializer scaleOffset(PointSerializer offset, float scaleFactor) {
		if (offset != null) {
			offset.setX(offset.getX() * scaleFactor);
			offset.setY(offset.getY() * scaleFactor);
		}
		return offset;
	}
}
