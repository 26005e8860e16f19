/*
 * Represents one run of text painted by a ShapeVisitor at a baseline position, using a TextFont, a
 * colour and an outline colour. paint hands the run to the visitor, then for underlined fonts
 * draws the underline as a separate line path, except on a GraphicsRenderer. Vertical extents come
 * from the font: top is the baseline minus the ascent, and bottom is the baseline plus the
 * descent.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public class TextShape extends Painter implements GraphicElement {
	private final TextFont font;
	private DrawColor color;
	private final DrawColor outlineColor;
	private PointF position = PointF.zero();
	private PointF size = PointF.zero();
	private String text;
	private AffineMatrix fill;
	private GeometryList shapePath;
	private HyperlinkEntry handler;
	private final float lineWidth;
	private boolean highlighted = false;
	private boolean selected = false;
	private boolean hidden = false;

	public TextShape(TextFont font, DrawColor color, DrawColor outlineColor, PointF position, String text, PointF size, float lineWidth) {
		// font, color, outlineColor and text must be non-null; position and size are not checked.
		if (font == null) {
			throw new IllegalArgumentException("font");
		}

		if (color == null) {
			throw new IllegalArgumentException("color");
		}

		if (outlineColor == null) {
			throw new IllegalArgumentException("outlineColor");
		}

		if (text == null) {
			throw new IllegalArgumentException("text");
		}

		this.font = font;
		this.color = color;
		this.outlineColor = outlineColor;
		this.position = position;
		this.text = text;
		this.size = size;
		this.lineWidth = lineWidth;
	}

	@Override
	public void paint(ShapeVisitor paintVisitor) throws Exception {
		paintVisitor.visitText(this);

		// Draw the underline unless rendering through a GraphicsRenderer
		if (!(paintVisitor instanceof GraphicsRenderer) && font.isUnderlined()) {
			// Line thickness follows the font size, thicker for italic text
			float lineWidth = font.getSize() / 25.4f;
			if (font.isItalic()) {
				lineWidth *= 1.65f;
			}
			// Raise the line by half its width
			float baseLineAdj = lineWidth / 2f;
			// The underline runs from the left edge for size.x. It sits half its width above the
			// bottom so that it stays within the descent.
			GeometryList path = GeometryList.fromLine(
					new PointF(this.getLeft(), getBottom() - baseLineAdj),
					new PointF(this.getLeft() + this.getSize().getX(), getBottom() - baseLineAdj));
			// The run's transform and text colour apply, not the outline colour.
			path.setTransform(this.getLineStyle());
			Pen underlinePen = new Pen(getColor(), lineWidth);
			path.setPen(underlinePen);
			path.paint(paintVisitor);
		}
	}

	public TextFont getFont() {
		return font;
	}

	public DrawColor getColor() {
		return color;
	}

	public void setColor(DrawColor color) {
		this.color = color;
	}

	public DrawColor getOutlineColor() {
		return outlineColor;
	}

	public PointF getPosition() {
		return position;
	}

	public void setPosition(PointF position) {
		this.position = position;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public AffineMatrix getLineStyle() {
		return fill;
	}

	public void setLineStyle(AffineMatrix fill) {
		this.fill = fill;
	}

	@Override
	public GeometryList getFillStyle() {
		return shapePath;
	}

	public PointF getLineOrigin() {
		return new PointF(getLeft(), getTop());
	}

	public PointF getSize() {
		return size;
	}

	public float getTop() {
		return position.getY() - font.getAscent();
	}

	public float getBottom() {
		return position.getY() + font.getDescent();
	}

	public float getLeft() {
		return position.getX();
	}

	public HyperlinkEntry getHandler() {
		return this.handler;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	/**
	 * A pen of the text's outline colour and line width.
	 */
	public Pen getPen() {
		// A new Pen is built on each call.
		return new Pen(outlineColor, lineWidth);
	}

	public RectangleF getBounds() {
		// Uses the top edge rather than the baseline as the rectangle's y.
		return new RectangleF(this.getLeft(), this.getTop(), this.getSize().getX(), this.getSize().getY());
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		this.selected = value;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
