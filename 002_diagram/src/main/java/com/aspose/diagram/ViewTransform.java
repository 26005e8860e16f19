package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import java.util.ArrayList;

/**
 * Holds the output size, bounds, style renderer, items and the X/Y factors used to scale geometry.
 */
class ViewTransform {
    private float width;

    public float getWidth() {
		return width;
	}


	public void setWidth(float width) {
		this.width = width;
	}


	public float getHeight() {
		return height;
	}


	public void setHeight(float height) {
		this.height = height;
	}


	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}


	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}


    private float height;
    
    private RectangleF bounds;
    
    public RectangleF getBounds() {
		return bounds;
	}


	public void setBounds(RectangleF bounds) {
		this.bounds = bounds;
	}

	private StyleProperties renderer;
	
	public void setRenderer(StyleProperties renderer) {
		this.renderer = renderer;
	}


	public StyleProperties getRenderer() {
		return renderer;
	}

	private ArrayList items;

	public ArrayList getItems() {
		return items;
	}


	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * Initializes new instance of ViewTransform class.
	 */
	public ViewTransform()
	{
		// Defaults to 800 x 600 with matching bounds and scale 1. Until the scales are set,
		// scaling returns coordinates unchanged.
		width = 800;
		height = 600;
		
		bounds = new RectangleF(0, 0, 800, 600);
		
		renderer = new SvgStyleParser();
		
		items = new ArrayList();
		
		scaleX = 1;
		scaleY = 1;
	}

	private float scaleX;
	private float scaleY;

	/**
	 * Returns scaled point.
	 * @param point Source point.
	 * @return Scaled point.
	 */
	public PointF scalePoint(PointF point)
	{
		return new PointF(point.getX() * scaleX, point.getY() * scaleY);
	}

	/**
	 * Returns scaled rectangle.
	 * @param rect Source rectangle.
	 * @return Scaled rectangle.
	 */
	public RectangleF scaleRect(RectangleF rect)
	{
		// X and width use scaleX; Y and height use scaleY. For example, a 10 x 20 rect at scales 2
		// and 0.5 becomes 20 x 10.
		return new RectangleF(rect.getX() * scaleX, rect.getY() * scaleY, rect.getWidth() * scaleX, rect.getHeight() * scaleY);
	}

	/**
	 * Scales list of points.
	 * @param points Source list of points.
	 * @return Scaled list of points.
	 */
	public ArrayList scalePoints(ArrayList points)
	{
		// Returns a new list and leaves the input unchanged. Every element must be a PointF or
		// the cast throws.
		ArrayList _points = new ArrayList(points.size());
		for (Object point : points)
		{
			_points.add(scalePoint((PointF)point));
		}

		return _points;
	}
}
