package com.aspose.diagram.pdf;

/**
 * BezierStream creates a special ContentStream type that creates Bezier curves.
 */
public class BezierStream extends ContentStream
{
	/**
	 * Creates a BezierStream object.
	 * 
	 * @param context the render context
	 */
	public BezierStream(RenderContext context) throws Exception
	{
		super(context);
	}

	/**
	 * Number of points that describe one Bezier command.
	 *
	 * @return 4
	 */
	@Override
	public int getPointCount()
	{
		// Four points per command, matching the start, two controls and end of a cubic curve.
		return 4;
	}
}
