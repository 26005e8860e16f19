package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;

import java.awt.Graphics2D;

/**
 * Render context that can fill its whole area with a solid color.
 * 
 */
public class FillRenderContext extends RenderContext {
	private int width;
	private int height;

	public FillRenderContext(Graphics2D graphics, int width, int height) {
		super(graphics);

		this.width = width;
		this.height = height;
	}

	/**
	 * Fills the render context using the solid color indicated.
	 * 
	 */

	public void fillBackground(Color color) {
		graphics.setPaint(color.toPaint());
		// Covers (0, 0) to (width, height) in the current coordinates of the graphics, so an
		// earlier scale() changes the area filled.
		graphics.fillRect(0, 0, width, height);
	}

	/**
	 * The Graphics2D this context draws with (the device a metafile refers to).
	 */
	public Object getNativeHandle() {
		return graphics;
	}
}
