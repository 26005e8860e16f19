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
	 * Checks if fill is present in the GraphicElement shape
	 * @param shape its {@link GraphicElement} object
	 * @return Boolean value depending upon presence of fill
	 */
	public static boolean hasFill(GraphicElement shape)
	{
		// A fill counts only when present and not empty.
		return shape.getFill() != null && !shape.getFill().isEmpty();
	}

	/**
	 * Checks if line is present in the GraphicElement shape
	 * @param shape its {@link GraphicElement} object
	 * @return Boolean value depending upon presence of line
	 */
	public static boolean hasLine(GraphicElement shape)
	{
		// Line style 0 is treated as no line at all.
		return shape.getLine() != null && shape.getLine().getStyle() != 0;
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
