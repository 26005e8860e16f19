/*
 * Holds a geometry path and its location, fixed at construction, together with bounds, a style
 * handle and a flags2 value that can be set later.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public class ShapeContext extends GraphicShape {
	private Handle style;
	private PointF location;
	private GeometryList path;
	private RectangleF bounds;
	private PointF anchor;
	private int flags2;

	public ShapeContext(GeometryList path, PointF location) {
		// Passes 4 to the GraphicShape constructor.
		super(4);
		this.path = path;
		this.location = location;
	}

	public GeometryList getPath() {
		return path;
	}

	public PointF getLocation() {
		return location;
	}

	public RectangleF getBounds() {
		return this.bounds;
	}

	public void setBounds(RectangleF bounds) {
		this.bounds = bounds;
	}

	public PointF getAnchor() {
		return this.anchor;
	}

	public Handle getStyle() {
		return this.style;
	}

	public void setStyle(Handle style) {
		this.style = style;
	}

	public int getFlags2() {
		return flags2;
	}

	public void setFlags2(int flags2) {
		this.flags2 = flags2;
	}
}
