/*
 * The brush comes from the shape's style. The constructor builds the sampled function and collects
 * eight Bezier tiles from the shape path. writeTo emits this pattern object and then the function
 * object. writeExtras reads the centre and radius from the start points of tiles 0 and 4, so it
 * must only run on an instance whose path yielded tiles.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

/**
 * Writes a radial (ShadingType 3) shading pattern from a LinearGradientBrush, with the colour stops
 * sampled into a separate function object.
 */
public class GradientShading extends PatternBrush
{
	private final LinearGradientBrush shading;
	private final PdfFunction function;
	private BezierPath[] stops;
	/**
	 * Neither extend flag is assigned in this class, so /Extend is written as two false values.
	 */
	private boolean extendStart;
	private boolean extendEnd;

	public GradientShading(RenderContext ctx, ShapeContext shapeContext) throws Exception
	{
		super(ctx);

		shading = (LinearGradientBrush)shapeContext.getStyle();

		function = buildFunction();

		// Yields null unless the path has exactly one child made of 8 Bezier segments.
		// writeExtras indexes stops[0] and stops[4], so it needs a non-null result.
		stops = extractTiles(shapeContext);
	}

	@Override
	public void writeExtras(com.aspose.diagram.pdf.PdfFileWriter writer) throws Exception
	{
		super.writeExtras(writer);

		writer.writeKey("/Shading");
		writer.beginDictionary();
		writer.writeEntry("/ShadingType", 3);

		computeStopPoints();

		writer.writeEntry("/Extend", new boolean[]{ extendStart, extendEnd });

		writer.writeEntry("/ColorSpace", "/" + ColorSpace.rgb().getName());

		// The centre lies midway between the start points of tiles 0 and 4; starts at (0,0) and
		// (10,0) give (5,0).
		PointF center = midpoint(stops[0].getCurve().getStart(), stops[4].getCurve().getStart());

		// Both circles share that centre: the first has radius 0 and the second has half the
		// distance between the two start points, which is 5 in that example.
		writer.writeEntry("/Coords", new float[]{ center.getX(), center.getY(), (float)(0.0f), center.getX(), center.getY(), (float)(samePoint(stops[0].getCurve().getStart(), stops[4].getCurve().getStart()) / 2.0f) });

		// Only a reference goes into the dictionary; writeTo emits the function object itself
		// after this pattern.
		writer.writeEntry("/Function", function.getReference());

		writer.endDictionary();
		writeMatrix(writer);
	}

	/**
	 * Enlarges the bounds to the box that holds them when rotated by the brush angle, places two
	 * points at the ends of its horizontal midline, and maps them through the brush transform
	 * rotated about the bounds centre.
	 */
	private PointF[] computeStopPoints()
	{
		float left = shading.getBounds().getX();
		float right = shading.getBounds().getRight();
		float top = shading.getBounds().getY();
		float bottom = shading.getBounds().getBottom();

		PointF[] points = new PointF[]
		{
			new PointF(left, top),
			new PointF(right, bottom)
		};

		RectangleF bounds = shading.getBounds();
		float angle = 360.0f - (float)shading.getAngle();
		// For bounds of 100 by 50 at angle 90, the angle becomes 270, so the cosine term is 0 and
		// the sine term 1, giving a box 50 wide and 100 tall.
		float rotatedWidth = (float)(bounds.getWidth() * Math.abs(Math.cos(angle * Math.PI / 180.0f)) + bounds.getHeight() * Math.abs(Math.sin(angle * Math.PI / 180.0f)));
		float rotatedHeight = (float)(bounds.getHeight() * Math.abs(Math.cos(angle * Math.PI / 180.0f)) + bounds.getWidth() * Math.abs(Math.sin(angle * Math.PI / 180.0f)));
		PointF center = new PointF(bounds.getX() + (float)(bounds.getWidth() / 2.0f), bounds.getY() + (float)(bounds.getHeight() / 2.0f));
		RectangleF expanded = new RectangleF(center.getX() - (float)(rotatedWidth / 2.0f), center.getY() - (float)(rotatedHeight / 2.0f), rotatedWidth, rotatedHeight);

		PointF rotationCenter = new PointF(expanded.getX() + (float)(expanded.getWidth() / 2.0f), expanded.getY() + (float)(expanded.getHeight() / 2.0f));
		points[0] = new PointF(expanded.getX(), expanded.getY() + (float)(expanded.getHeight() / 2.0f));
		points[1] = new PointF(expanded.getRight(), expanded.getY() + (float)(expanded.getHeight() / 2.0f));

		AffineMatrix transform = new AffineMatrix();
		AffineMatrix gradientMatrix = shading.getTransform().copy();
		gradientMatrix.rotateAt((float)shading.getAngle(), new PointF(left + (float)(shading.getBounds().getWidth() / 2.0f), top + (float)(shading.getBounds().getHeight() / 2.0f)));
		gradientMatrix.transformPoints(points);
		return points;
	}

	/**
	 * Returns the children of the path's single child only when there are exactly eight and all
	 * are BezierPath; two top-level children, a seven-segment child or any non-Bezier child gives
	 * null.
	 */
	private BezierPath[] extractTiles(ShapeContext shapeContext)
	{
		if (shapeContext.getPath().childCount() == 1)
		{
			PathContent path = (PathContent)shapeContext.getPath().getChild(0);
			if (path.childCount() == 8)
			{
				BezierPath[] tiles = new BezierPath[8];
				for (int i = 0; i < path.childCount(); i++)
				{
					if (path.getChild(i) instanceof BezierPath)
					{
						tiles[i] = (BezierPath)path.getChild(i);
					}
					else
					{
						return null;
					}
				}

				return tiles;
			}
		}

		return null;
	}

	private float samePoint(PointF a, PointF b)
	{
			return (float)Math.sqrt(Math.pow(a.getX() - b.getX(), 2) + Math.pow(a.getY() - b.getY(), 2));
	}

	private PointF midpoint(PointF a, PointF b)
	{
		return new PointF((a.getX() + b.getX()) / 2.0f, (a.getY() + b.getY()) / 2.0f);
	}

	/**
	 * Builds rows of [position, red, green, blue] with components scaled to 0..1. It uses the
	 * brush segments when there are any, otherwise the X values as positions and the Y values as
	 * blend weights between the start and end colours.
	 */
	private PdfFunction buildFunction() throws Exception
	{
		int count;
		float[][] values;

		if (shading.getSegments() == null || shading.getSegments().length == 0)
		{
			float[] positions = shading.getXValues();
			if (positions == null)
			{
				positions = defaultColorRange;
			}
			float[] opacities = shading.getYValues();
			if (opacities == null)
			{
				opacities = defaultOpacityRange;
			}
			// There is one row per X value plus a closing row at position 1 with the end colour,
			// so the default two-entry ranges give three rows; the Y array is indexed in step with
			// X and must be at least as long.
			count = positions.length + 1;
			values = new float[count][];
			for (int i = 0; i < count; i++)
			{
				values[i] = new float[4];
			}

			values[count - 1][0] = 1.0f;
			for (int i = 0; i < 3; i++)
			{
				values[count - 1][i + 1] = componentValue(shading.getEndColor(), i);
			}

			for (int i = 0; i < count - 1; i++)
			{
				float position = positions[i];
				// A position above 1 is not stored, which leaves that row's position at 0.
				if (position <= 1.0f)
				{
					values[i][0] = position;
				}

				for (int component = 0; component < 3; component++)
				{
					// Each component blends linearly: with weight 0.25, start red 0 and end red
					// 255, the result is 0.25 times 1 plus 0.75 times 0, which is 0.25.
					float opacityValue = (float)((opacities[i] * componentValue(shading.getEndColor(), component)) + ((1.0f - opacities[i]) * componentValue(shading.getStartColor(), component)));
					values[i][component + 1] = opacityValue;
				}
			}
		}
		else
		{
			if (shading.getSegments().length > 0)
			{
				// The first and last segment offsets are forced to 0 and 1 on the brush itself, so
				// the table spans the full range; a single segment only has its offset set to 0.
				if (shading.getSegments()[0].getOffset() != (float)0.0f)
				{
					shading.getSegments()[0].setOffset((float)0.0f);
				}

				int lastIndex = shading.getSegments().length;
				if (lastIndex > 1)
				{
					if (shading.getSegments()[lastIndex - 1].getOffset() != (float)1.0f)
					{
						shading.getSegments()[lastIndex - 1].setOffset((float)1.0f);
					}
				}
			}

			count = shading.getSegments().length;
			values = new float[count][];
			for (int i = 0; i < count; i++)
			{
				values[i] = new float[4];
			}

			for (int i = 0; i < count; i++)
			{
				values[i][0] = shading.getSegments()[i].getOffset();
				for (int component = 0; component < 3; component++)
				{
					DrawColor color = shading.getSegments()[i].getColor();
					values[i][component + 1] = componentValue(color, component);
				}
			}
		}

		return SampledFunction.create(context ,values, count, 1, 3);
	}

	@Override
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		// The pattern object is closed before the function is written, so the two objects come out
		// in that order.
		writer.beginObject(this);

		writer.beginDictionary();
		writeExtras(writer);
		writer.endDictionary();
		writer.endObject();

		function.writeTo(writer);
	}

	/**
	 * Components 0, 1 and 2 select red, green and blue, divided by 255, so 51 gives 0.2; any other
	 * index throws.
	 */
	private static float componentValue(DrawColor p, int component)
	{
		int value;

		switch (component)
		{
			case 0:
				value = p.getRed();
				break;

			case 1:
				value = p.getGreen();
				break;

			case 2:
				value = p.getBlue();
				break;

			default:
				throw new IllegalArgumentException();
		}

		return (float)(value / 255.0);
	}

	@Override
	protected int getPatternType()
	{
		return 2;
	}

	@Override
	protected AffineMatrix getMatrix()
	{
		return shading.getTransform();
	}

	/**
	 * Used when the brush has no X values; with the default opacities this gives rows at 0 and 1
	 * plus the closing row at 1.
	 */
	private final static float[] defaultColorRange = new float[]
	{
		0.0f,
		1.0f
	};

	private final static float[] defaultOpacityRange = new float[]
	{
		0.0f,
		1.0f
	};
}
