package com.aspose.diagram.pdf;

/**
 * Calculates the bounding box of a shape.
 */
public class BoundsCalculator
{
    /**
     * Its current transform is read on every transforming include call.
     */
    private final WmfWriter owner;
    /**
     * The bounds start inverted so the first point sets both min and max. With no points,
     * getBounds returns an inverted rectangle, not an empty one at the origin.
     */
    private float minX = Float.MAX_VALUE;
    private float minY = Float.MAX_VALUE;
    private float maxX = -Float.MAX_VALUE;
    private float maxY = -Float.MAX_VALUE;

    public BoundsCalculator(WmfWriter owner)
    {
        this.owner = owner;
    }

    /**
     * Adds a point to the bounding box.
     * 
     * @param point A point in the current coordinate system.
     * @param radius A radius added to the bounding box.
     */
    public void includePoint(com.aspose.diagram.graphics.PointF point, float radius)
    {
        com.aspose.diagram.graphics.PointF[] points = new com.aspose.diagram.graphics.PointF[] { point };
        
        // Uses the transform in effect at call time, so points added under different transforms
        // all end up in one space.
        owner.getContext().getTransform().transformPoints(points);
        extendBounds(points[0], radius);
    }

    /**
     * Adds multiple points to the bounding box. The points are transformed in place.
     * 
     * @param points An array of points in the current coordinate system.
     * @param radius A radius added to the bounding box.
     */
    public void includeTransformedPoints(com.aspose.diagram.graphics.PointF[] points, float radius)
    {
        // The caller's array is overwritten with transformed points.
        owner.getContext().getTransform().transformPoints(points);

        for (int i = 0; i < points.length; i++)
        	extendBounds(points[i], radius);
    }

    /**
     * Adds multiple point groups to the bounding box.
     * 
     * @param pointGroups An array of arrays of points in the current coordinate system.
     * @param radius A radius added to the bounding box.
     */
    public void includePointGroups(com.aspose.diagram.graphics.PointF[][] pointGroups, float radius)
    {
        // Each group is transformed in place like includeTransformedPoints.
        for (int i = 0; i < pointGroups.length; i++)
            includeTransformedPoints(pointGroups[i], radius);
	}

    /**
     * Adds multiple points to the bounding box without transforming them.
     * 
     * @param points An array of points.
     * @param radius A radius added to the bounding box.
     */
    public void includePoints(com.aspose.diagram.graphics.PointF[] points, float radius)
    {
        for (int i = 0; i < points.length; i++)
            extendBounds(points[i], radius);
    }
    

    /**
     * Radius grows the box on all four sides. Point (10, 20) with radius 2 covers x 8..12 and y
     * 18..22.
     */
    private void extendBounds(com.aspose.diagram.graphics.PointF point, float radius)
    {
        minX = Math.min(minX, point.getX() - radius);
        minY = Math.min(minY, point.getY() - radius);
        maxX = Math.max(maxX, point.getX() + radius);
        maxY = Math.max(maxY, point.getY() + radius);
    }

    /**
     * Gets the bounding box covering all coordinates that have been added.
     * 
     * @return A bounding box.
     */
    public com.aspose.diagram.graphics.RectangleF getBounds()
    {
        return com.aspose.diagram.graphics.RectangleF.fromLTRB(minX, minY, maxX, maxY);
    }
}
