/*
 * Builds line-end marker geometry (open and filled triangles, notched and curved heads, bars,
 * circles, diamonds and combinations of these) by appending path children to a GeometryList.
 * drawLineEnd is the entry point: it picks the start or end settings from a LineStyle, turns the
 * size code into a marker size through getMarkerSize, and dispatches on the line-end code to one
 * private draw method. The marker size is divided by a scale that drawLineEnd stores in a static
 * field before getMarkerSize reads it, so that store must come first, and the entry point is
 * synchronized around the pair. Most draw methods lay their shape along the x axis from the given
 * point, toward +x for a start marker and toward -x for an end marker, and return a width that
 * drawLineEnd hands back. drawRotatedOutline separately scales, rotates and translates a pen's
 * start-arrow path into an open polygon.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.paint.PathBuilder;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.pdf.EllipseArc;
import com.aspose.diagram.pdf.GeometryList;
import com.aspose.diagram.pdf.PathContent;
import com.aspose.diagram.pdf.Pen;

/**
 * Holds only static methods and one static field; nothing here keeps per-instance state, so every
 * caller shares the same scale value.
 */
public class LineEndRenderer
{
	/**
	 * Written by drawLineEnd on each call and read only by getMarkerSize, which divides the marker
	 * size by it; because it is static, two unsynchronized writers would overwrite each other's
	 * value, which is why drawLineEnd is synchronized.
	 */
	private static float scale;
	
	/**
	 * Empty constructor; every member is static, so an instance carries nothing and is not needed
	 * to draw.
	 */
	public LineEndRenderer()
	{
		
	}

    /**
     * Draws the specified line end
     * @param geom The geometry data for the drawn arrow
     * @param posToUse Point of the arrow end
     * @param style Style to draw
     * @param adjust If the arrows is begin arrow or end arrow
     * @param scale The scaling factor
     * @return the width taken up by the drawn line end
     */
	public static synchronized float drawLineEnd(
		GeometryList geom, 
		PointF posToUse, 
		LineStyle style, 
		boolean adjust, 
		float scale)
	{
		// Stays 0 when the line-end code matches no case, so unknown codes add nothing to geom and
		// report no width.
		float slimmingModeWidth = 0;
		// Must run before any getMarkerSize call below, since getMarkerSize reads this field
		// rather than taking the scale as an argument; for example scale 2 halves every marker
		// size for this call.
		LineEndRenderer.scale = scale;
		
		//Retrieve line end type
		int lineEndType = adjust ? style.getStartMode() : style.getEndMode();

		// The size code comes from the same side as the end mode: adjust true reads the begin
		// settings, false the end settings, and the same flag is passed on so the draw method
		// mirrors its shape toward +x or -x.
		int arrowType = adjust ? style.getBeginArrow() : style.getEndArrow();

		//Based on the line end type call the corresponding Draw Function
		switch (lineEndType)
		{
			// Each case computes the marker size from arrowType on the spot and forwards geom, the
			// point and adjust unchanged, so every draw method sees the same inputs and only its
			// shape and return value differ.
			case 1:
				slimmingModeWidth = drawOpenArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 2:
				slimmingModeWidth = drawFilledArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 3:
				slimmingModeWidth = drawNarrowArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 4:
				slimmingModeWidth = drawNotchedArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 5:
				slimmingModeWidth = drawTailedArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 6:
				slimmingModeWidth = drawMirroredTailedArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 7:
				slimmingModeWidth = drawCurvedHook(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 8:
				slimmingModeWidth = drawCurvedHookWithBarb(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 9:
				slimmingModeWidth = drawDiagonalBar(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			// Codes 10 and 42 share drawCircle, so both draw the same outlined circle of radius
			// 0.03·sz with the pen brush set.
			case 10:
			case 42:
				slimmingModeWidth = drawCircle(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 11:
				slimmingModeWidth = drawFilledCircle(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 12:
				slimmingModeWidth = drawWideArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 13:
				slimmingModeWidth = drawBarbedArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 14:
				slimmingModeWidth = drawTriangleArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 15:
				slimmingModeWidth = drawSmallArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 16:
				slimmingModeWidth = drawArrowHead(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 17:
				slimmingModeWidth = drawArrowWithTick(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 18:
				slimmingModeWidth = drawArrowWithWideTick(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 19:
				slimmingModeWidth = drawDoubleTickArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			// Codes 20 and 41 share drawRingMarker, producing the same circle of radius 0.035·sz
			// and the same returned width of 0.04·sz.
			case 20:
			case 41:
				slimmingModeWidth = drawRingMarker(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 21:
				slimmingModeWidth = drawCircleOutline(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 22:
				slimmingModeWidth = drawDiamond(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 23:
				slimmingModeWidth = drawDoubleBar(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 24:
				slimmingModeWidth = drawVerticalBar(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 25:
				slimmingModeWidth = drawDoubleVerticalBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 26:
				slimmingModeWidth = drawTripleVerticalBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 27:
				slimmingModeWidth = drawHalfArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 28:
				slimmingModeWidth = drawArrowWithDot(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 29:
				slimmingModeWidth = drawCircleWithArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 30:
				slimmingModeWidth = drawCircleWithTick(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 31:
				slimmingModeWidth = drawCircleWithBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 32:
				slimmingModeWidth = drawCircleWithTwoBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 33:
				slimmingModeWidth = drawCircleWithThreeBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 34:
				slimmingModeWidth = drawBarbedChevron(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 35:
				slimmingModeWidth = drawCircleBar(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 36:
				slimmingModeWidth = drawCircleDoubleBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 37:
				slimmingModeWidth = drawCircleTripleBars(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 38:
				slimmingModeWidth = drawCircleChevrons(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 39:
				slimmingModeWidth = drawDoubleArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 40:
				slimmingModeWidth = drawDoubleArrowNoFill(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			// Codes 41 and 42 are handled by the shared cases above, so the switch covers 1
			// through 45 with no gap; codes outside that range fall through with no child added.
			case 43:
				slimmingModeWidth = drawForkArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 44:
				slimmingModeWidth = drawBarArrow(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;

			case 45:
				slimmingModeWidth = drawForkArrowBar(geom, posToUse, getMarkerSize(arrowType), adjust);
				break;
		}

		// Returns the width reported by the chosen draw method, which is 0 for many shapes and for
		// any unmatched code.
		return slimmingModeWidth;
	}

	/**
	 * Adds a three-point open polyline: wing, tip at posToUse, wing; passing false to fromPolygon
	 * leaves it unclosed and no brush is set, so only the two strokes show.
	 */
	private static float drawOpenArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		// Both wing offsets are 0.05 of the marker size, so the head is as long as it is
		// half-tall: with sz 0.8 each wing sits 0.04 back and 0.04 up or down.
		final float hWingSize = 0.05f;
		final float vWingSize = 0.05f;
		
		// Worked case: posToUse (10, 5), sz 0.8, adjust false gives wings at (9.96, 4.96) and
		// (9.96, 5.04); with adjust true the wings move to x 10.04 instead.
		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				false));

		return 0;
	}

	/**
	 * Same triangle as drawOpenArrow but closed (true) and filled: the pen's brush is copied to
	 * geom so the head is painted in the line colour.
	 */
	private static float drawFilledArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.05f;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				true));
		
		// Without this the closed polygon would be filled with whatever brush geom already holds,
		// not the pen colour.
		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * Open chevron with a 0.1 horizontal offset against 0.05 vertical, so the head is twice as
	 * long as half its height; no brush is set.
	 */
	private static float drawNarrowArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				false));

		return 0;
	}

	/**
	 * Draws a filled head whose back edge is pulled in to a notch point, or a plain filled
	 * triangle when the pen is thin.
	 */
	private static float drawNotchedArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.135f;
		final float vWingSize = 0.05f;
		final float notchedSize = 0.04f;

		// Pens narrower than 0.02 take this branch: a closed triangle 0.1·sz long and 0.05·sz
		// half-tall, returning 0 instead of the notch width.
		if (geom.getPen().getWidth() < 0.02f)
		{
			// fallback drawing
			geom.addChild(
				PathContent.fromPolygon(
					(adjust ?
						new PointF[]{
							new PointF(posToUse.getX() + 0.1f * sz, posToUse.getY() - 0.05f * sz),
							posToUse,
							new PointF(posToUse.getX() + 0.1f * sz, posToUse.getY() + 0.05f * sz)
						} : new PointF[]{
							new PointF(posToUse.getX() - 0.1f * sz, posToUse.getY() - 0.05f * sz),
							posToUse,
							new PointF(posToUse.getX() - 0.1f * sz, posToUse.getY() + 0.05f * sz)
						}),
					true));

			geom.setBrush(geom.getPen().getBrush());

			return 0;
		}
		else
		{
			// None of the three points is posToUse: the two wings sit 0.135·sz back and the middle
			// point sits only 0.04·sz back on the axis, so the closed shape is a notched outline
			// whose inner point is offset from the end point.
			geom.addChild(
				PathContent.fromPolygon(
					(adjust ?
						new PointF[]{
							new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
							new PointF(posToUse.getX() + notchedSize * sz, posToUse.getY()),
							new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
						} : new PointF[]{
							new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
							new PointF(posToUse.getX() - notchedSize * sz, posToUse.getY()),
							new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
						}),
					true));

			geom.setBrush(geom.getPen().getBrush());
		}

		// Returns the constant 0.04 itself, not multiplied by sz, unlike most width-returning
		// methods here; only the wide-pen branch reaches this line.
		return notchedSize;
	}

	/**
	 * Draws an open chevron plus a cubic Bezier joining its two wing ends, bowed through control
	 * points near the axis, then copies the pen brush to geom.
	 */
	private static float drawTailedArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float tailSize = 0.02f;

		// Kept in a variable because its first and last points are reused as the Bezier's start
		// and end, tying the tail to the wing tips.
		PointF[] linePoints = adjust ?
			new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			} : new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

		//trace the arrow line
		geom.addChild(PathContent.fromPolygon(linePoints, false));

		//trace tail
		PointF[] bzPnts;
		// The upper wing's coordinates anchor the tail; with posToUse (10, 5), sz 1 and adjust
		// true this is (10.1, 4.95).
		float cpx = linePoints[0].getX();
		float cpy = linePoints[0].getY();
		// The sign pulls the control points toward the tip: for adjust true the wings sit at
		// +0.1·sz and the controls at +0.08·sz; for adjust false the wings sit at -0.1·sz and the
		// controls at -0.08·sz.
		float delta = adjust ? -tailSize * sz : tailSize * sz;
			
		// Every coordinate handed to fromBezier is divided by 72, while the polyline above is
		// passed without that division; the two controls sit 0.02·sz above and below the axis.
		bzPnts = new PointF[]{
			new PointF(cpx / 72.0f, cpy / 72.0f),
			new PointF((cpx + delta) / 72.0f, (posToUse.getY() - tailSize * sz) / 72.0f),
			new PointF((cpx + delta) / 72.0f, (posToUse.getY() + tailSize * sz) / 72.0f),
			new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
		};

		// Added after the polyline, so the tail child follows the head in geom's child order.
		geom.addChild(PathContent.fromBezier(bzPnts));

		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * Same head as drawTailedArrow, with the tail's control points pushed away from the tip
	 * instead of toward it.
	 */
	private static float drawMirroredTailedArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float tailSize = 0.02f;

		PointF[] linePoints = adjust ?
			new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			} : new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

		//trace the arrow line
		geom.addChild(PathContent.fromPolygon(linePoints, false));

		//trace tail
		PointF[] bzPoints;
		float cpx = linePoints[0].getX();
		float cpy = linePoints[0].getY();
		// The opposite sign to drawTailedArrow: for adjust true the controls move to +0.12·sz,
		// beyond the wings at +0.1·sz, so the curve bows outward.
		float delta = adjust ? tailSize * sz : -tailSize * sz;

		bzPoints = new PointF[]{
			new PointF(cpx / 72.0f, cpy / 72.0f),
			new PointF((cpx + delta) / 72.0f, (posToUse.getY() - tailSize * sz) / 72.0f),
			new PointF((cpx + delta) / 72.0f, (posToUse.getY() + tailSize * sz) / 72.0f),
			new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
		};

		geom.addChild(PathContent.fromBezier(bzPoints));

		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * Builds the head from two cubic Beziers, wing to tip and tip back to the other wing, so the
	 * sides curve instead of being straight; no brush is set here.
	 */
	private static float drawCurvedHook(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float steepnessFactorFar = 0.005f;
		final float steepnessFactorNear = 0.007f;
		final float oblicityNear = 0.07f;
		final float oblicityFar = 0.05f;

		PointF[] bzPnts, bzPnts2;

		// The branches differ only in the sign of each x offset, mirroring the hook toward +x for
		// a start marker and -x for an end marker; y offsets are the same in both.
		if (adjust)
		{
			bzPnts = new PointF[]{
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			bzPnts2 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};
		}
		else
		{
			bzPnts = new PointF[]{
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			bzPnts2 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};
		}

		// The controls lie close to the axis (0.07·sz back at 0.007·sz off, and 0.05·sz back at
		// 0.005·sz off), which keeps the curves flat near the tip and sweeps them out to the wings
		// at 0.1·sz by 0.05·sz.
		geom.addChild(PathContent.fromBezier(bzPnts));
		geom.addChild(PathContent.fromBezier(bzPnts2));

		return 0;
	}

	/**
	 * Curved head as in drawCurvedHook plus a third Bezier from wing end to wing end, with the pen
	 * brush copied to geom.
	 */
	private static float drawCurvedHookWithBarb(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float steepnessFactorFar = 0.005f;
		final float steepnessFactorNear = 0.007f;
		final float oblicityNear = 0.07f;
		final float oblicityFar = 0.05f;

		PointF[] bzPnts, bzPnts2, linePoints;

		if (adjust)
		{
			bzPnts = new PointF[]{
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			bzPnts2 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};

			// Built from bzPnts values that are already divided by 72, so only the new 0.02·sz
			// offsets are divided here; its x step is toward the tip (minus for adjust true).
			linePoints = new PointF[]{
				new PointF(bzPnts[0].getX(), bzPnts[0].getY()),
				new PointF(bzPnts[0].getX() - 0.02f * sz / 72.0f, (posToUse.getY() - 0.02f * sz) / 72.0f),
				new PointF(bzPnts[0].getX() - 0.02f * sz / 72.0f, (posToUse.getY() + 0.02f * sz) / 72.0f),
				new PointF(bzPnts2[bzPnts2.length - 1].getX(), bzPnts2[bzPnts2.length - 1].getY())
			};
		}
		else
		{
			bzPnts = new PointF[]{
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			bzPnts2 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};

			linePoints = new PointF[]{
				new PointF(bzPnts[0].getX(), bzPnts[0].getY()),
				new PointF(bzPnts[0].getX() + 0.02f * sz / 72.0f, (posToUse.getY() - 0.02f * sz) / 72.0f),
				new PointF(bzPnts[0].getX() + 0.02f * sz / 72.0f, (posToUse.getY() + 0.02f * sz) / 72.0f),
				new PointF(bzPnts2[bzPnts2.length - 1].getX(), bzPnts2[bzPnts2.length - 1].getY())
			};
		}

		geom.addChild(PathContent.fromBezier(bzPnts));
		geom.addChild(PathContent.fromBezier(bzPnts2));
		// The four-point array is passed to fromBezier, so the barb is a cubic curve between the
		// wing ends, not a polyline.
		geom.addChild(PathContent.fromBezier(linePoints));
		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * A single line through posToUse from (-0.05·sz, -0.05·sz) to (+0.05·sz, +0.05·sz); adjust is
	 * not read, so start and end markers look the same.
	 */
	private static float drawDiagonalBar(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float mSize = 0.05f;

		geom.addChild(PathContent.fromLine(
			new PointF(posToUse.getX() - mSize * sz, posToUse.getY() - mSize * sz),
			new PointF(posToUse.getX() + mSize * sz, posToUse.getY() + mSize * sz)
		));

		return 0;
	}

	/**
	 * Outlined circle of radius 0.03·sz centred on posToUse, built as a full 0–360 degree
	 * elliptical arc, with the pen brush copied to geom.
	 */
	private static float drawCircle(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float mSize = 0.03f;

		PathContent circleContent = new PathContent();
		// Corner at posToUse minus 0.03·sz on both axes and extent 0.06·sz in both components;
		// with sz 1 and posToUse (10, 5) the corner is (9.97, 4.97).
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - mSize * sz, posToUse.getY() - mSize * sz), new PointF(mSize * 2 * sz, mSize * 2 * sz));
		// A sweep of 0 to 360 degrees closes the arc into a full circle within the bounds.
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);

		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);
		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * Adds a rectangle path from the same bounds drawCircle uses (corner at posToUse minus
	 * 0.03·sz, extent 0.06·sz) and copies the pen brush to geom.
	 */
	private static float drawFilledCircle(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float mSize = 0.03f;

		geom.addChild(PathContent.fromRect(new RectangleF(new PointF(posToUse.getX() - mSize * sz, posToUse.getY() - mSize * sz), new PointF(mSize * 2 * sz, mSize * 2 * sz))));
		geom.setBrush(geom.getPen().getBrush());

		return 0;
	}

	/**
	 * Open chevron like drawOpenArrow but 0.15·sz long against 0.05·sz half-height, so it is three
	 * times as long as it is half-tall; it returns 0.
	 */
	private static float drawWideArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.15f;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				false));

		return 0;
	}

	/**
	 * Closed, filled head whose middle point is pulled in to 0.03·sz from posToUse, with wings at
	 * 0.14·sz back and 0.05·sz off the axis.
	 */
	private static float drawBarbedArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.14f;
		final float hLineSize = 0.03f;
		final float vWingSize = 0.05f;
		float retVal = 0.0f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						new PointF(posToUse.getX() + hLineSize * sz, posToUse.getY()),
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						new PointF(posToUse.getX() - hLineSize * sz, posToUse.getY()),
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				true));

		geom.setBrush(geom.getPen().getBrush());
		// The reported width is the full wing depth: with sz 0.8 this is 0.14 × 0.8 = 0.112.
		retVal = hWingSize * sz;
		return retVal;
	}

	/**
	 * Closed triangle with its tip at posToUse, 0.15·sz long; geom's brush is not changed here, so
	 * the fill follows whatever brush geom already has.
	 */
	private static float drawTriangleArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.15f;
		float retVal = 0;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				true));

		// Width equals the head length, 0.15·sz; with sz 1.2 that is 0.18.
		retVal = hWingSize * sz;

		return retVal;
	}

	/**
	 * Closed triangle 0.05·sz long and 0.05·sz half-tall; the brush is left as geom holds it.
	 */
	private static float drawSmallArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.05f;
		float retVal = 0;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				true));
		
		retVal = hWingSize * sz;

		return retVal;
	}

	/**
	 * Closed triangle 0.1·sz long by 0.05·sz half-tall; the brush is left unchanged and the head
	 * length is returned as the width.
	 */
	private static float drawArrowHead(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.10f;
		float retVal = 0;
		final float vWingSize = 0.05f;

		geom.addChild(
			PathContent.fromPolygon(
				(adjust ?
					new PointF[]{
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
					} : new PointF[]{
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
						posToUse,
						new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
					}),
				true));

		retVal = hWingSize * sz;

		return retVal;
	}

	/**
	 * Open chevron plus a Bezier between its wing ends, like drawTailedArrow, but with no brush
	 * set and a nonzero width returned.
	 */
	private static float drawArrowWithTick(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float oblicity = 0.02f;
		float retVal = 0;

		final float vWingSize = 0.05f;

		PointF[] bzPnts, linePoints;
		if (adjust)
			linePoints = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		else
			linePoints = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

		geom.addChild(PathContent.fromPolygon(linePoints, false));

		// now create the bezier-curve for the tail
		float cpx = linePoints[0].getX(), cpy = linePoints[0].getY();
		// The sign places the controls toward the tip for adjust true (-0.02·sz) and for adjust
		// false (+0.02·sz against wings at -0.1·sz), so the direction lives entirely in obl.
		float obl = adjust ? -oblicity * sz : oblicity * sz;
		float yf = oblicity * sz;

		// Both branches build the same array; mirroring comes only from obl computed above.
		if (adjust)
		{
			bzPnts = new PointF[]{
				new PointF(cpx / 72.0f, cpy / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() - yf) / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() + yf) / 72.0f),
				new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
			};
		}
		else
		{
			bzPnts = new PointF[]{
				new PointF(cpx / 72.0f, cpy / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() - yf) / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() + yf) / 72.0f),
				new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
			};
		}
		geom.addChild(PathContent.fromBezier(bzPnts));
		// The reported width, 0.09·sz, is slightly less than the 0.1·sz head length; with sz 0.8
		// it is 0.072.
		retVal = 0.09f * sz;

		return retVal;
	}

	/**
	 * Same shape as drawArrowWithTick, with the tail's controls moved away from the tip.
	 */
	private static float drawArrowWithWideTick(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float oblicity = 0.02f;
		float retVal = 0;

		final float vWingSize = 0.05f;
		PointF[] bzPnts, linePoints;

		if (adjust)
			linePoints = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		else
			linePoints = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

		geom.addChild(PathContent.fromPolygon(linePoints, false));

		// now fill the bezier-curve for the tail
		float cpx = linePoints[0].getX(), cpy = linePoints[0].getY();
		// Opposite sign to drawArrowWithTick: for adjust true the controls sit at +0.12·sz, beyond
		// the wings, so the tail bows outward.
		float obl = adjust ? oblicity * sz : -oblicity * sz;
		float yf = oblicity * sz;

		if (adjust)
		{
			bzPnts = new PointF[]{
				new PointF(cpx / 72.0f, cpy / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() - yf) / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() + yf) / 72.0f),
				new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
			};
		}
		else
		{
			bzPnts = new PointF[]{
				new PointF(cpx / 72.0f, cpy / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() - yf) / 72.0f),
				new PointF((cpx + obl) / 72.0f, (posToUse.getY() + yf) / 72.0f),
				new PointF(linePoints[linePoints.length - 1].getX() / 72.0f, linePoints[linePoints.length - 1].getY() / 72.0f)
			};
		}
		geom.addChild(PathContent.fromBezier(bzPnts));
		// The outward tail makes the reported width larger: 0.12·sz, for example 0.096 when sz is
		// 0.8.
		retVal = 0.12f * sz;

		return retVal;
	}

	/**
	 * Two curved head sides as in drawCurvedHook plus a Bezier tail between the wing ends; no
	 * brush is set.
	 */
	private static float drawDoubleTickArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float steepnessFactorFar = 0.008f;
		final float steepnessFactorNear = 0.01f;
		final float oblicityNear = 0.07f;
		final float oblicityFar = 0.05f;
		final float tailSize = 0.02f;

		PointF[] bzPnts0, bzPnts1, tailPnts;

		if (adjust)
		{
			// Upper curve of the arrow head
			bzPnts0 = new PointF[]{
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			// Lower curve of the arrow head
			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() + oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() + oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() + hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};

			// Tail curve
			tailPnts = new PointF[]{
				new PointF(bzPnts0[0].getX() / 72.0f, bzPnts0[0].getY() / 72.0f),
				new PointF((bzPnts0[0].getX() - tailSize * sz) / 72.0f, (posToUse.getY() - tailSize * sz) / 72.0f),
				new PointF((bzPnts0[0].getX() - tailSize * sz) / 72.0f, (posToUse.getY() + tailSize * sz) / 72.0f),
				new PointF(bzPnts1[bzPnts1.length - 1].getX() / 72.0f, bzPnts1[bzPnts1.length - 1].getY() / 72.0f)
			};
		}
		else
		{
			// Upper curve of the arrow head
			bzPnts0 = new PointF[]{
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() - vWingSize * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() - steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() - steepnessFactorFar * sz) / 72.0f),
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f)
			};

			// Lower curve of the arrow head
			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() / 72.0f, posToUse.getY() / 72.0f),
				new PointF((posToUse.getX() - oblicityFar * sz) / 72.0f, (posToUse.getY() + steepnessFactorFar * sz) / 72.0f),
				new PointF((posToUse.getX() - oblicityNear * sz) / 72.0f, (posToUse.getY() + steepnessFactorNear * sz) / 72.0f),
				new PointF((posToUse.getX() - hWingSize * sz) / 72.0f, (posToUse.getY() + vWingSize * sz) / 72.0f)
			};

			// Tail curve
			tailPnts = new PointF[]{
				new PointF(bzPnts0[0].getX() / 72.0f, bzPnts0[0].getY() / 72.0f),
				new PointF((bzPnts0[0].getX() + tailSize * sz) / 72.0f, (posToUse.getY() - tailSize * sz) / 72.0f),
				new PointF((bzPnts0[0].getX() + tailSize * sz) / 72.0f, (posToUse.getY() + tailSize * sz) / 72.0f),
				new PointF(bzPnts1[bzPnts1.length - 1].getX() / 72.0f, bzPnts1[bzPnts1.length - 1].getY() / 72.0f)
			};
		}
		// Order of children is upper side, lower side, then tail.
		geom.addChild(PathContent.fromBezier(bzPnts0));
		geom.addChild(PathContent.fromBezier(bzPnts1));
		geom.addChild(PathContent.fromBezier(tailPnts));

		// Width reported as 0.09·sz, for example 0.108 when sz is 1.2.
		return 0.09f * sz;
	}

	/**
	 * Outlined circle of radius 0.035·sz centred on posToUse, with no brush change; adjust is not
	 * read.
	 */
	private static float drawRingMarker(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;

		PathContent circleContent = new PathContent();
		// Corner at posToUse minus 0.035·sz and extent 0.07·sz, so the circle spans posToUse ±
		// 0.035·sz on both axes.
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);

		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		// The width 0.04·sz is slightly more than the 0.035·sz radius.
		return 0.04f * sz;
	}

	/**
	 * Adds a rectangle path from the same bounds drawRingMarker uses and returns the same 0.04·sz
	 * width; no brush is set and adjust is not read.
	 */
	private static float drawCircleOutline(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;

		geom.addChild(PathContent.fromRect(new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz))));

		return 0.04f * sz;
	}

	/**
	 * Closed four-sided outline: from the upper wing to the tip, down to the lower wing, out to a
	 * far point on the axis, and back to the upper wing.
	 */
	private static float drawDiamond(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;

		PointF[] linePoints;

		// The far vertex sits at twice the wing offset, 0.2·sz, and the fifth point repeats the
		// first; with sz 1, posToUse (10, 5) and adjust false the far vertex is (9.8, 5).
		if (adjust)
			linePoints = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz),
				new PointF(posToUse.getX() + hWingSize * sz * 2.0f, posToUse.getY()),
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz)
			};
		else
			linePoints = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz),
				new PointF(posToUse.getX() - hWingSize * sz * 2.0f, posToUse.getY()),
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz)
			};

		geom.addChild(PathContent.fromPolygon(linePoints, true));

		// Width equals the full diamond length, 0.2·sz.
		return 0.2f * sz;
	}

	/**
	 * Adds one slanted line between 0.05·sz and 0.15·sz back from posToUse, rising from +0.05·sz
	 * to -0.05·sz in y; the point itself is not on the line.
	 */
	private static float drawDoubleBar(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float xEnd = 0.05f;
		final float xBegin = 0.15f;
		final float yBegin = 0.05f;

		// For adjust true the segment runs from (+0.05·sz, +0.05·sz) to (+0.15·sz, -0.05·sz); for
		// false from (-0.15·sz, +0.05·sz) to (-0.05·sz, -0.05·sz), so both slant the same way in
		// y.
		if (adjust)
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + xEnd * sz, posToUse.getY() + yBegin * sz),
				new PointF(posToUse.getX() + xBegin * sz, posToUse.getY() - yBegin * sz))
			);
		else
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - xBegin * sz, posToUse.getY() + yBegin * sz),
				new PointF(posToUse.getX() - xEnd * sz, posToUse.getY() - yBegin * sz)));

		return 0;
	}

	/**
	 * One vertical stroke 0.07·sz back from posToUse, running from +0.04·sz to -0.04·sz in y;
	 * nothing is drawn at posToUse and 0 is returned.
	 */
	private static float drawVerticalBar(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float height = 0.04f;
		final float retreatX = 0.07f;

		if (adjust)
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() - height * sz)
			));
		else
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() - height * sz)
			));

		return 0;
	}

	/**
	 * Two vertical strokes 0.07·sz and 0.105·sz back from posToUse, each spanning ±0.04·sz in y,
	 * so they are 0.035·sz apart.
	 */
	private static float drawDoubleVerticalBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float height = 0.04f;
		final float retreatX = 0.07f;
		final float retreatX2 = 0.105f;

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX2 * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX2 * sz, posToUse.getY() - height * sz)
			));
		}

		return 0;
	}

	/**
	 * Three vertical strokes at 0.07·sz, 0.105·sz and 0.14·sz back, each ±0.04·sz tall; the third
	 * offset is computed as retreatX × 2.
	 */
	private static float drawTripleVerticalBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float height = 0.04f;
		final float retreatX = 0.07f;
		final float retreatX2 = 0.105f;

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX2 * sz, posToUse.getY() - height * sz)
			));
			// retreatX × 2 is 0.14, which keeps the 0.035·sz spacing of the first two bars.
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + (retreatX * 2.0f) * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + (retreatX * 2.0f) * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX2 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - (retreatX * 2.0f) * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - (retreatX * 2.0f) * sz, posToUse.getY() - height * sz)
			));
		}

		return 0;
	}

	/**
	 * Open three-point stroke whose outer ends lie on posToUse's vertical line and whose middle
	 * point lies on the axis; it returns 0.
	 */
	private static float drawHalfArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;

		// the tip offset is not scaled by the marker size
		PointF[] linePoints;
		// The two outer points are at ±0.05·sz in y on posToUse's x, and the middle point is 0.1
		// along x in the marker's direction.
		if (adjust)
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};
		else
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};

		geom.addChild(PathContent.fromPolygon(linePoints, false));

		return 0;
	}


	/**
	 * A vertical bar 0.105·sz back, ±0.04·sz tall, plus the same three-point open stroke as
	 * drawHalfArrow with a 0.065 axis offset; it returns 0.
	 */
	private static float drawArrowWithDot(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.065f;
		final float height = 0.04f;
		final float retreatX = 0.105f;
		final float vWingSize = 0.05f;

		// the tip offset is not scaled by the marker size
		PointF[] linePoints;
		if (adjust)
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};
		else
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};

		// The bar is added before the stroke, so in geom's children it precedes the stroke.
		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + retreatX * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - retreatX * sz, posToUse.getY() - height * sz)
			));
		}

		// linePoints was built first but is added only after the bar.
		geom.addChild(PathContent.fromPolygon(linePoints, false));

		return 0;
	}

	/**
	 * Draws an open three-point stroke, a line from posToUse to its middle point, and a full
	 * circle further along the axis, and returns 0.15·sz as the width.
	 */
	private static float drawCircleWithArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.065f;
		final float radius = 0.07f;
		final float vWingSize = 0.05f;
		final float circleBeginX = 0.075f;
		final float totalWidth = 0.15f;

		RectangleF boundingRectangle;

		// the tip offset is not scaled by the marker size
		PointF[] linePoints;
		if (adjust)
		{
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};

			// For adjust true the circle box starts at +0.075·sz and spans 0.07·sz, reaching
			// +0.145·sz, centred on the axis because its top is 0.035·sz above posToUse.
			boundingRectangle = new RectangleF(
				new PointF(posToUse.getX() + circleBeginX * sz, posToUse.getY() - radius * 0.5f * sz),
				new PointF(radius * sz, radius * sz));
		}
		else
		{
			linePoints = new PointF[]{
				new PointF(posToUse.getX(), posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - hWingSize, posToUse.getY()),
				new PointF(posToUse.getX(), posToUse.getY() + vWingSize * sz)
			};

			// For adjust false the box starts at -0.15·sz and spans 0.07·sz to -0.08·sz, so the
			// circle sits at a different distance than in the adjust-true branch.
			boundingRectangle = new RectangleF(
				new PointF(posToUse.getX() - totalWidth * sz, posToUse.getY() - radius * 0.5f * sz),
				new PointF(radius * sz, radius * sz));
		}

		geom.addChild(PathContent.fromPolygon(linePoints, false));

		// Joins posToUse to the stroke's middle point, which is 0.065 along x; that offset is not
		// multiplied by sz.
		geom.addChild(PathContent.fromLine(posToUse, linePoints[1]));
		PathContent newPath = new PathContent();
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0, 360);
		newPath.addSegments(circleArc);
		geom.addChild(newPath);

		// The same width is returned whichever side is drawn.
		return totalWidth * sz;
	}

	/**
	 * Draws a stem along the axis, a vertical tick across it and a circle beyond the stem, and
	 * returns 0.145·sz.
	 */
	private static float drawCircleWithTick(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.07f;
		final float hWingSizeBack = 0.075f;
		final float height = 0.04f;
		final float tickBeginX = 0.04f;
		final float radius = 0.07f;
		final float circleBeginBack = 0.16f;
		final float totalWidth = 0.145f;
		RectangleF boundingRectangle;

		// For adjust true: stem from posToUse to +0.07·sz, tick at +0.04·sz spanning ±0.04·sz, and
		// circle box from +0.07·sz to +0.14·sz, so the circle touches the stem end.
		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY())
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + tickBeginX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + tickBeginX * sz, posToUse.getY() - height * sz)
			));

			boundingRectangle = new RectangleF(
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - radius * 0.5f * sz),
				new PointF(radius * sz, radius * sz));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				posToUse,
				new PointF(posToUse.getX() - hWingSizeBack * sz, posToUse.getY())
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - tickBeginX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - tickBeginX * sz, posToUse.getY() - height * sz)
			));
			// For adjust false the stem reaches -0.075·sz while the circle box spans -0.16·sz to
			// -0.09·sz, leaving 0.015·sz between stem end and circle.
			boundingRectangle = new RectangleF(
				new PointF(posToUse.getX() - circleBeginBack * sz, posToUse.getY() - radius * 0.5f * sz),
				new PointF(radius * sz, radius * sz));
		}

		PathContent newPath = new PathContent();
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0, 360);
		newPath.addSegments(circleArc);
		geom.addChild(newPath);

		// Width 0.145·sz, for example 0.116 when sz is 0.8.
		return totalWidth * sz;
	}

	/**
	 * Circle of radius 0.035·sz centred on posToUse plus one vertical bar 0.07·sz back, ±0.04·sz
	 * tall; no brush is set.
	 */
	private static float drawCircleWithBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;
		final float barX = 0.07f;
		final float height = 0.04f;
		PathContent circleContent = new PathContent();
		// Corner at posToUse minus 0.035·sz and extent 0.07·sz; the circle's far edge is at
		// 0.035·sz, exactly halfway to the bar.
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX * sz, posToUse.getY() - height * sz)
			));
		}

		// The returned 0.05·sz is smaller than the bar offset; with sz 1 the bar sits at 0.07 and
		// the width reported is 0.05.
		return 0.05f * sz;
	}

	/**
	 * Same centred circle as drawCircleWithBars with two bars, at 0.07·sz and 0.105·sz, and the
	 * same 0.05·sz width.
	 */
	private static float drawCircleWithTwoBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;
		final float barX1 = 0.07f;
		final float barX2 = 0.105f;
		final float height = 0.04f;
		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX1 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX2 * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX1 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX2 * sz, posToUse.getY() - height * sz)
			));
		}

		return 0.05f * sz;
	}

	/**
	 * Same centred circle with three bars at 0.07·sz, 0.105·sz and 0.14·sz, each ±0.04·sz tall;
	 * the returned width stays 0.05·sz.
	 */
	private static float drawCircleWithThreeBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;
		final float barX1 = 0.07f;
		final float barX2 = 0.105f;
		final float barX3 = 0.14f;
		final float height = 0.04f;
		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX1 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX2 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + barX3 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + barX3 * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX1 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX2 * sz, posToUse.getY() - height * sz)
			));

			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - barX3 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - barX3 * sz, posToUse.getY() - height * sz)
			));
		}

		return 0.05f * sz;
	}

	/**
	 * A circle of radius 0.035·sz centred on posToUse plus a closed four-sided head further along
	 * the axis, returning 0.25·sz.
	 */
	private static float drawBarbedChevron(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.035f;
		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		PointF[] bzPnts0;
		float hWingSize = 0.15f;
		float hLineSize = 0.05f;
		float vWingSize = 0.05f;
		float tipSize = 0.25f;

		// Points: upper wing at 0.15·sz, inner point on the axis at 0.05·sz, lower wing, far point
		// on the axis at 0.25·sz, then the upper wing again to close the outline.
		if (adjust)
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + hLineSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() + (hWingSize) * sz, posToUse.getY() + vWingSize * sz),
				new PointF(posToUse.getX() + tipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz)
			};
		}
		else
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - hLineSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() - (hWingSize) * sz, posToUse.getY() + vWingSize * sz),
				new PointF(posToUse.getX() - tipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz)
			};
		}

		geom.addChild(PathContent.fromPolygon(bzPnts0, true));

		// Width equals the far point's offset: 0.25·sz, for example 0.2 when sz is 0.8.
		return tipSize * sz;
	}

	/**
	 * Circle of radius 0.03·sz centred on posToUse plus one bar 0.07·sz back, ±0.04·sz tall, with
	 * the pen brush copied to geom; it returns 0.
	 */
	private static float drawCircleBar(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.03f;
		final float height = 0.04f;
		float s = 0.07f;
		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s * sz, posToUse.getY() - height * sz)
			));
		}

		// Copying the pen brush means geom's closed circle path is painted in the line colour.
		geom.setBrush(geom.getPen().getBrush());

		return 0.0f;
	}

	/**
	 * As drawCircleBar with bars at 0.07·sz and 0.105·sz; the brush is copied and 0 is returned.
	 */
	private static float drawCircleDoubleBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.03f;
		final float height = 0.04f;
		float s1 = 0.07f;
		float s2 = 0.105f;

		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s1 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s2 * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s1 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s2 * sz, posToUse.getY() - height * sz)
			));
		}

		geom.setBrush(geom.getPen().getBrush());

		return 0.0f;
	}

	/**
	 * As drawCircleBar with bars at 0.07·sz, 0.105·sz and 0.14·sz; the brush is copied and 0 is
	 * returned.
	 */
	private static float drawCircleTripleBars(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.03f;
		final float height = 0.04f;
		float s1 = 0.07f;
		float s2 = 0.105f;
		float s3 = 0.14f;

		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		if (adjust)
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s1 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s2 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() + s3 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() + s3 * sz, posToUse.getY() - height * sz)
			));
		}
		else
		{
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s1 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s1 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s2 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s2 * sz, posToUse.getY() - height * sz)
			));
			geom.addChild(PathContent.fromLine(
				new PointF(posToUse.getX() - s3 * sz, posToUse.getY() + height * sz),
				new PointF(posToUse.getX() - s3 * sz, posToUse.getY() - height * sz)
			));
		}

		geom.setBrush(geom.getPen().getBrush());

		return 0.0f;
	}

	/**
	 * A centred circle of radius 0.03·sz plus four separate lines that outline a four-sided head,
	 * with the pen brush copied and 0.24·sz returned.
	 */
	private static float drawCircleChevrons(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float distance = 0.03f;
		float height = 0.05f;
		float tip = 0.24f;
		float l = 0.14f;
		float lh = 0.04f;

		PathContent circleContent = new PathContent();
		RectangleF boundingRectangle = new RectangleF(new PointF(posToUse.getX() - distance * sz, posToUse.getY() - distance * sz), new PointF(distance * 2 * sz, distance * 2 * sz));
		EllipseArc circleArc = new EllipseArc(boundingRectangle, 0.0, 360.0);
		circleContent.addSegments(circleArc);
		geom.addChild(circleContent);

		// The four lines run wing (0.14·sz, -0.05·sz) to inner point (0.04·sz, 0), to the other
		// wing, to the far point (0.24·sz, 0), and back to the first wing, so they form a closed
		// loop from separate segments.
		if (adjust)
		{
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + l * sz, posToUse.getY() - height * sz), new PointF(posToUse.getX() + lh * sz, posToUse.getY())));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + lh * sz, posToUse.getY()), new PointF(posToUse.getX() + l * sz, posToUse.getY() + height * sz)));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + l * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() + tip * sz, posToUse.getY())));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + tip * sz, posToUse.getY()), new PointF(posToUse.getX() + l * sz, posToUse.getY() - height * sz)));
		}
		else
		{
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - l * sz, posToUse.getY() - height * sz), new PointF(posToUse.getX() - lh * sz, posToUse.getY())));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - lh * sz, posToUse.getY()), new PointF(posToUse.getX() - l * sz, posToUse.getY() + height * sz)));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - l * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() - tip * sz, posToUse.getY())));
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - tip * sz, posToUse.getY()), new PointF(posToUse.getX() - l * sz, posToUse.getY() - height * sz)));
		}

		geom.setBrush(geom.getPen().getBrush());

		// Width equals the far point's offset, 0.24·sz.
		return tip * sz;
	}

	/**
	 * Two closed, filled triangles on the same axis: the front one with its tip at posToUse and
	 * wings at 0.1·sz, the back one with its tip at 0.12·sz and wings at 0.22·sz.
	 */
	private static float drawDoubleArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float backWingSize = 0.22f;
		final float backTipSize = 0.12f;
		final float vWingSize = 0.05f;

		PointF[] bzPnts0, bzPnts1;

		if (adjust)
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			// The back triangle's tip at 0.12·sz leaves a 0.02·sz gap behind the front wings at
			// 0.1·sz.
			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() + backWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + backTipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() + backWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		}
		else
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() - backWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - backTipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() - backWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		}

		geom.addChild(PathContent.fromPolygon(bzPnts0, true));
		geom.addChild(PathContent.fromPolygon(bzPnts1, true));

		geom.setBrush(geom.getPen().getBrush());

		// Width covers both heads: 0.22·sz, for example 0.176 when sz is 0.8.
		return backWingSize * sz;
	}

	/**
	 * Same two closed triangles as drawDoubleArrow and the same width, but geom's brush is not
	 * changed.
	 */
	private static float drawDoubleArrowNoFill(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float backWingSize = 0.22f;
		final float backTipSize = 0.12f;
		final float vWingSize = 0.05f;

		PointF[] bzPnts0, bzPnts1;

		if (adjust)
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() + backWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + backTipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() + backWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		}
		else
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() - backWingSize * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - backTipSize * sz, posToUse.getY()),
				new PointF(posToUse.getX() - backWingSize * sz, posToUse.getY() + vWingSize * sz)
			};
		}

		// Both polygons are still closed (true); only the brush copy differs from drawDoubleArrow.
		geom.addChild(PathContent.fromPolygon(bzPnts0, true));
		geom.addChild(PathContent.fromPolygon(bzPnts1, true));

		return backWingSize * sz;
	}

	/**
	 * Two open chevrons on the axis: the front one with its tip at posToUse and wings at 0.1·sz,
	 * the back one with its tip at 0.1·sz and wings at 0.2·sz; it returns 0.
	 */
	private static float drawForkArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;

		PointF[] bzPnts0, bzPnts1;

		if (adjust)
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			// The back chevron's tip coincides with the front chevron's wing offset, so the two
			// nest end to end.
			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() + (hWingSize) * 2.0f * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + (hWingSize) * sz, posToUse.getY()),
				new PointF(posToUse.getX() + (hWingSize) * 2.0f * sz, posToUse.getY() + vWingSize * sz)
			};
		}
		else
		{
			bzPnts0 = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			bzPnts1 = new PointF[]{
				new PointF(posToUse.getX() - (hWingSize * 2.0f) * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - (hWingSize * 1.0f) * sz, posToUse.getY()),
				new PointF(posToUse.getX() - (hWingSize * 2.0f) * sz, posToUse.getY() + vWingSize * sz)
			};
		}

		geom.addChild(PathContent.fromPolygon(bzPnts0, false));
		geom.addChild(PathContent.fromPolygon(bzPnts1, false));

		// No width is reported even though the shape reaches 0.2·sz back.
		return 0;
	}

	/**
	 * An open chevron with its tip at posToUse and wings at 0.1·sz, plus a vertical bar 0.14·sz
	 * back, ±0.04·sz tall; it returns 0.
	 */
	private static float drawBarArrow(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float height = 0.04f;
		float r = 0.14f;

		PointF[] pnts;

		if (adjust)
		{
			pnts = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			// The bar is added before the chevron, so it precedes the chevron in geom's children.
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + r * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() + r * sz, posToUse.getY() - height * sz)));
		}
		else
		{
			pnts = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - r * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() - r * sz, posToUse.getY() - height * sz)));
		}

		geom.addChild(PathContent.fromPolygon(pnts, false));

		return 0.0f;
	}
	
	/**
	 * Two nested open chevrons as in drawForkArrow plus a vertical bar 0.24·sz back, ±0.04·sz
	 * tall, leaving 0.04·sz between the back wings and the bar; it returns 0.
	 */
	private static float drawForkArrowBar(GeometryList geom, PointF posToUse, float sz, boolean adjust)
	{
		final float hWingSize = 0.1f;
		final float vWingSize = 0.05f;
		final float height = 0.04f;
		float r = 0.24f;
		PointF[] pnts, pnts2;

		if (adjust)
		{
			pnts = new PointF[]{
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() + hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			pnts2 = new PointF[]{
				new PointF(posToUse.getX() + (hWingSize) * 2.0f * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() + (hWingSize) * 1.0f * sz, posToUse.getY()),
				new PointF(posToUse.getX() + (hWingSize) * 2.0f * sz, posToUse.getY() + vWingSize * sz)
			};

			// The bar is added first, then both chevrons at the end of the method.
			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() + r * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() + r * sz, posToUse.getY() - height * sz)));
		}
		else
		{
			pnts = new PointF[]{
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() - vWingSize * sz),
				posToUse,
				new PointF(posToUse.getX() - hWingSize * sz, posToUse.getY() + vWingSize * sz)
			};

			pnts2 = new PointF[]{
				new PointF(posToUse.getX() - (hWingSize * 2.0f) * sz, posToUse.getY() - vWingSize * sz),
				new PointF(posToUse.getX() - hWingSize * 1.0f * sz, posToUse.getY()),
				new PointF(posToUse.getX() - (hWingSize * 2.0f) * sz, posToUse.getY() + vWingSize * sz)
			};

			geom.addChild(PathContent.fromLine(new PointF(posToUse.getX() - r * sz, posToUse.getY() + height * sz), new PointF(posToUse.getX() - r * sz, posToUse.getY() - height * sz)));
		}

		geom.addChild(PathContent.fromPolygon(pnts, false));
		geom.addChild(PathContent.fromPolygon(pnts2, false));

		return 0.0f;
	}
	
	/**
	 * Maps a size code to a base marker size and divides it by the static scale field, so
	 * drawLineEnd must have stored the scale before this runs.
	 */
	private static float getMarkerSize(int arrowType)
	{
        float markerSize = 0;
		
		switch (arrowType)
		{
			// Integer.MIN_VALUE, 2 and the default all give 0.8, so any unlisted code draws at the
			// middle size.
			case Integer.MIN_VALUE:
			case 2:
				markerSize = 0.8f;
				break;

			case 0:
				markerSize = 0.43f;
				break;
				
			case 1:
				markerSize = 0.58f;
				break;
				
			case 3:
				markerSize = 1.2f;
				break;
				
			case 4:
				markerSize = 1.3f;
				break;
				
			case 5:
				markerSize = 2.3f;
				break;
				
			case 6:
				markerSize = 4.3f;
				break;
				
			// Any code other than 0 to 6, including negative ones, falls back to 0.8.
			default:
				markerSize = 0.8f;
				break;
		}
		
		// Worked case: code 3 with scale 2 gives 1.2 / 2 = 0.6; a scale of 0 makes the float
		// division yield positive infinity for these positive sizes.
		return markerSize / LineEndRenderer.scale;
	}
	

    /**
     * Turns the start-arrow path of connectionPen into an open polygon at posToUse: scaled by the
     * pen width, rotated, shrunk to three quarters, translated, then appended to geom; the sz and
     * adjust parameters are not read.
     */
    public static void drawRotatedOutline(
		GeometryList geom, 
		PointF posToUse, 
		boolean adjust, 
		float sz, 
		Pen connectionPen)
    {
		// The outline is the line path of the pen's start arrow; a pen without one adds nothing.
		PathBuilder shape = connectionPen.getStartArrow() == null ? null : connectionPen.getStartArrow().getLinePath();
		// The scale factor is the pen width, with a floor applied below.
		float wid = connectionPen.getWidth();
		
		// Widths at or below 1 are raised to 1, so a thin pen never shrinks the outline: width 0.5
		// scales by 1, width 2 scales by 2.
		if (connectionPen.getWidth() <= 1.0f)
		{
			wid = 1;
		}
		
		// When there is no outline, nothing is added to geom.
		if (shape != null)
		{
			AffineMatrix shap2Canvas = new AffineMatrix();

			// scale the line end to the pen width and rotate it by -90 degrees
			shap2Canvas.scale(wid, wid); 
			shap2Canvas.rotate(-90);
			// The six entries of the matrix are copied into a Transform2D and applied to the path
			// builder, so its points are scaled and rotated before they are read.
			shape.applyTransform(new Transform2D(shap2Canvas.getM11(), shap2Canvas.getM12(), shap2Canvas.getM21(), shap2Canvas.getM22(), shap2Canvas.getDx(), shap2Canvas.getDy()));
			// Points are read after the transform, so they already reflect the width scale and the
			// rotation.
			PointF[] leFill = shape.getPoints();
			PointF[] canvasPoints = new PointF[leFill.length];
			int pnt = 0;
			
			// Every point is copied across in order, so canvasPoints has the same length and order
			// as leFill.
			for (int i = 0; i < leFill.length; i++)
			{
				PointF p = leFill[i];
				// Both coordinates are multiplied by 0.75 on the PointF objects themselves: (4,
				// -2) becomes (3, -1.5).
				p.setX(0.75f * p.getX());
				p.setY(0.75f * p.getY());
				canvasPoints[pnt++] = p;
			}
			
			// Passing false leaves the polygon open, so its last point is not joined back to its
			// first.
			PathContent lineEnd = PathContent.fromPolygon(canvasPoints, false);
			// The matrix is an identity plus a translation by posToUse, moving the outline from
			// the origin to the line end.
			lineEnd.render(new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, posToUse.getX(), posToUse.getY()));
				
			// Added after rendering, so the child already carries the translation applied above.
			geom.addChild(lineEnd);
		}
    }

}
