/*
 * Turns a geometry's coordinate rows into point lists made of straight segments, each stored with
 * its length in a FlattenedPath whose amount is the total length. flatten walks the rows in order
 * and tracks a pen point in currentX/currentY. Each drawing row builds a point list, usually
 * starting at the pen, and hands it to addPolyline. addPolyline moves the pen to the list's last
 * point and stores the list unless its length is zero. Static helpers sample each curve: circular
 * arcs through a circumcircle, elliptical arcs by solving in a rotated and stretched frame,
 * Béziers at 16 steps, NURBS by de Boor evaluation, and full ellipses at 64 segments. Rel* rows
 * have their coordinates multiplied by scaleX/scaleY; the other rows use their cell values as
 * given.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.Convert;
import java.util.ArrayList;

class PathFlattener {
    private final CoordinateCollection coordinates;
    /**
     * Applied only to the RelMoveTo, RelLineTo, RelQuadBezTo, RelCubBezTo and RelEllipticalArcTo
     * rows. Angles and ratios are never scaled.
     */
    private final double scaleX;
    private final double scaleY;
    private FlattenedPath path;
    /**
     * The pen point, shared between flatten and addPolyline. It is reset at the start of each
     * flatten call.
     */
    private double currentX;
    private double currentY;

    public PathFlattener(CoordinateCollection coordinates, double scaleX, double scaleY) {
        this.coordinates = coordinates;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Builds a new FlattenedPath on every call, so one instance can be reused, but not for two
     * flattens at once.
     */
    public FlattenedPath flatten() {
        this.path = new FlattenedPath();
        // A path whose first drawing row comes before any move starts from the origin.
        this.currentX = 0.0;
        this.currentY = 0.0;
        for (Coordinate coordinate : this.coordinates) {
            // A move only repositions the pen. Nothing is stored, so consecutive moves leave no
            // trace.
            if (coordinate instanceof MoveTo) {
                final MoveTo row = (MoveTo)coordinate;
                this.currentX = row.getX().getValue();
                this.currentY = row.getY().getValue();
            }
            else if (coordinate instanceof LineTo) {
                final LineTo row = (LineTo)coordinate;
                this.lineTo(row.getX().getValue(), row.getY().getValue());
            }
            else if (coordinate instanceof ArcTo) {
                final ArcTo row = (ArcTo)coordinate;
                // Cell A is a bulge that turns into a through point. From (0,0) to (2,0) with A =
                // 1, the through point is (1,-1), which gives a half circle of radius 1 around
                // (1,0) sampled with 16 segments. A = 0 puts the through point on the chord, so a
                // straight two-point line results.
                this.addPolyline(threePointArc(new Vector2D(this.currentX, this.currentY), new Vector2D(row.getX().getValue(), row.getY().getValue()), bulgePoint(this.currentX, this.currentY, row.getX().getValue(), row.getY().getValue(), row.getA().getValue())));
            }
            else if (coordinate instanceof EllipticalArcTo) {
                final EllipticalArcTo row = (EllipticalArcTo)coordinate;
                // Cells A and B give a point the arc passes through, C the axis angle in degrees
                // and D the axis ratio.
                this.addPolyline(ellipticalArcPoints(new Vector2D(this.currentX, this.currentY), new Vector2D(row.getX().getValue(), row.getY().getValue()), new Vector2D(row.getA().getValue(), row.getB().getValue()), row.getC().getValue(), row.getD().getValue()));
            }
            else if (coordinate instanceof PolylineTo) {
                final PolylineTo row = (PolylineTo)coordinate;
                // The points come from the formula text of cell A, not from its value, and are not
                // scaled.
                this.addPolyline(polylinePoints(new Vector2D(this.currentX, this.currentY), row.getA().getUfe().getF()));
            }
            else if (coordinate instanceof NURBSTo) {
                final NURBSTo row = (NURBSTo)coordinate;
                this.addPolyline(nurbsPoints(new Vector2D(this.currentX, this.currentY), row));
            }
            else if (coordinate instanceof Ellipse) {
                // An ellipse ignores the pen. It is drawn around its own centre, and the pen ends
                // where the loop closes.
                this.addPolyline(ellipsePoints((Ellipse)coordinate));
            }
            else if (coordinate instanceof InfiniteLine) {
                final InfiniteLine row = (InfiniteLine)coordinate;
                final ArrayList infinitLinePoints = new ArrayList();
                infinitLinePoints.add(new Vector2D(row.getX().getValue(), row.getY().getValue()));
                // The line is stored as two points: the anchor (X, Y) and the anchor plus the
                // direction (A, B).
                infinitLinePoints.add(new Vector2D(row.getX().getValue() + row.getA().getValue(), row.getY().getValue() + row.getB().getValue()));
                this.addPolyline(infinitLinePoints);
            }
            else if (coordinate instanceof RelMoveTo) {
                final RelMoveTo row = (RelMoveTo)coordinate;
                // The scaled value becomes the new pen directly; it is not added to the old pen
                // position.
                this.currentX = row.getX().getValue() * this.scaleX;
                this.currentY = row.getY().getValue() * this.scaleY;
            }
            else if (coordinate instanceof RelLineTo) {
                final RelLineTo row = (RelLineTo)coordinate;
                this.lineTo(row.getX().getValue() * this.scaleX, row.getY().getValue() * this.scaleY);
            }
            else if (coordinate instanceof RelQuadBezTo) {
                final RelQuadBezTo row = (RelQuadBezTo)coordinate;
                this.addPolyline(quadraticBezierPoints(new Vector2D(this.currentX, this.currentY), new Vector2D(row.getA().getValue() * this.scaleX, row.getB().getValue() * this.scaleY), new Vector2D(row.getX().getValue() * this.scaleX, row.getY().getValue() * this.scaleY)));
            }
            else if (coordinate instanceof RelCubBezTo) {
                final RelCubBezTo row = (RelCubBezTo)coordinate;
                this.addPolyline(cubicBezierPoints(new Vector2D(this.currentX, this.currentY), new Vector2D(row.getA().getValue() * this.scaleX, row.getB().getValue() * this.scaleY), new Vector2D(row.getC().getValue() * this.scaleX, row.getD().getValue() * this.scaleY), new Vector2D(row.getX().getValue() * this.scaleX, row.getY().getValue() * this.scaleY)));
            }
            else if (coordinate instanceof RelEllipticalArcTo) {
                final RelEllipticalArcTo row = (RelEllipticalArcTo)coordinate;
                this.addPolyline(ellipticalArcPoints(new Vector2D(this.currentX, this.currentY), new Vector2D(row.getX().getValue() * this.scaleX, row.getY().getValue() * this.scaleY), new Vector2D(row.getA().getValue() * this.scaleX, row.getB().getValue() * this.scaleY), row.getC().getValue(), row.getD().getValue()));
            }
        }
        // Recomputed from the stored lists only, so zero-length and rejected lists do not count
        // toward the total.
        this.path.amount = 0.0;
        for (final ListHolder item : (ArrayList<ListHolder>) this.path.items) {
            this.path.amount += item.value;
        }
        return this.path;
    }

    /**
     * Fewer than two points is ignored entirely, including the pen update. A degenerate ellipse,
     * which returns only its centre, therefore leaves the pen where it was.
     */
    private void addPolyline(final ArrayList arrayList) {
        if (arrayList.size() < 2) {
            return;
        }
        final double polylineLength = polylineLength(arrayList);
        // The pen moves even when the length check below then drops the list, so later rows
        // continue from the list's end.
        final Vector2D vector2D = (Vector2D) arrayList.get(arrayList.size() - 1);
        this.currentX = vector2D.x;
        this.currentY = vector2D.y;
        if (polylineLength <= 0.0) {
            return;
        }
        final ListHolder listHolder = new ListHolder();
        listHolder.items.addAll(arrayList);
        listHolder.value = polylineLength;
        this.path.items.add(listHolder);
    }

    // Point at distance bulge from the chord midpoint, perpendicular to the chord.
    private static Vector2D bulgePoint(final double x0, final double y0, final double x1, final double y1, final double bulge) {
        // For a chord from (0,0) to (2,0) with bulge 1: dx = 2, dy = 0, chord = 2, giving (1 + 0,
        // 0 - 1) = (1, -1). A positive bulge therefore lies to the right of the direction of
        // travel.
        final double dx = x1 - x0;
        final double dy = y1 - y0;
        final double chord = Math.sqrt(dx * dx + dy * dy);
        // Coincident endpoints have no direction to be perpendicular to, so the midpoint is
        // returned.
        if (chord < 1.0E-12) {
            return new Vector2D((x0 + x1) / 2.0, (y0 + y1) / 2.0);
        }
        return new Vector2D((x0 + x1) / 2.0 + bulge * dy / chord, (y0 + y1) / 2.0 - bulge * dx / chord);
    }

    private void lineTo(final double x, final double y) {
        final ArrayList arrayList = new ArrayList();
        arrayList.add(new Vector2D(this.currentX, this.currentY));
        arrayList.add(new Vector2D(x, y));
        this.addPolyline(arrayList);
    }

    /**
     * Sums the Euclidean lengths of consecutive segments. For (0,0), (3,4), (3,10) that is 5 + 6 =
     * 11. Lists with fewer than two points give 0.
     */
    static double polylineLength(final ArrayList arrayList) {
        double length = 0.0;
        for (int i = 1; i < arrayList.size(); ++i) {
            final double dx = ((Vector2D) arrayList.get(i)).x - ((Vector2D) arrayList.get(i - 1)).x;
            final double dy = ((Vector2D) arrayList.get(i)).y - ((Vector2D) arrayList.get(i - 1)).y;
            length += Math.sqrt(dx * dx + dy * dy);
        }
        return length;
    }

    // Brings the angle into (-pi, pi].
    private static double normalizeAngle(double angle) {
        while (angle > 3.141592653589793) {
            angle -= 6.283185307179586;
        }
        while (angle <= -3.141592653589793) {
            angle += 6.283185307179586;
        }
        return angle;
    }

    /**
     * Rotates counterclockwise about the origin by angle radians, not about any shape centre.
     */
    private static Vector2D rotatePoint(final Vector2D vector2D, final double angle) {
        final double cos = Math.cos(angle);
        final double sin = Math.sin(angle);
        return new Vector2D(vector2D.x * cos - vector2D.y * sin, vector2D.x * sin + vector2D.y * cos);
    }

    // Eight segments per quarter turn, limited to 2..1024.
    private static int segmentCount(final double sweep) {
        // A half turn (pi) gives ceil(2 * 8) = 16 segments. A sweep of 0.1 gives ceil(0.51) = 1,
        // which is raised to 2.
        int count = (int)Math.ceil(Math.abs(sweep) / 1.5707963267948966 * 8.0);
        if (count < 2) {
            count = 2;
        }
        if (count > 1024) {
            count = 1024;
        }
        return count;
    }

    /**
     * Fits a circle through all three points and walks from start to end the way that passes the
     * through point.
     */
    private static ArrayList threePointArc(final Vector2D arcStart, final Vector2D arcEnd, final Vector2D throughPoint) {
        final Circumcircle circle = Circumcircle.fromThreePoints(arcStart, throughPoint, arcEnd);
        final ArrayList list = new ArrayList();
        list.add(arcStart);
        // A null circle means the points are collinear, so a straight two-point list is returned.
        if (circle == null) {
            list.add(arcEnd);
            return list;
        }
        final double startAngle = Math.atan2(arcStart.y - circle.centerY, arcStart.x - circle.centerX);
        final double throughAngle = Math.atan2(throughPoint.y - circle.centerY, throughPoint.x - circle.centerX);
        final double endAngle = Math.atan2(arcEnd.y - circle.centerY, arcEnd.x - circle.centerX);
        // The sweep is the turn from start to through point plus the turn from through point to
        // end, each brought into (-pi, pi], so the total can approach a full turn in either
        // direction. For start (0,0), through (1,-1) and end (2,0) around (1,0), the angles are
        // pi, -pi/2 and 0, and the two turns are pi/2 + pi/2 = pi.
        return arcSegmentPoints(circle.centerX, circle.centerY, circle.radius, circle.radius, startAngle, normalizeAngle(throughAngle - startAngle) + normalizeAngle(endAngle - throughAngle), arcStart, arcEnd);
    }

    /**
     * Returns start followed by one point per segment, i.e. segmentCount + 1 points in all.
     */
    private static ArrayList arcSegmentPoints(final double centerX, final double centerY, final double radiusX, final double radiusY, final double startAngle, final double sweep, final Vector2D start, final Vector2D end) {
        final ArrayList list = new ArrayList();
        list.add(start);
        // A near-zero sweep or radius would give coincident or undefined samples, so a straight
        // chord is returned instead.
        if (Math.abs(sweep) < 1.0E-9 || Math.abs(radiusX) < 1.0E-12 || Math.abs(radiusY) < 1.0E-12) {
            list.add(end);
            return list;
        }
        final int segmentCount = segmentCount(sweep);
        for (int i = 1; i <= segmentCount; ++i) {
            final double angle = startAngle + sweep * i / segmentCount;
            list.add(new Vector2D(centerX + radiusX * Math.cos(angle), centerY + radiusY * Math.sin(angle)));
        }
        // The computed last sample is replaced by the exact end point, so rounding leaves no gap
        // to the next row.
        list.set(list.size() - 1, end);
        return list;
    }

    /**
     * Solves for an axis-aligned ellipse in a frame rotated by -angleDegrees, where a stretched
     * distance makes it a circle. It samples there and rotates the points back.
     */
    private static ArrayList ellipticalArcPoints(final Vector2D start, final Vector2D end, final Vector2D control, final double angleDegrees, final double ratio) {
        final double angle = angleDegrees * 3.141592653589793 / 180.0;
        double inverseRatio = 1.0;
        // A ratio of zero or below is treated as 1, which makes the curve a circular arc.
        if (ratio > 1.0E-9) {
            inverseRatio = 1.0 / ratio;
        }
        // All three points are rotated by -angle, so the ellipse axes line up with x and y.
        final Vector2D rotatedStart = rotatePoint(start, -angle);
        final Vector2D rotatedEnd = rotatePoint(end, -angle);
        final Vector2D rotatedControl = rotatePoint(control, -angle);
        final double scaleSquared = inverseRatio * inverseRatio;
        // Each coefficient set is the stretched perpendicular bisector of a point pair. The centre
        // is where the start–end bisector meets the start–control bisector, solved below by
        // Cramer's rule.
        final CircleCoefficients circleCoefficients = new CircleCoefficients(rotatedStart, rotatedEnd, scaleSquared);
        final CircleCoefficients circleCoefficients2 = new CircleCoefficients(rotatedStart, rotatedControl, scaleSquared);
        final double determinant = circleCoefficients.coefA * circleCoefficients2.coefB - circleCoefficients2.coefA * circleCoefficients.coefB;
        // Parallel bisectors mean no centre can be found, so the plain circular three-point arc is
        // used on the unrotated points.
        if (Math.abs(determinant) < 1.0E-12) {
            return threePointArc(start, end, control);
        }
        final double centerX = (circleCoefficients.coefC * circleCoefficients2.coefB - circleCoefficients2.coefC * circleCoefficients.coefB) / determinant;
        final double centerY = (circleCoefficients.coefA * circleCoefficients2.coefC - circleCoefficients2.coefA * circleCoefficients.coefC) / determinant;
        // The radius along x is the stretched distance from the centre to the start: dy is divided
        // by scaleSquared, i.e. multiplied by ratio squared.
        final double radiusX = Math.sqrt((rotatedStart.x - centerX) * (rotatedStart.x - centerX) + (rotatedStart.y - centerY) * (rotatedStart.y - centerY) / scaleSquared);
        if (!(radiusX > 1.0E-12)) {
            final ArrayList list = new ArrayList();
            list.add(start);
            list.add(end);
            return list;
        }
        // radiusY = radiusX / ratio, so D is radiusX over radiusY. A ratio of 0.5 makes the y axis
        // twice as long.
        final double radiusY = radiusX * inverseRatio;
        final double startAngle = Math.atan2((rotatedStart.y - centerY) / radiusY, (rotatedStart.x - centerX) / radiusX);
        final double controlAngle = Math.atan2((rotatedControl.y - centerY) / radiusY, (rotatedControl.x - centerX) / radiusX);
        final double endAngle = Math.atan2((rotatedEnd.y - centerY) / radiusY, (rotatedEnd.x - centerX) / radiusX);
        // The angles are parametric, taken after dividing by the radii, and the sweep is summed
        // from two normalized turns as in threePointArc.
        final double sweep = normalizeAngle(controlAngle - startAngle) + normalizeAngle(endAngle - controlAngle);
        if (Math.abs(sweep) < 1.0E-9) {
            final ArrayList list2 = new ArrayList();
            list2.add(start);
            list2.add(end);
            return list2;
        }
        final int segmentCount = segmentCount(sweep);
        final ArrayList list3 = new ArrayList();
        list3.add(start);
        for (int i = 1; i <= segmentCount; ++i) {
            final double pointAngle = startAngle + sweep * i / segmentCount;
            // Each sample is rotated back by +angle into drawing coordinates.
            list3.add(rotatePoint(new Vector2D(centerX + radiusX * Math.cos(pointAngle), centerY + radiusY * Math.sin(pointAngle)), angle));
        }
        list3.set(list3.size() - 1, end);
        return list3;
    }

    // Parses "x,y;x,y;..." into points following the start point.
    private static ArrayList polylinePoints(final Vector2D start, final String s) {
        final ArrayList list = new ArrayList();
        list.add(start);
        final String[] pairs = CharRepeater.split(s, ';');
        for (int length = pairs.length, i = 0; i < length; ++i) {
            final String pair = pairs[i];
            if (pair.length() != 0) {
                final String[] values = CharRepeater.split(pair, ',');
                // Fields past the second one are ignored. Pairs with fewer than two fields, or
                // with a value that parses as NaN, are skipped rather than failing the row.
                if (values.length < 2) {
                    continue;
                }
                double x = OptionalDoubleParser.parseDouble(values[0], Double.NaN);
                double y = OptionalDoubleParser.parseDouble(values[1], Double.NaN);
                if (Double.isNaN(x) || Double.isNaN(y)) {
                    continue;
                }
                list.add(new Vector2D(x, y));
            }
        }
        return list;
    }

    /**
     * Builds the control polygon from the start point and the groups in cell E's formula, then
     * samples a clamped rational spline. Every malformed case falls back to a straight line from
     * start to (X, Y).
     */
    private static ArrayList nurbsPoints(final Vector2D start, final NURBSTo nurbsTo) {
        final Vector2D end = new Vector2D(nurbsTo.getX().getValue(), nurbsTo.getY().getValue());
        final String f = nurbsTo.getE().getUfe().getF();
        if (f.length() == 0) {
            return straightPoints(start, end);
        }
        final ArrayList controlPoints = parseControlPoints(f);
        // Eight values are the four header values plus one x, y, knot, weight group, the least
        // that yields a control point.
        if (controlPoints.size() < 8) {
            return straightPoints(start, end);
        }
        // Value 0 is the knot that the group knots are divided by, and value 1 is the degree.
        // Values 2 and 3 are not read here.
        final double lastKnot = (Double) controlPoints.get(0);
        int degree = (int)Convert.toInteger(((Double) controlPoints.get(1)).doubleValue());
        // The degree is kept within 1 to 25, so a zero or negative degree still gives linear
        // segments.
        if (degree < 1) {
            degree = 1;
        }
        if (degree > 25) {
            degree = 25;
        }
        final ArrayList points = new ArrayList();
        points.add(start);
        final ArrayList weights = new ArrayList();
        final ArrayList knots = new ArrayList();
        // Each group of four values is x, y, knot and weight.
        for (int i = 4; i + 3 < controlPoints.size(); i += 4) {
            points.add(new Vector2D((Double) controlPoints.get(i), (Double) controlPoints.get(i + 1)));
            knots.add(controlPoints.get(i + 2));
            weights.add(controlPoints.get(i + 3));
        }
        // Cell B's value is appended after the group weights, so the list has one entry more than
        // the number of groups, the same count as points.
        weights.add(nurbsTo.getB().getValue());
        final ArrayList knotVector = new ArrayList();
        for (int i = 0; i <= degree; ++i) {
            knotVector.add(0.0);
        }
        for (final Object knot : knots) {
            knotVector.add((lastKnot > 0.0) ? ((Double) knot / lastKnot) : 0.0);
        }
        for (int i = 0; i <= degree; ++i) {
            knotVector.add(1.0);
        }
        // Fall back to a uniform clamped knot vector when the sizes do not match.
        if (knotVector.size() != points.size() + degree + 1) {
            knotVector.clear();
            for (int i = 0; i <= degree; ++i) {
                knotVector.add(0.0);
            }
            // Interior knots are spaced evenly over points − degree spans. With 5 points and
            // degree 2 this gives 0,0,0,1/3,2/3,1,1,1, which is 8 = 5 + 2 + 1 knots.
            int spanCount = points.size() - degree;
            if (spanCount < 1) {
                spanCount = 1;
            }
            for (int i = 1; i < spanCount; ++i) {
                knotVector.add((double)i / spanCount);
            }
            for (int i = 0; i <= degree; ++i) {
                knotVector.add(1.0);
            }
        }
        // A spline needs more control points than its degree, so anything less is drawn straight.
        return (points.size() <= degree || weights.size() != points.size()) ? straightPoints(start, end) : sampleSpline(points, weights, degree, knotVector);
    }

    private static ArrayList straightPoints(final Vector2D start, final Vector2D end) {
        final ArrayList list = new ArrayList();
        list.add(start);
        list.add(end);
        return list;
    }

    // Reads the comma separated numbers between the outer parentheses; any bad number gives an empty list.
    private static ArrayList parseControlPoints(final String s) {
        final ArrayList list = new ArrayList();
        final int index = s.indexOf(40);
        final int lastIndex = s.lastIndexOf(41);
        if (index < 0 || lastIndex <= index) {
            return list;
        }
        final String substring = s.substring(index + 1, index + 1 + (lastIndex - index - 1));
        final String[] split = CharRepeater.split(substring, ',');
        for (final String part : split) {
            final double parseDouble = OptionalDoubleParser.parseDouble(part.trim(), Double.NaN);
            // A single bad number empties the whole result, which sends nurbsPoints to its
            // straight-line fallback through the size check.
            if (Double.isNaN(parseDouble)) {
                return new ArrayList();
            }
            list.add(parseDouble);
        }
        return list;
    }

    private static ArrayList sampleSpline(final ArrayList points, final ArrayList weights, final int degree, final ArrayList knots) {
        final int size = points.size();
        // The curve is evaluated between knot[degree] and knot[size]. If that range is empty or
        // reversed, 0 to 1 is used.
        double startKnot = (Double) knots.get(degree);
        double endKnot = (Double) knots.get(size);
        if (!(endKnot > startKnot)) {
            startKnot = 0.0;
            endKnot = 1.0;
        }
        int spanCount = size - degree;
        if (spanCount < 1) {
            spanCount = 1;
        }
        // Sampling uses 16 segments per span, always including both ends. With 5 points and degree
        // 2 that is 48 segments and 49 points.
        final int sampleCount = spanCount * 16;
        final ArrayList list = new ArrayList();
        for (int i = 0; i <= sampleCount; ++i) {
            list.add(evaluateSpline(points, weights, degree, knots, startKnot + (endKnot - startKnot) * i / sampleCount));
        }
        return list;
    }

    // De Boor evaluation of the rational spline at parameter t.
    private static Vector2D evaluateSpline(final ArrayList points, final ArrayList weights, final int degree, final ArrayList knots, final double t) {
        int span = degree;
        final int size = points.size();
        // Finds the span whose knot interval holds t. It stops at size − 1 so that t equal to the
        // last knot still falls in the final span.
        while (span < size - 1) {
            if (t < (Double) knots.get(span + 1)) {
                break;
            }
            ++span;
        }
        // Each point is stored as (x·w, y·w, w), so blending stays linear and one division at the
        // end gives the rational point.
        final HomogeneousPoint[] array = new HomogeneousPoint[size];
        for (int i = 0; i < size; ++i) {
            array[i] = new HomogeneousPoint(((Vector2D) points.get(i)).x * (Double) weights.get(i), ((Vector2D) points.get(i)).y * (Double) weights.get(i), (Double) weights.get(i));
        }
        for (int j = 1; j <= degree; ++j) {
            // k runs downward so that array[k − 1] still holds the previous level's value when
            // array[k] is overwritten. A zero-width knot interval gives alpha 0, keeping the lower
            // point.
            for (int k = span; k >= span - degree + j; --k) {
                final double knotSpan = (Double) knots.get(k + degree - j + 1) - (Double) knots.get(k);
                final double alpha = (knotSpan > 1.0E-12) ? ((t - ((Double) knots.get(k)).doubleValue()) / knotSpan) : 0.0;
                array[k].weightedX = (1.0 - alpha) * array[k - 1].weightedX + alpha * array[k].weightedX;
                array[k].weightedY = (1.0 - alpha) * array[k - 1].weightedY + alpha * array[k].weightedY;
                array[k].weight = (1.0 - alpha) * array[k - 1].weight + alpha * array[k].weight;
            }
        }
        // A near-zero weight cannot be divided out, so the last control point is returned instead.
        if (Math.abs(array[span].weight) < 1.0E-12) {
            return (Vector2D) points.get(points.size() - 1);
        }
        return new Vector2D(array[span].weightedX / array[span].weight, array[span].weightedY / array[span].weight);
    }

    /**
     * X and Y are the centre, (A, B) a point on the ellipse, C the axis angle in degrees and D the
     * axis ratio. The result is a closed loop starting and ending at the given point.
     */
    private static ArrayList ellipsePoints(final Ellipse ellipse) {
        final Vector2D center = new Vector2D(ellipse.getX().getValue(), ellipse.getY().getValue());
        final Vector2D pointOnEllipse = new Vector2D(ellipse.getA().getValue(), ellipse.getB().getValue());
        final double angle = ellipse.getC().getValue() * 3.141592653589793 / 180.0;
        double value = ellipse.getD().getValue();
        if (value < 1.0E-9) {
            value = 1.0;
        }
        final Vector2D rotatePoint = rotatePoint(pointOnEllipse.minus(center), -angle);
        // In the rotated frame, radiusX = sqrt(x² + (y·D)²) and radiusY = radiusX / D. For centre
        // (0,0), point (2,0), C = 0 and D = 0.5, this gives radiusX 2 and radiusY 4.
        final double radiusX = Math.sqrt(rotatePoint.x * rotatePoint.x + rotatePoint.y * value * (rotatePoint.y * value));
        final double radiusY = radiusX / value;
        final ArrayList list = new ArrayList();
        list.add(center);
        // A zero radius leaves only the centre, a single point that addPolyline ignores.
        if (!(radiusX > 1.0E-12)) {
            return list;
        }
        // Sampling starts at the parametric angle of the given point and runs one full turn,
        // giving 65 points whose first and last coincide.
        final double atan2 = Math.atan2(rotatePoint.y * value, rotatePoint.x);
        final int segments = 64;
        list.clear();
        for (int i = 0; i <= segments; ++i) {
            final double pointAngle = atan2 + 6.283185307179586 * i / segments;
            list.add(center.plus(rotatePoint(new Vector2D(radiusX * Math.cos(pointAngle), radiusY * Math.sin(pointAngle)), angle)));
        }
        return list;
    }

    /**
     * Samples the quadratic Bernstein form at 16 equal steps of t, giving 17 points.
     */
    static ArrayList quadraticBezierPoints(final Vector2D start, final Vector2D control, final Vector2D end) {
        final ArrayList list = new ArrayList();
        list.add(start);
        final int steps = 16;
        for (int i = 1; i <= steps; ++i) {
            final double t = i / 16.0;
            final double u = 1.0 - t;
            list.add(new Vector2D(u * u * start.x + 2.0 * u * t * control.x + t * t * end.x, u * u * start.y + 2.0 * u * t * control.y + t * t * end.y));
        }
        // The exact end replaces the last sample, so the row joins the next one without a rounding
        // gap.
        list.set(list.size() - 1, end);
        return list;
    }

    /**
     * Samples the cubic Bernstein form at 16 equal steps of t, giving 17 points. The last sample
     * is replaced by the exact end.
     */
    static ArrayList cubicBezierPoints(final Vector2D start, final Vector2D control1, final Vector2D control2, final Vector2D end) {
        final ArrayList list = new ArrayList();
        list.add(start);
        final int steps = 16;
        for (int i = 1; i <= steps; ++i) {
            final double t = i / 16.0;
            final double u = 1.0 - t;
            final double b0 = u * u * u;
            final double b1 = 3.0 * u * u * t;
            final double b2 = 3.0 * u * t * t;
            final double b3 = t * t * t;
            list.add(new Vector2D(b0 * start.x + b1 * control1.x + b2 * control2.x + b3 * end.x, b0 * start.y + b1 * control1.y + b2 * control2.y + b3 * end.y));
        }
        list.set(list.size() - 1, end);
        return list;
    }

    private static class Circumcircle
    {
        public double centerX;
        public double centerY;
        public double radius;

        private Circumcircle(double centerX, double centerY, double radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        // Returns null when the three points are collinear.
        public static Circumcircle fromThreePoints(final Vector2D p1, final Vector2D p2, final Vector2D p3) {
            // The denominator is twice the cross-product sum of the triangle. For (0,0), (1,-1),
            // (2,0) it is 4; the centre comes out as (4/4, 0/4) = (1, 0), and the radius, measured
            // from p1, is 1.
            final double denominator = 2.0 * (p1.x * (p2.y - p3.y) + p2.x * (p3.y - p1.y) + p3.x * (p1.y - p2.y));
            if (Math.abs(denominator) < 1.0E-12) {
                return null;
            }
            final double square1 = p1.x * p1.x + p1.y * p1.y;
            final double square2 = p2.x * p2.x + p2.y * p2.y;
            final double square3 = p3.x * p3.x + p3.y * p3.y;
            final double centerX = (square1 * (p2.y - p3.y) + square2 * (p3.y - p1.y) + square3 * (p1.y - p2.y)) / denominator;
            final double centerY = (square1 * (p3.x - p2.x) + square2 * (p1.x - p3.x) + square3 * (p2.x - p1.x)) / denominator;
            final double radius = Math.sqrt((p1.x - centerX) * (p1.x - centerX) + (p1.y - centerY) * (p1.y - centerY));
            return new Circumcircle(centerX, centerY, radius);
        }
    }

    /**
     * Holds a line coefA·x + coefB·y = coefC of centres equally distant from two points. In that
     * distance, squared y differences are divided by scale.
     */
    private static class CircleCoefficients
    {
        public double coefA;
        public double coefB;
        public double coefC;

        /**
         * With scale 1, first (0,0) and second (2,0), this gives 2·x + 0·y = 2, i.e. the bisector
         * x = 1.
         */
        public CircleCoefficients(final Vector2D first, final Vector2D second, final double scale) {
            this.coefA = second.x - first.x;
            this.coefB = (second.y - first.y) / scale;
            this.coefC = (second.x * second.x - first.x * first.x + (second.y * second.y - first.y * first.y) / scale) / 2.0;
        }
    }

    /**
     * A control point in homogeneous form, updated in place by the de Boor steps in
     * evaluateSpline.
     */
    private static class HomogeneousPoint
    {
        public double weightedX;
        public double weightedY;
        public double weight;

        public HomogeneousPoint(double weightedX, double weightedY, double weight) {
            this.weightedX = weightedX;
            this.weightedY = weightedY;
            this.weight = weight;
        }
    }
}
