/*
 * Describes an elliptical arc by its bounding box (origin and dimensions) and its start and sweep
 * angles in degrees. toBezierSegments splits the sweep into cubic Bézier pieces of at most 45
 * degrees. Center and radii are recomputed from origin and dimensions on every call, so the
 * setters take effect immediately.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public class EllipseArc {
	private PointF origin;
	private PointF dimensions;
	private double startAngle;
	private double sweepAngle;

	public EllipseArc() {
		this.origin = PointF.zero();
		this.dimensions = PointF.zero();
	}

	public EllipseArc(RectangleF bounds, double startAngle, double sweepAngle) {
		this.origin = bounds.getLocation();
		this.dimensions = bounds.getSize();
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	public EllipseArc(RectangleF bounds) {
		this(bounds, 0d, 360d);
	}

	/**
	 * Angles are measured from the box center with atan2. Equal start and end angles make a full
	 * 360-degree ellipse. Otherwise the sign comes from end minus start: a start at 0 and an end
	 * at 90 give +90, while a start at 90 and an end at 0 give -90.
	 */
	public EllipseArc(RectangleF bounds, PointF start, PointF end) {
		this.origin = bounds.getLocation();
		this.dimensions = bounds.getSize();
		PointF radii = new PointF(bounds.getWidth() / 2f, bounds.getHeight() / 2f);
		PointF center = new PointF(bounds.getX() + radii.getX(), bounds.getY() + radii.getY());
		double startAngleRadians = Math.atan2(start.getY() - center.getY(), start.getX() - center.getX());
		double endAngleRadians = Math.atan2(end.getY() - center.getY(), end.getX() - center.getX());
		this.startAngle = UnitConverter.radiansToDegrees(startAngleRadians);
		double sweepAngleRadians = endAngleRadians - startAngleRadians;

		if (sweepAngleRadians == 0d) {
			this.sweepAngle = 360d;
		} else {
			// normalize between -2PI and 2 PI
			final double TwoPi = 2 * Math.PI;
			if (sweepAngleRadians > TwoPi) {
				sweepAngleRadians -= TwoPi;
			} else if (sweepAngleRadians < -TwoPi) {
				sweepAngleRadians += TwoPi;
			}

			this.sweepAngle = UnitConverter.radiansToDegrees(sweepAngleRadians);
		}
	}

	public PointF getStartPoint() {
		return pointAt(UnitConverter.degreesToRadians(getStartAngle()));
	}

	public BezierSegment[] toBezierSegments() {
		// The segment count is |sweep| / 45, rounded up and capped at 8. A sweep of 100 gives 3
		// segments (45, 45, 10), and a sweep of 0 gives an empty array.
		int requiredSegments = (int)(Math.abs(getSweepAngle()) / 45d);
		if (getSweepAngle() % 45 != 0) {
			requiredSegments++;
		}

		requiredSegments = Math.min(requiredSegments, 8);

		BezierSegment[] segments = new BezierSegment[requiredSegments];
		double angle = getStartAngle();
		double fullSweep = Math.signum(getSweepAngle());
		for (int i = 0; i < segments.length; i++) {
			// Each piece takes at most 45 degrees of what remains, signed like the sweep, so the
			// last piece ends exactly at start plus sweep.
			double maxSweep = Math.min(45d, Math.abs((getStartAngle() + getSweepAngle()) - angle)) * fullSweep;
			segments[i] = bezierSegment(angle, maxSweep);
			angle += maxSweep;
		}

		return segments;
	}

	private BezierSegment bezierSegment(double startAngle, double sweepAngle) {
		startAngle = UnitConverter.degreesToRadians(startAngle);
		sweepAngle = UnitConverter.degreesToRadians(sweepAngle);

		// Both ends are converted to parametric angles, and the control-point factor f comes from
		// their difference.
		double s1 = parametricAngle(startAngle);
		double s2 = parametricAngle(startAngle + sweepAngle);
		double ds = s2 - s1;
		double f = Math.sin(ds) * (Math.sqrt(4d + 3d * Math.pow(Math.tan(ds / 2d), 2d)) - 1d) / 3d;

		BezierSegment segment = new BezierSegment();
		segment.setStart(pointAt(startAngle));
		segment.setEnd(pointAt(startAngle + sweepAngle));
		// The control points lie along the ellipse tangent at each end. They are pushed forward
		// from the start and backward from the end by f times the radii.
		segment.setControl1(new PointF(
				(float)(segment.getStart().getX() - f * getRadii().getX() * Math.sin(s1)),
				(float)(segment.getStart().getY() + f * getRadii().getY() * Math.cos(s1))));
		segment.setControl2(new PointF(
				(float)(segment.getEnd().getX() + f * getRadii().getX() * Math.sin(s2)),
				(float)(segment.getEnd().getY() - f * getRadii().getY() * Math.cos(s2))));

		return segment;
	}

	/**
	 * Maps a geometric angle to its parametric angle first, so that the returned point lies on the
	 * ray at that angle from the center.
	 */
	private PointF pointAt(double angle) {
		angle = parametricAngle(angle);
		return new PointF(
				(float)(getCenter().getX() + getRadii().getX() * Math.cos(angle)),
				(float)(getCenter().getY() + getRadii().getY() * Math.sin(angle)));
	}

	private double parametricAngle(double angle) {
		// Scaling sine and cosine by the reciprocal radii turns a geometric angle into the
		// ellipse's parametric angle. On a circle the two angles are the same.
		return Math.atan2((1d / getRadii().getY()) * Math.sin(angle), (1d / getRadii().getX()) * Math.cos(angle));
	}

	public PointF getOrigin() {
		return origin;
	}

	public void setOrigin(PointF origin) {
		this.origin = origin;
	}

	public PointF getDimensions() {
		return dimensions;
	}

	public void setDimensions(PointF dimensions) {
		this.dimensions = dimensions;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public double getSweepAngle() {
		return sweepAngle;
	}

	public void setSweepAngle(double sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	public PointF getRadii() {
		return new PointF(getDimensions().getX() / 2f, getDimensions().getY() / 2f);
	}

	public PointF getCenter() {
		return new PointF(getOrigin().getX() + getRadii().getX(), getOrigin().getY() + getRadii().getY());
	}

}
