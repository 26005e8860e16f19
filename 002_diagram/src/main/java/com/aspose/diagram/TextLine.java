/*
 * Holds one laid-out line of text as an ordered collection of TextShape pieces, and moves,
 * measures and trims them as a unit. A vertical line takes the constructor's x as its X origin; a
 * horizontal line takes x as its Y origin. moveX and moveY shift the shapes with the origin and
 * rebuild the rotation matrix of selected shapes. markFixed protects the shapes placed so far from
 * trimSpaces, and getExtent and getSpan give the line's length and thickness.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.TextShape;

class TextLine {
	private boolean wrap = true;
	private boolean vertical = false;
	private boolean reversed = false;
	private boolean rightToLeft = false;
	private TextShapeCollection shapes;
	private PointF origin;
	private float limit;
	private ShapeView view;
	private int mode;
	private double leading = 0.0;
	private double trailing = 0.0;
	private double angle = 0.0;
	private int fixedCount = 0;
	private boolean overflow = false;

	public TextLine(float x, float limit, ShapeView view, boolean wrap,
			boolean vertical, boolean rightToLeft) {
		// Starts at Integer.MIN_VALUE, so rotateShape's getMode() == 0 test fails until setMode(0)
		// is called.
		this.mode = Integer.MIN_VALUE;
		this.shapes = new TextShapeCollection();
		if (vertical)
			this.origin = new PointF(x, 0);
		else
			this.origin = new PointF(0, x);
		this.limit = limit;
		this.view = view;
		this.wrap = wrap;
		this.vertical = vertical;
		this.rightToLeft = rightToLeft;
	}

	public void addShape(TextShape shape) {
		shapes.add(shape);
	}

	public void moveY(float value) throws Exception {
		// On a vertical line, each shape moves by the change in Y and selected shapes are
		// re-rotated. On a horizontal line, every shape's Y is set to value outright.
		if (vertical) {
			float diff = (value - origin.getY());
			origin = new PointF(origin.getX(), value);
			for (TextShape shape : shapes) {
				shape.setPosition(new PointF(shape.getPosition().getX(), shape
						.getPosition().getY()
						+ diff));
				if (shape.isSelected()){
					rotateShape(shape);
				}
			}
		} else {
			origin = new PointF(origin.getX(), value);
			for (TextShape shape : shapes) {
				shape.setPosition(new PointF(shape.getPosition().getX(), value));
			}
		}
	}

	public void moveX(float value) throws Exception {
		// Both branches move each shape by value minus the old origin X; with an old X of 10 and a
		// value of 14, every shape moves 4 to the right.
		if (rightToLeft) {
			float diff = (origin.getX() - value);
			for (TextShape shape : shapes) {
				shape.setPosition(new PointF(shape.getPosition().getX() - diff,
						shape.getPosition().getY()));
				if (shape.isSelected()){
					rotateShape(shape);
				}
			}
		} else {
			float diff = (value - origin.getX());
			for (TextShape shape : shapes) {
				shape.setPosition(new PointF(shape.getPosition().getX() + diff,
						shape.getPosition().getY()));
				if (shape.isSelected()){
					rotateShape(shape);
				}
			}
		}
		// Updated last because both branches measure from the old X. This mutates the existing
		// point, unlike moveY, so a PointF already returned by getOrigin sees the change.
		origin.setX(value);
	}

	public void trimSpaces() {
		int offset = 0;
		int trimmed = 0;
		// Walks backwards and stops above fixedCount, which also keeps the i - 1 lookup in range.
		for (int i = shapes.getCount() - 1; i > fixedCount; i--) {
			int lenLeft = shapes.get(i).getText().trim().length();
			// Trailing blank shapes are skipped until the first non-blank shape from the end sets
			// trimmed. 0 can serve as the unset mark because the loop never reaches index 0.
			if (trimmed == 0) {
				if (lenLeft == 0)
					continue;
				else
					trimmed = i;
			}
			// A blank shape right after a non-blank one, with neither highlighted, stays visible
			// and counts its length minus one. Every other shape visited is hidden and counts its
			// stripped whitespace, at least 1; for example, "ab " adds 1.
			if (!shapes.get(i).isHighlighted() && !shapes.get(i - 1).isHighlighted() && lenLeft == 0
					&& shapes.get(i - 1).getText().trim().length() > 0) {
				shapes.get(i).setHidden(false);
				offset += (shapes.get(i).getText().length() - 1);
			} else {
				shapes.get(i).setHidden(true);
				offset += Math.max(1, (shapes.get(i).getText().length() - lenLeft));
			}
		}
		if (offset > 0) {
			// shift is the gap from shape trimmed's right edge to limit. Each shape moves by shift
			// times its remaining share of offset: with offset 4 and shift 8, the first shape
			// moves 8 and, after it gives up 1, the next moves 6.
			float shift = limit - shapes.get(trimmed).getBounds().getRight();
			int totalOffset = offset;
			for (int i = trimmed; i > fixedCount; i--) {
				shapes.get(i).setPosition(
						new PointF(shapes.get(i).getPosition().getX() + shift * totalOffset / offset,
								shapes.get(i).getPosition().getY()));
				if (shapes.get(i).isHidden())
					totalOffset -= Math.max(1, (shapes.get(i).getText().length() - shapes.get(i).getText().trim()
							.length()));
				else {
					if (shapes.get(i).getText().length() > 0 && shapes.get(i).getText().trim().length() == 0) {
						totalOffset -= (shapes.get(i).getText().length() - 1);
					}
				}
			}
		}
	}

	/**
	 * Call this after placing shapes that trimSpaces must leave where they are.
	 */
	public void markFixed() {
		fixedCount = shapes.getCount();
	}

	private void rotateShape(TextShape shape) throws Exception {
		// Requires non-empty text; an empty string throws ArrayIndexOutOfBoundsException.
		char c = shape.getText().toCharArray()[0];
		if (DiagramUtils.isValidNameChar(c)) {
			float offset = shape.getFont().getSize() / 2;
			if (c == '\uff08' || c == '\uff09'
				 || (isReversed() && getAngle() == -0.9))
			{
				offset = shape.getFont().getDescent();
				if (getMode() == 0 
					&& getAngle() == -0.9)
					offset = -shape.getFont().getSize() / 2 + shape.getFont().getDescent() * 2;
			}

			// A fresh matrix on each call keeps repeated moves from stacking. It flips Y, turns 90
			// degrees, then translates: text height 1, position (0.5, 2) and offset 0.1 give (36,
			// -187.2).
			shape.setLineStyle(new AffineMatrix());
			shape.getLineStyle().multiply(new AffineMatrix(1, 0, 0, -1, 0, 0));
			shape.getLineStyle().rotate(90);
			shape.getLineStyle().translate(
					(-view.getTextBounds().getHeight() - shape.getPosition().getX() + shape.getPosition().getY()) * 72,
					-(shape.getPosition().getX() + shape.getPosition().getY() + offset) * 72);
		
		}
	}

	public boolean isOverflow() {
		return overflow;
	}

	public void setOverflow(boolean value) {
		overflow = value;
	}

	public boolean isWrap() {
		return wrap;
	}

	public boolean isReversed() {
		return reversed;
	}

	public void setReversed(boolean value) {
		reversed = value;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double value) {
		angle = value;
	}

	public double getLeading() {
		return leading;
	}

	public void setLeading(double value) {
		leading = value;
	}

	public double getTrailing() {
		return trailing;
	}

	public void setTrailing(double value) {
		trailing = value;
	}

	public float getExtent() {
		// A vertical extent is the largest single shape: its Y size when the first character is a
		// digit or cased letter, otherwise its X size.
		if (vertical) {
			float extent = 0;
			for (TextShape shape : shapes) {
				char c = shape.getText().toCharArray()[0];
				if (Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c))
					extent = extent > shape.getSize().getY() ? extent : shape.getSize().getY();
				else
					extent = extent > shape.getSize().getX() ? extent : shape.getSize().getX();
			}
			return extent;
		} else {
			float extent = 0;
			if (shapes.getCount() > 0) {
				TextShape shape = shapes.get(shapes.getCount() - 1);
				// Only the last shape counts. Left-to-right adds its measured width, so origin 1,
				// position 3 and width 0.5 give 2.5; right-to-left uses origin minus position.
				if (rightToLeft)
					extent = origin.getX() - shape.getPosition().getX();
				else
					extent = shape.getPosition().getX() - origin.getX()
							+ shape.getFont().measureString(shape.getText());
			}
			return extent;
		}
	}

	public float getSpan() {
		if (vertical) {
			if (shapes.getCount() == 0)
				return 0;

			TextShape beginShape = shapes.get(0);
			TextShape endShape = shapes.get(shapes.getCount() - 1);
			char cBegin = beginShape.getText().toCharArray()[0];
			char cEnd = endShape.getText().toCharArray()[0];
			float span = 0;
			// Spans from the first shape's top to the last shape's far edge; when the last shape
			// starts with any other character, tops 0 and 3 and a Y size of 0.5 give 3.5.
			if (Character.isDigit(cEnd) || Character.isLowerCase(cEnd) || Character.isUpperCase(cEnd))
				span = endShape.getTop() - beginShape.getTop() - beginShape.getFont().getSize();
			else
				span = endShape.getTop() - beginShape.getTop();

			if (Character.isDigit(cEnd) || Character.isLowerCase(cEnd) || Character.isUpperCase(cEnd))
				span += endShape.getSize().getX() + endShape.getFont().getSize();
			else
				span += endShape.getSize().getY();

			return span;
		} else {
			// A horizontal line's thickness is its tallest font line height, and 0 when the line
			// is empty.
			float span = 0;
			for (TextShape shape : shapes) {
				span = shape.getFont().getLineHeight() > span ? shape.getFont().getLineHeight() : span;
			}
			return span;
		}
	}

	public TextShapeCollection getShapes() {
		return this.shapes;
	}

	public PointF getOrigin() {
		return origin;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int value) {
		mode = value;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void setVertical(boolean value) {
		vertical = value;
	}
}
