package com.aspose.diagram.graphics;

import com.aspose.diagram.paint.Transform2D;

import java.awt.Paint;

/**
 * Base class for objects that provide a paint for a graphical object.
 * 
 */
public abstract class PaintSource implements Cloneable {

	/**
	 * Subclasses return a new PaintSource; TexturePaintSpec returns one of its own type, so
	 * callers cast the result.
	 */
	public abstract Object copy();

	/**
	 * Converts the paint source to an implementation-specific paint object
	 */
	public abstract Paint toPaint();

	/**
	 * Current transform state
	 */
	private Transform2D transform = new Transform2D();

	/**
	 * @return a copy of the transform
	 */
	protected Transform2D getTransform() {
		return transform.copy();
	}

	/**
	 * Applies the transform to another transform object
	 * 
	 * @param target
	 *            Target object to append the transform operation to
	 */
	protected void applyTransformTo(Transform2D target) {
		target.copyTransformTo(transform);
	}
}
