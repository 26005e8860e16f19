package com.aspose.diagram.pdf;

import com.aspose.diagram.Shape;

/**
 * Holds styles, geometry and the source Shape. Every field starts null and stays null until its
 * setter runs, so any getter may return null.
 */
public class ShapeContent extends CompositeShape implements GraphicElement, Cloneable
{
	private PageElement textStyle = null;
	
	private AffineMatrix lineStyle;
	
	private GeometryList fillStyle;
	
	private HyperlinkEntry geometry;
	
	private Shape shape;
	
	public ShapeContent()
	{
		
	}
	
	
	/**
	 * visitBegin and visitEnd bracket super.paint. A visitor therefore sees this node open before
	 * anything the superclass paints, and close after it.
	 */
	@Override
	public void paint(ShapeVisitor visitor) throws Exception
	{
		visitor.visitContent(this);
		super.paint(visitor);
		visitor.endContent(this);
	}

	/**
	 * @return the line
	 */
	@Override
	public AffineMatrix getLineStyle() {
		return lineStyle;
	}

	/**
	 * @param lineStyle
	 */
	public void setLineStyle(AffineMatrix lineStyle) {
		this.lineStyle = lineStyle;
	}

	/**
	 * @return the fillStyle
	 */
	@Override
	public GeometryList getFillStyle() {
		return fillStyle;
	}

	/**
	 * @param fillStyle the fillStyle to set
	 */
	public void setFillStyle(GeometryList fillStyle) {
		this.fillStyle = fillStyle;
	}

	/**
	 * @return the geometry
	 */
	public HyperlinkEntry getGeometry() {
		return geometry;
	}

	/**
	 * @param geometry the geometry to set
	 */
	public void setGeometry(HyperlinkEntry geometry) {
		this.geometry = geometry;
	}


	/**
	 * @return the shape
	 */
	public Shape getShape() {
		return shape;
	}


	/**
	 * @param shape the shape to set
	 */
	public void setShape(Shape shape) {
		this.shape = shape;
	}


	/**
	 * @return the textStyle
	 */
	public PageElement getTextStyle() {
		return textStyle;
	}


	/**
	 * @param textStyle the textStyle to set
	 */
	public void setTextStyle(PageElement textStyle) {
		this.textStyle = textStyle;
	}
}
