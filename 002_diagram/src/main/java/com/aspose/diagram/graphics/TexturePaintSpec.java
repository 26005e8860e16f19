package com.aspose.diagram.graphics;

import com.aspose.diagram.paint.Transform2D;

import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

/**
 * Provides specifications for filling a graphical element with a repeating
 * texture
 * 
 */
public class TexturePaintSpec extends PaintSource {
	/**
	 * Image to use to fill the target canvas
	 */
	private ImageBase image;
	/**
	 * Gets the alignment
	 */
	private int alignment;
	/**
	 * Gets the x-origin of the target canvas of the image
	 */
	private float x;
	/**
	 * Gets the y-origin of the target canvas of the image
	 */
	private float y;
	/**
	 * Gets the width of the target canvas of the image
	 */
	private float width;
	/**
	 * Transform to apply to the texture image
	 */
	private Transform2D transform = null;
	/**
	 * Gets the height of the target canvas of the image
	 */
	private float height;

	/**
	 * Constructs a new texture specification using the indicated image,
	 * covering the image's own size
	 * 
	 * @param image
	 *            Image for the texture
	 */
	public TexturePaintSpec(ImageBase image) {
		// Defaults to alignment 0 at the origin, covering the image's own width and height.
		this(image, 0, 0, 0, image.getWidth(),
				image.getHeight());
	}

	/**
	 * Constructs a new texture specification using the indicated image for
	 * the rectangle specified.
	 * 
	 * @param image
	 *            Image to use to construct a filled area
	 * @param bounds
	 *            Rectangle of coordinates indicating the size of the painting
	 */
	public TexturePaintSpec(ImageBase image, RectangleF bounds) {
		// Alignment defaults to 0.
		this(image, 0, bounds.getX(),
				bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Constructs a new texture specification to texture the given rectangle
	 * with the specified image
	 * 
	 * @param image
	 *            Image to use for the texture
	 * @param align
	 *            Alignment to use for the texture
	 * @param x
	 *            X-coordinate of the texture-painted rectangle
	 * @param y
	 *            Y-coordinate of the texture-painted rectangle
	 * @param width
	 *            Width of the texture-painted rectangle
	 * @param height
	 *            Height of the texture-painted rectangle
	 */
	public TexturePaintSpec(ImageBase image, int align, float x, float y,
			float width, float height) {
		this.image = image;
		this.alignment = align;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Gets a copy of the paint source
	 */

	public Object copy() {
		// The copy calls duplicate on the image and copy on the transform instead of sharing the
		// references. A null transform stays null in the copy.
		TexturePaintSpec ps = new TexturePaintSpec(
				(ImageBase) image.duplicate(), alignment, x, y, width,
				height);

		if (transform != null)
			ps.transform = transform.copy();

		return ps;
	}

	/**
	 * Converts the paint source to an implementation-specific brush class
	 */

	public Paint toPaint() {
		TexturePaint texture = null;

		// If setTransform has not been called, the identity transform is used.
		AffineTransform coordinateTransform = transform != null
				? transform.getTransform() : new AffineTransform();
		// With null hints, AffineTransformOp uses nearest-neighbour interpolation. A null
		// destination makes filter allocate a new image sized to the transformed bounds.
		AffineTransformOp affineTransformOp = new AffineTransformOp(
				coordinateTransform, null);
		BufferedImage destinationImage = affineTransformOp
				.filter(this.image.image,
						null);

		if (this.image != null) {
			// The anchor starts at 0,0 with the transformed image's size, so tiles repeat from the
			// user-space origin, not from x and y.
			Rectangle2D rectRect2D = new Rectangle2D.Float(0, 0, destinationImage.getWidth(),destinationImage.getHeight());
			texture = new TexturePaint(destinationImage, rectRect2D);
		}
		return texture;

	}

	/**
	 * Gets the underlying ImageBase for the texture specification
	 */
	public ImageBase getImage() {
		return image;
	}

	/**
	 * Sets the transform to apply to this texture specification
	 * 
	 * @param transform
	 *            the transform to set
	 */
	public void setTransform(Transform2D transform) {
		// The argument must not be null, since copy is called on it. This field is separate from
		// PaintSource's private transform, which getTransform and applyTransformTo use.
		this.transform = transform.copy();
	}

	/**
	 * Sets the alignment
	 * 
	 * @param alignment
	 *            the alignment to set
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
}
