package com.aspose.diagram.pdf;

public class ShapeChecks
{
	/**
	 * Checks if fill or line in the GraphicElement shape
	 * @param shape its {@link GraphicElement} object
	 * @return Boolean value depending upon presence of fill or line
	 */
	public static boolean hasFillOrLine(GraphicElement shape)
	{
		return hasFill(shape) || hasLine(shape);
	}

	/**
	 * Checks if the GraphicElement shape has a transform of its own (its line style)
	 * @param shape its {@link GraphicElement} object
	 * @return Boolean value depending upon presence of a transform
	 */
	public static boolean hasFill(GraphicElement shape)
	{
		// An identity transform changes nothing, so it counts as none.
		return shape.getLineStyle() != null && !shape.getLineStyle().isIdentity();
	}

	/**
	 * Checks if the GraphicElement shape has a clip geometry (its fill style)
	 * @param shape its {@link GraphicElement} object
	 * @return Boolean value depending upon presence of a clip
	 */
	public static boolean hasLine(GraphicElement shape)
	{
		// A clip geometry without paths clips nothing, so it counts as none.
		return shape.getFillStyle() != null && shape.getFillStyle().childCount() > 0;
	}
	
	/** Checks whether the geometry list has fill or stroke data
	 * @param geometryList the geometry list
	 * @return true if either of them is set
	 */
	public static boolean hasGeometry(GeometryList geometryList) {
		// Unlike hasFill, a set paint counts without any emptiness check.
		return geometryList.getBrush() != null || geometryList.getPen() != null;
	}
}
