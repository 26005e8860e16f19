/*
 * Builds a gradient fill as a stack of stroked rings. build reads the shape's color blend and
 * reverses it, then buildGradient walks each pair of neighbouring colors in small steps. Each step
 * adds a copy of the shape's path, scaled about the shape's location and stroked with the
 * interpolated color. When getColorBlend returns null, the content comes back empty.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.paint.ColorBlend;
import com.aspose.diagram.codec.ImageFactory;

public class GradientBuilder {
	private static ShapeContent buildShape(ShapeContext ctx) {
		ShapeContent content = new ShapeContent();
		// The blend supplies parallel arrays: colors and their positions from 0 to 1.
		ColorBlend blend = ImageFactory.getColorBlend(ctx, true);
		if (blend != null) {
			RectangleF bounds = ctx.getBounds();
			RectangleF rect = new RectangleF((float) Units.pixelsToPoints(bounds.getX()),
					(float) Units.pixelsToPoints(bounds.getY()), (float) Units.pixelsToPoints(bounds.getWidth()),
					(float) Units.pixelsToPoints(bounds.getHeight()));
			/*
			 * Reverse the gradient colors and stops.
			 */
			Color[] colors = new Color[blend.getColors().length];
			float[] stops = new float[blend.getColors().length];
			// Stops are mirrored so the gradient runs the other way. For example, positions [0,
			// 0.3, 1] with colors A, B, C become stops [0, 0.7, 1] with colors C, B, A.
			for (int i = 0, n = colors.length; i < n; i++) {
				colors[i] = blend.getColors()[n - 1 - i];
				stops[i] = 1 - blend.getPositions()[n - 1 - i];
			}
			// Color the shape with the gradient, drawn as scaled copies around the center.
			PointF center = ctx.getLocation();
			// The radius comes from the larger of the two point dimensions.
			float radius;
			if (rect.getWidth() < rect.getHeight()) {
				radius = (72 * rect.getHeight()) / 2;
			} else {
				radius = (72 * rect.getWidth()) / 2;
			}
			content.addChild(buildGradient(center, radius, stops, colors, ctx));
		}
		return content;
	}

	public static ShapeContent build(ShapeContext ctx) {
		return buildShape(ctx);
	}

	/**
	 * Interpolation can land just outside 0..255, so each channel is forced back into that range
	 * before the Color is built.
	 */
	private static Color clampColor(int r, int g, int b) {
		if (r < 0)
			r = 0;
		if (r > 255)
			r = 255;
		if (g < 0)
			g = 0;
		if (g > 255)
			g = 255;
		if (b < 0)
			b = 0;
		if (b > 255)
			b = 255;
		return Color.fromArgb(r, g, b);
	}

	public static ShapeContent buildGradient(PointF center, float radius, float[] stops, Color[] colors,
			ShapeContext ctx) {
		ShapeContent content = new ShapeContent();
		try {
			double x = 0.0;
			double rs = 30.0;
			double t2r = 1.5;
			double length = center.getX() - x;
			double height = center.getY() - x;
			// x adds up over every color pair, so the scale grows from 0 toward (last stop − first
			// stop) for the whole gradient.
			for (int i = 1, n = colors.length; i < n; i++) {
				Color from = colors[i - 1];
				Color to = colors[i];
				int fr = from.getR() & 0xff;
				int fg = from.getG() & 0xff;
				int fb = from.getB() & 0xff;

				int tr = to.getR() & 0xff;
				int tg = to.getG() & 0xff;
				int tb = to.getB() & 0xff;

				// This is the radial distance covered by this color pair.
				double length1 = (stops[i] - stops[i - 1]) * radius;
				// Short spans get about 30 steps. Longer spans step by 1. For example, length1 =
				// 15 gives rstep 0.5 and j = 0, 0.5 … 15, which is 31 rings.
				double rstep = length1 < rs ? length1 / rs : 1;
				// The bound length1 + rstep/2 still reaches j ≈ length1 despite rounding. When
				// length1 is 0, rstep is 0 and the loop does not run.
				for (double j = 0; j < length1 + rstep / 2; j += rstep) {
					Color c = clampColor((int) (fr + ((tr - fr) * (j / length1))),
							(int) (fg + ((tg - fg) * (j / length1))), (int) (fb + ((tb - fb) * (j / length1))));
					DrawColor drawColor = new DrawColor(c.getR() & 0xff, c.getG() & 0xff, c.getB() & 0xff);
					// At x = 0 the scale would be 0, so no ring is emitted.
					if (x > 0) {
						float scale = (float) (x / radius);
						// The width is divided by scale so the stroke is about 1.5·rstep wide once
						// the scale matrix is applied.
						float lineWidth = (float) Math.abs((rstep * t2r) / scale);
						Pen pen = new Pen(drawColor, lineWidth);
						ShapeContent ct = new ShapeContent();
						// The translation center·(1 − scale) keeps the center fixed while
						// everything else shrinks toward it.
						ct.setLineStyle(
								new AffineMatrix(scale, 0, 0, scale, center.getX() * (1 - scale), center.getY() * (1 - scale)));
						// The ring is a copy of the gradient's path stroked with this step's pen.
						GeometryList gl = new GeometryList(pen);
						for (int k = 0; k < ctx.getPath().childCount(); k++)
							gl.addChild(((PathContent) ctx.getPath().getChild(k)).copy());
						ct.addChild(gl);
						
						content.addChild(ct);
					}
					length -= rstep;
					height -= rstep;
					x += rstep;
				}
			}
		} catch (Exception e) {
        }
		return content;
	}
}
