/*
 * Converts a raster image into a 1-bit black-and-white image with JAI's ordered dither. The source
 * is first drawn onto an 8-bit grayscale BufferedImage, then dithered against a single-band
 * two-level color cube with the 4x4 dither mask, and the result is laid out with a two-entry black
 * and white palette.
 */
package com.aspose.diagram;

import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.ColorCube;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.KernelJAI;
import javax.media.jai.RenderedOp;

/** dithers images using JAI **/
class ImageDitherer
{
	/** dithers the image into a two-color indexed image. **/
	static RenderedImage dither(com.aspose.diagram.graphics.RasterImage src)
	{
		BufferedImage bi = new BufferedImage(src.getWidth(), src.getHeight(),
					BufferedImage.TYPE_BYTE_GRAY);
		Graphics g = bi.getGraphics();
		g.drawImage(src.getImage(), 0, 0, null);

		// One band with two levels, so each output pixel maps to index 0 or 1.
		ColorCube cc = ColorCube.createColorCube(DataBuffer.TYPE_BYTE, 0, new int[]{2});
		KernelJAI dm = KernelJAI.DITHER_MASK_441;

		ParameterBlock pb = new ParameterBlock();
		pb.addSource(bi);
		pb.add(cc);
		pb.add(dm);
		ImageLayout layout = new ImageLayout();
		byte [] bs = new byte[]{(byte)0, (byte)0xff};
		// Index 0 is black and index 1 is white, stored at one bit per pixel.
		layout.setColorModel(new IndexColorModel(1, 2, bs, bs, bs));

		RenderedOp op = JAI.create("ordereddither", pb, new RenderingHints(
				JAI.KEY_IMAGE_LAYOUT, layout));

		// Disposing only releases the drawing context; the gray image already holds the drawn
		// pixels.
		g.dispose();
		return op;
	}
}
