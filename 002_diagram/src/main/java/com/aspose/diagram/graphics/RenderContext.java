package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.paint.Marker;
import com.aspose.diagram.paint.Transform2D;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

/**
 * Rendering context that draws into a Graphics2D instance.
 */
public class RenderContext {
	/**
	 * Graphics instance in which to render
	 */
	protected final Graphics2D graphics;
	float zoom = 1.0f;

	/**
	 * Cached headless state: 0 means not yet probed, 1 means a display is available and 2 means
	 * headless.
	 */
	static int displayMode;

	// Render hint set by setRenderHint
	int renderHint = 1;

	/**
	 * Array of scale factors to scale from the specified unit type to display
	 * pixels, indexed by unit.
	 */
	private final static float[] unitScales = new float[] {
			1f, // World unit
			1f, // Display unit
			1f, // Pixels
			getScreenResolution2() / 72.0f, // Points (1/72 of an inch)
			getScreenResolution2(), // Inches
			getScreenResolution2() / 300.0f, // 1/300 of an inch
			getScreenResolution2() / 25.4f // Millimeters
	};

	/**
	 * Current transform state
	 */
	private Transform2D transform;
	/**
	 * Returns the shared array itself, so a caller that writes to it changes scaling for everyone.
	 * At 96 DPI a point scales by 96/72 ≈ 1.333 and a millimetre by 96/25.4 ≈ 3.78.
	 */
	public static final float[] getUnitScales() {
		return unitScales;
	}

	/**
	 * Creates a context rendering into the given graphics
	 */
	protected RenderContext(Graphics2D graphics) {
		this.graphics = graphics;
		this.transform = new Transform2D();
	}

	public Graphics2D getGraphics2() {
		return graphics;
	}

	/**
	 * Falls back to 96 DPI when headless, since Toolkit cannot report a screen resolution then.
	 */
	public static int getScreenResolution2() {
		if (!isHeadless())
			return Toolkit.getDefaultToolkit().getScreenResolution();
		else
			return 96;
	}

	/**
	 * The probe runs once; later calls reuse the cached displayMode.
	 */
	public static boolean isHeadless() {

		if (displayMode == 0) {

			boolean _headless = GraphicsEnvironment.isHeadless();
			if (!_headless) {

				// Accessing the toolkit may still fail even when a display
				// is reported as available.
				try {

					Toolkit.getDefaultToolkit();

				} catch (Exception e) {

					_headless = true;

				}

			}

			displayMode = (_headless ? 2 : 1);

		}

		return displayMode > 1;

	}

	/**
	 * Fills the background with the given color; not supported by the base
	 * context
	 */
	public void fillBackground(Color color) {
		// The base context always throws; FillRenderContext overrides this.
		throw new DiagramException((""));
	}

	/**
	 * Disposes of the context
	 */
	public void dispose() {

		finalizeGraphics();
	}

	/**
	 * Releases the Graphics2D, so nothing may be drawn after dispose.
	 */
	public void finalizeGraphics() {

		graphics.finalize();

	}

	/**
	 * Draws an image at the indicated location
	 */
	public void drawImageAt(ImageBase img, PointF p) {

		// Coordinates are truncated toward zero, e.g. 2.9 draws at 2 and -0.5 at 0.
		graphics.drawImage(img.getImage(), (int) (p.getX()),
				(int) (p.getY()), null);
	}

	/**
	 * Draws an image scaled to the destination rectangle.
	 */
	public void drawImageScaled(ImageBase img, RectangleInt source,
			RectangleInt dest, int interpolationMode) {
		// Source and destination are passed as corner pairs, so getRight and getBottom give the
		// far edges.
		graphics.drawImage(img.getImage(), source.getX(),
				source.getY(), source.getRight(), source.getBottom(), dest.getX(),
				dest.getY(), dest.getRight(), dest.getBottom(), null);

	}

	/**
	 * Fills a rectangle using the indicated paint source
	 */
	public void fillRectangle(PaintSource paint, float x, float y, float width,
			float height) {

		fillShape(paint, new Rectangle2D.Float(x, y, width, height));

	}

	public void fillShape(PaintSource paint, Shape shape) {

		// A null paint draws nothing.
		if (paint == null)
			return;

		graphics.setPaint(paint.toPaint());
		graphics.fill(shape);

	}

	/*
	 * Static methods
	 */

	/**
	 * Creates a context for the specified image
	 * 
	 * @param image
	 *            Image to render into
	 * @return A context drawing into the image
	 */
	public static RenderContext createFor(ImageBase image) {
		// The fill context covers the whole image, so fillBackground can clear all of it.
		return new FillRenderContext(
				(Graphics2D) image.getImage().getGraphics(),
				image.getWidth(), image.getHeight());
	}

	/**
	 * A context drawing on the picture of a metafile device; the device's finish writes it.
	 */
	public static RenderContext createFor(DeviceTarget target) {
		return new FillRenderContext(target.getImage().createGraphics(),
				target.getImage().getWidth(), target.getImage().getHeight());
	}

	/**
	 * Gets the DPI of the rendering device
	 */
	public float getDpi() {
		// Fixed at 96 regardless of the actual screen resolution.
		return 96;
	}

	/**
	 * Context-specific object used to provide a native handle
	 */
	public Object getNativeHandle() {
		throw new DiagramException((""));
	}

	/*
	 * Transformation methods
	 */
	/**
	 * Gets the current transform state of the context
	 * 
	 * @return Always null
	 */
	public Marker getTransformState() {
		return null;
	}

	/**
	 * Scales the context by one or two axes
	 * 
	 * @param scaleX
	 *            X-axis scale factor
	 * @param scaleY
	 *            Y-axis scale factor
	 */
	public void scale(float scaleX, float scaleY) {
		graphics.scale(scaleX, scaleY);
	}

	public void setRenderHint(int ssaa) {
		this.renderHint = ssaa;
	}

	public void setAntialiasing(int ssaa) {
	}

	public void setTextAntialiasing(int ssaa) {
	}

    public void setStrokeControl(int ssaa) {
	}
    public void setImageInterpolation(int ssaa) {
	}
}
