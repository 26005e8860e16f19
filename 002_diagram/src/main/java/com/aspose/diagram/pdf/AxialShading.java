/*
 * Builds a PDF axial (type 2) shading pattern from a linear gradient brush. The constructor turns
 * the brush's colours into a sampled function right away, so the brush's positions, weights and
 * segments must be set before construction. writeTo writes the pattern dictionary, whose /Shading
 * entry refers to that function, and then writes the function object after it. The axis endpoints
 * are worked out again from the brush bounds, angle and transform each time the extras are
 * written.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public class AxialShading extends PatternBrush {
	private final LinearGradientBrush shadingSource;

	private final PdfFunction function;

	private boolean extendStart;

	private boolean extendEnd;

	/**
	 * Used when the brush gives no positions or weights, which yields a plain start-to-end ramp.
	 */
	private static final float[] defaultPositions = new float[] { 0.0F, 1.0F };

	private static final float[] defaultWeights = new float[] { 0.0F, 1.0F };

	public AxialShading(RenderContext context, LinearGradientBrush source)
		throws Exception {
		super(context);
		this.shadingSource = source;
		this.function = buildFunction();
	}

	@Override
	public void writeExtras(PdfFileWriter writer) throws Exception {
		super.writeExtras(writer);

		writer.writeKey("/Shading");
		writer.beginDictionary();
		writer.writeEntry("/ShadingType", 2);
		PointF[] axes = computeAxis();

		writer.writeEntry("/Extend", new boolean[] { extendStart, extendEnd });
		writer.writeEntry("/ColorSpace", "/" + ColorSpace.rgb().getName());
		// Coords are the two transformed axis points as x0 y0 x1 y1, in the order computeAxis
		// returns them.
		writer.writeEntry("/Coords", new float[] { axes[0].getX(), axes[0].getY(), axes[1].getX(), axes[1].getY() });
		writer.writeEntry("/Function", function.getReference());
		writer.endDictionary();
		writeMatrix(writer);
	}

	private PointF[] computeAxis() {

		float startX = shadingSource.getBounds().getX();
		float endX = shadingSource.getBounds().getRight();
		float startY = shadingSource.getBounds().getY();
		float endY = shadingSource.getBounds().getBottom();

		PointF[] axes = new PointF[] {
			new PointF(startX,
			startY), new PointF(endX, endY) };

		RectangleF bounds = shadingSource.getBounds();
		// A non-finite angle is treated as 0.
		float fillAngle = ByteUtil.isFinite(shadingSource.getAngle()) ? (float) shadingSource.getAngle() : 0.0F;
		// The bounds are turned by the opposite angle to size a box that the gradient axis must
		// span; example: bounds 100 by 50 at 90 degrees give rotation 270, cos about 0 and sin 1,
		// so the box is about 50 wide and 100 high.
		float rotation = 360.0F - fillAngle;

		// size of the box that holds the bounds rotated by the fill angle
		float rotatedWidth = (float) (bounds.getWidth() * Math.abs(Math.cos(rotation * 3.141592653589793 / 180.0))
			+ bounds.getHeight() * Math.abs(Math.sin(rotation * 3.141592653589793 / 180.0)));
		float rotatedHeight = (float) (bounds.getHeight() * Math.abs(Math.cos(rotation * 3.141592653589793 / 180.0))
			+ bounds.getWidth() * Math.abs(Math.sin(rotation * 3.141592653589793 / 180.0)));

		PointF center = new PointF(bounds.getX() + bounds.getWidth() / 2.0F, bounds.getY() + bounds.getHeight() / 2.0F);
		RectangleF clipBounds = new RectangleF(center.getX() - rotatedWidth / 2.0F, center.getY() - rotatedHeight / 2.0F,
			rotatedWidth, rotatedHeight);
		new PointF(
			clipBounds.getX() + (clipBounds.getWidth() / 2.0F),
			clipBounds.getY() + (clipBounds.getHeight() / 2.0F));

		// The axis runs horizontally across the middle of that box, so its length is the box
		// width; at 90 degrees that is about 50, the height of the original bounds once rotated
		// back.
		axes[0] = new PointF(clipBounds.getX(), clipBounds.getY() + (clipBounds.getHeight() / 2.0F));
		axes[1] = new PointF(clipBounds.getRight(), clipBounds.getY() + (clipBounds.getHeight() / 2.0F));

		// Copied so that rotating about the bounds centre leaves the brush's own transform
		// unchanged, which getMatrix also returns.
		AffineMatrix xform = shadingSource.getTransform().copy();
		xform.rotateAbout(fillAngle, new PointF(startX + (shadingSource.getBounds().getWidth() / 2.0F),
			startY + (shadingSource.getBounds().getHeight() / 2.0F)));
		xform.transform(axes);

		return axes;
	}

	private PdfFunction buildFunction() throws Exception {
		float[][] samples;
		int numSamples;

		// Without segments, samples come from parallel positions and weights, plus one final
		// sample at 1 with the end colour; weights needs at least as many entries as positions.
		if ((shadingSource.getSegments() == null) || (shadingSource.getSegments().length == 0)) {
			float[] positions = shadingSource.getXValues();
			if (positions == null) {
				positions = defaultPositions;
			}

			float[] weights = shadingSource.getYValues();
			if (weights == null) {
				weights = defaultWeights;
			}

			numSamples = positions.length + 1;
			samples = new float[numSamples][];

			for (int j = 0; j < numSamples; ++j) {
				samples[j] = new float[4];
			}

			samples[numSamples - 1][0] = 1.0F;

			for (int j = 0; j < 3; ++j) {
				samples[numSamples - 1][j + 1] = channelValue(shadingSource.getEndColor(), j);
			}

			for (int i = 0; i < numSamples - 1; ++i) {

				float point = positions[i];
				if (point <= 1.0F) {
					samples[i][0] = point;
				}

				for (int j = 0; j < 3; ++j) {

					// Each channel mixes the two colours by weight; example: weight 0.25, start
					// red 255 and end red 0 give 0.25 * 0 + 0.75 * 1 = 0.75.
					float storePoint = weights[i] * channelValue(shadingSource.getEndColor(), j);
					float outPoint = 1.0F - weights[i];
					float endPoint = channelValue(shadingSource.getStartColor(), j);

					samples[i][j + 1] = storePoint + (outPoint * endPoint);
				}
			}
		} else {

			if (shadingSource.getSegments().length > 0) {

				// The first and last offsets are forced to 0 and 1 on the brush's own segments, so
				// the sampled domain is fully covered.
				float x = shadingSource.getSegments()[0].getOffset();
				if (x != 0.0F) {
					shadingSource.getSegments()[0].setOffset(0.0F);
				}

				numSamples = shadingSource.getSegments().length;
				if (numSamples > 1) {
					x = shadingSource.getSegments()[(numSamples - 1)].getOffset();
					if (x != 1.0F) {
						shadingSource.getSegments()[(numSamples - 1)].setOffset(1.0F);
					}
				}
			}

			numSamples = shadingSource.getSegments().length;
			samples = new float[numSamples][];

			for (int i = 0; i < numSamples; ++i) {
				samples[i] = new float[4];
			}

			for (int i = 0; i < numSamples; ++i) {
				// Segments are stored in reverse with mirrored offsets: offsets 0, 0.3, 1 become
				// sample positions 0, 0.7, 1, taken from the last, middle and first segment.
				samples[(numSamples - 1 - i)][0] = (1.0F - shadingSource.getSegments()[i].getOffset());
				for (int j = 0; j < 3; ++j) {
					DrawColor colour = shadingSource.getSegments()[i].getColor();
					samples[(numSamples - 1 - i)][(j + 1)] = channelValue(colour, j);
				}
			}
		}

		// One input and three outputs, one per RGB channel.
		PdfFunction function = SampledFunction.create(context, samples, numSamples, 1, 3);
		return function;
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception {
		writer.beginObject(this);
		writer.beginDictionary();
		writeExtras(writer);
		writer.endDictionary();

		writer.endObject();

		// The function is written as its own object after the pattern object closes, matching the
		// reference placed in /Function.
		function.writeTo(writer);
	}

	private static float channelValue(DrawColor colour, int channelIndex) {

		int value;
		switch (channelIndex) {
			case 0:
				value = colour.getRed();
				break;
			case 1:
				value = colour.getGreen();
				break;
			case 2:
				value = colour.getBlue();
				break;
			default:
				throw new IllegalArgumentException();
		}
		// Maps a 0-255 channel to 0-1, e.g. 128 gives about 0.502; indexes other than 0 to 2
		// throw.
		return (float) (value / 255.0D);
	}

	@Override
	protected int getPatternType() {
		return 2;
	}

	@Override
	protected AffineMatrix getMatrix() {
		return shadingSource.getTransform();
	}
}
