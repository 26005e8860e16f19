/*
 * Builds the paint that fills a shape with a gradient, from a77 fill data and a v3w view. The
 * first a(a77, v3w) reads the gradient direction and sends it to the linear builder b or to one of
 * three path builders, a, c and d. Each path builder works out the fill bounds and builds a linear
 * z2 paint through b. It then wraps a one-shape path and a center point p0 in an a_ paint and
 * fills that paint's color stops. The linear builder applies pattern rotation, then offset arrays,
 * then stops. All methods are static and share no state.
 */
package com.aspose.diagram;

/// <summary> Creates gradient paints for shape fills. </summary>
class s4 {
    /// <summary> Creates the gradient paint chosen by the gradient direction of the fill. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shape">shape view</param>
    /// <returns>the gradient paint</returns>
    public static com.aspose.diagram.a.d.c3 a(a77 fillStyle, v3w shape) throws Exception {
        // Direction 0 and any value outside 0 to 13 both give the linear paint. Every call here
        // passes false for useMaster, so each builder reads the direction from the gradient
        // direction cell again rather than from fillStyle.m().
        switch (fillStyle.r().getGradientDir().getValue()) {
            case 0:
                return b(fillStyle, shape, false);

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return a(fillStyle, shape, false);

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return d(fillStyle, shape, false);

            case 13:
                return c(fillStyle, shape, false);

            default:
                return b(fillStyle, shape, false);
        }
    }

    /// <summary> Gets the bounds of a geometry section. </summary>
    private static com.aspose.diagram.b.a.b.t a(Geom geom, v3w shapeView) throws Exception {
        // Segment rectangles are unioned into this one. While bounds.n() holds, as for this fresh
        // rectangle before any line segment, the first segment rectangle replaces it instead of
        // being unioned with it.
        com.aspose.diagram.b.a.b.t bounds = new com.aspose.diagram.b.a.b.t();
        // The pen starts at 0,0, so a LineTo or RelLineTo that comes before any move spans from
        // the origin to its end point.
        double startPtX = 0.0;
        double startPtY = 0.0;
        // Relative coordinates are scaled by this width and height. For example, with a width of
        // 2, a RelLineTo whose X is 0.5 reaches x = 1.0.
        float width = shapeView.q().p().h();
        float height = shapeView.q().p().i();
        for (int i = 0; i < geom.getCoordinateCol().getCount(); i++) {
            Coordinate coord = geom.getCoordinateCol().get(i);
            if (coord instanceof LineTo) {
                LineTo lineto = (LineTo) coord;
                // The segment's box runs from the smaller to the larger of the pen and end
                // coordinates on each axis. A line from 2,3 to 0,1 gives t.a(0, 1, 2, 3), so the
                // direction of travel does not matter.
                com.aspose.diagram.b.a.b.t rect = com.aspose.diagram.b.a.b.t.a((float) Math.min(startPtX, lineto.getX().getValue())
                        , (float) Math.min(startPtY, lineto.getY().getValue())
                        , (float) Math.max(startPtX, lineto.getX().getValue())
                        , (float) Math.max(startPtY, lineto.getY().getValue()));
                bounds = bounds.n() ? rect : com.aspose.diagram.b.a.b.t.a(bounds, rect);
                // The pen moves to the end point, so the next segment starts where this one
                // stopped.
                startPtX = lineto.getX().getValue();
                startPtY = lineto.getY().getValue();
            } else if (coord instanceof MoveTo) {
                // A move changes only the pen, so points reached only by moves never widen the
                // bounds.
                MoveTo move = (MoveTo) coord;
                startPtX = move.getX().getValue();
                startPtY = move.getY().getValue();
            } else if (coord instanceof RelLineTo) {
                RelLineTo rellineto = (RelLineTo) coord;
                // Same box as for LineTo, except that the end point is first scaled by width and
                // height.
                com.aspose.diagram.b.a.b.t rect = com.aspose.diagram.b.a.b.t.a((float) Math.min(startPtX, rellineto.getX().getValue() * width)
                        , (float) Math.min(startPtY, rellineto.getY().getValue() * height)
                        , (float) Math.max(startPtX, rellineto.getX().getValue() * width)
                        , (float) Math.max(startPtY, rellineto.getY().getValue() * height));
                bounds = bounds.n() ? rect : com.aspose.diagram.b.a.b.t.a(bounds, rect);
                startPtX = rellineto.getX().getValue() * width;
                startPtY = rellineto.getY().getValue() * height;
            } else if (coord instanceof RelMoveTo) {
                // Relative moves scale like relative lines. Any coordinate type other than these
                // four falls through every test and leaves both pen and bounds unchanged.
                RelMoveTo relMove = (RelMoveTo) coord;
                startPtX = relMove.getX().getValue() * width;
                startPtY = relMove.getY().getValue() * height;
            }
        }
        // Without any LineTo or RelLineTo, the rectangle created at the start is returned
        // unchanged.
        return bounds;
    }

    /// <summary> Grows rect by (sqrt(2) - 1) of its size; an empty rect is returned as it is. </summary>
    private static com.aspose.diagram.b.a.b.t a(com.aspose.diagram.b.a.b.t rect) {
        // Example: a 10 by 4 rectangle passes about 4.142 and 1.657 to t.a as the x and y amounts,
        // that is 10 and 4 times 0.4142.
        if (rect.n()) {
            return rect;
        } else {
            return com.aspose.diagram.b.a.b.t.a(rect,
                    (float) (rect.h() * (Math.sqrt(2) - 1)),
                    (float) (rect.i() * (Math.sqrt(2) - 1)));
        }

    }

    /// <summary> Creates a gradient paint for the ellipse and diamond directions. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shape">shape view</param>
    /// <param name="useMaster">take the direction from the fill pattern instead of the gradient direction</param>
    /// <returns>the gradient paint</returns>
    public static com.aspose.diagram.a.d.c3 a(a77 fillStyle, v3w shape, boolean useMaster) throws Exception {
        // With useMaster set, the code comes from fillStyle.m(). The switch also accepts codes 31
        // to 40, which share branches with codes 1 to 12.
        int type = useMaster ? fillStyle.m() : fillStyle.r().getGradientDir().getValue();

        com.aspose.diagram.b.a.b.t bounds = fillStyle.p();

        // The geometry sections are also measured when the fill rectangle has no width or no
        // height. They are measured as well when a(v3w) finds the LockCalcWH value 2 on the shape
        // or its master.
        if (bounds.i() == 0 || bounds.h() == 0 || a(shape)) {
            GeomCollection geometry = shape.o();
            for (int i = 0; i < geometry.getCount(); i++) {
                // Each section's segment bounds is unioned into the running rectangle, so the
                // result covers both the fill rectangle and every section.
                bounds = com.aspose.diagram.b.a.b.t.a(bounds, a(geometry.get(i), shape));
            }
        }


        // The linear paint is built first, with the same useMaster flag. It is attached to the
        // result below and may be given this paint's stops at the end.
        com.aspose.diagram.a.d.z2 fillPaint = b(fillStyle, shape, useMaster);

        com.aspose.diagram.a.d.p5 start = a(fillStyle);
        com.aspose.diagram.a.d.p5 end = b(fillStyle);

        // Each branch adds exactly one shape to this path. It is either an a4d around a rectangle
        // enlarged by a(t), or, for codes 8 to 12 and 31 to 35, the rectangle itself through
        // path.a(rect, 0.0f).
        com.aspose.diagram.a.d.t path = new com.aspose.diagram.a.d.t();

        com.aspose.diagram.b.a.b.x4 p0;
        com.aspose.diagram.b.a.b.t innerR;

        // Each branch puts p0 at a corner, an edge midpoint or the middle of the bounds, scaled by
        // 72. It then sizes the path rectangle from the bounds, doubling width and height for the
        // corner points.
        switch (type) {
            case 1:
            case 39:

                // Example: bounds at 1,2 with width 3 and height 4 give p0 = ((1 + 3) * 72, 2 *
                // 72) = (288, 144). The rectangle is 6 by 8, starting at f(), g() - 4, before
                // enlargement.
                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 2:
            case 38:

                // Here p0 is the location itself, and the doubled rectangle is shifted back by one
                // width and one height.
                p0 = new com.aspose.diagram.b.a.b.x4(bounds.d().b() * 72.0f, bounds.d().c() * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 3:
            case 40:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                // The middle cases use the bounds unchanged as the base rectangle before
                // enlargement.
                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 4:

                // Codes 4 and 5 have no partner code above 30. They keep the width, double only
                // the height, and put p0 at the horizontal middle, at d().c() for code 4 or
                // d().c() plus the height for code 5.
                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h(), bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 5:
                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h(), bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 6:
            case 37:

                // p0 is the location plus both width and height. The doubled rectangle starts at
                // f(), g() with no shift.
                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 7:
            case 36:

                p0 = new com.aspose.diagram.b.a.b.x4(bounds.d().b() * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;


            case 8:
            case 34:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                // In this and the other rectangle branches there is no enlargement and innerR
                // stays unset. Every such call passes 0.0f with the rectangle.
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 9:
            case 33:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 10:
            case 35:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                // Codes 10 and 35 add the bounds rectangle itself, with p0 at its middle.
                path.a(bounds, 0.0f);

                break;

            case 11:
            case 32:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 12:
            case 31:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;

            default:

                // Every other code, including 0, 13 and any value outside the listed cases, uses
                // the middle point and the enlarged bounds, like codes 3 and 40.
                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);

                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
        }

        // The one-shape path goes into an x7s list, which a_ takes together with p0.
        com.aspose.diagram.a.d.x7s geometryList = new com.aspose.diagram.a.d.x7s();
        geometryList.a((com.aspose.diagram.a.d.v1) path);
        com.aspose.diagram.a.d.a_ pt = new com.aspose.diagram.a.d.a_(geometryList, p0);

        // The result carries the linear paint, the final bounds and the direction code.
        pt.a(fillPaint);
        pt.a(bounds);
        pt.a(type);

        // codes from 36 on scale the stop positions by 1/sqrt(2)
        double dist = type >= 36 ? 1 / Math.sqrt(2.0) : 1.0;

        // Without gradient stop data, or when the pattern code is in use, two stops are made from
        // the start and end colors. For a code from 36 up, an extra end stop at about 0.7071 gives
        // the solid end color over the last 29 percent, so the stops fall at 0, 0.7071 and 1.
        if (useMaster || fillStyle.r() == null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> l = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();
            l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));

            if (dist < 1) {
                l.add(new com.aspose.diagram.a.d.d5(end, (float) dist));
            }

            l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));

            pt.a(new com.aspose.diagram.a.d.d5[l.size()]);

            for (int k = 0; k < l.size(); k++) {
                pt.b()[k] = l.get(k);
            }

        } else if (fillStyle.r() != null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> list = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();

            // With one stop or none, this branch sets no stop array on pt.
            if (fillStyle.r().getGradientStops().a() > 1) {
                // The color carries over between stops. A stop whose color neither holds '#' nor
                // passes l3b.d reuses the previous stop's color, or p5(0, 0, 0) when it comes
                // first.
                com.aspose.diagram.a.d.p5 center = new com.aspose.diagram.a.d.p5(0, 0, 0);

                for (GradientStop gradientStop : fillStyle.r().getGradientStops()) {

                    // Stops with a default or themed color, or a default or themed position, are
                    // left out. The c and d builders keep stops whose position is themed.
                    if (!gradientStop.getColor().isDefault() && !gradientStop.getColor().isThemed() && !gradientStop.getPosition().isDefault() && !gradientStop.getPosition().isThemed()) {
                        if (gradientStop.getColor().getValue().indexOf("#") != -1) {
                            // Alpha is 255 minus the truncated product of transparency and 255, so
                            // a transparency of 0.25 gives 255 - 63 = 192.
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a(gradientStop.getColor().getValue())));
                        } else if (com.aspose.diagram.a.d.l3b.d(gradientStop.getColor().getValue())) {
                            // Color names accepted by l3b.d are resolved with c4i.a against the
                            // diagram's color list.
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(c4i.a(gradientStop.getColor().getValue(), shape.H().getDiagram().getColors())));
                        }

                        // Positions are scaled by dist, so with code 38 a stop at 1.0 lands at
                        // about 0.7071.
                        list.add(new com.aspose.diagram.a.d.d5(center, (float) (gradientStop.getPosition().getValue() * dist)));
                    }

                }

                // For codes from 36 up, the last stop's color is repeated at 1, so the range
                // beyond the scaled stops is covered.
                if (dist < 1) {
                    list.add(new com.aspose.diagram.a.d.d5(center, 1.0f));
                }

                // A sized array is set first, and the loop then writes each stop into it through
                // pt.b().
                pt.a(new com.aspose.diagram.a.d.d5[list.size()]);

                for (int k = 0; k < list.size(); k++) {
                    pt.b()[k] = list.get(k);
                }

            }
        }

        // A linear paint left with no stops by b, as when the gradient record has no stops,
        // receives pt's stop array.
        if (fillPaint.b() == null || fillPaint.b().length == 0) {
            fillPaint.a(pt.b());
        }

        return pt;
    }

    /**
     * Returns true when LockCalcWH is 2. When the shape's own cell is default and a master shape
     * with protection exists, the master's value decides instead.
     */
    private static boolean a(v3w shapeView) {

        Shape shape = shapeView.H();
        Shape masterShape = shape.getMasterShape();

        BoolValue lockCalcWH = shape.getProtection().getLockCalcWH();

        if (lockCalcWH.isDefault() && masterShape != null && masterShape.getProtection() != null) {
            return masterShape.getProtection().getLockCalcWH().getValue() == 2;
        }

        return lockCalcWH.getValue() == 2;
    }

    /// <summary> Creates the linear fill paint of the fill. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shapeView">shape view</param>
    /// <param name="useMaster">use the preset gradient of the fill pattern</param>
    /// <returns>the fill paint</returns>
    public static com.aspose.diagram.a.d.z2 b(a77 fillStyle, v3w shapeView, boolean useMaster) {
        // Codes 25 to 30 from the fill pattern use a fixed preset only when useMaster is set. With
        // false, as from the first a method, the gradient record's settings are used.
        if (fillStyle.m() >= 25 && fillStyle.m() < 31 && useMaster) {
            return b(fillStyle, shapeView);
        }

        com.aspose.diagram.a.d.p5 start = a(fillStyle);
        com.aspose.diagram.a.d.p5 end = b(fillStyle);
        // Unlike the preset path, this paint is built with a geometry list made from the fill
        // rectangle by x7s.c.
        com.aspose.diagram.a.d.x7s geometryList =
                com.aspose.diagram.a.d.x7s.c(fillStyle.p());
        com.aspose.diagram.a.d.z2 fillPaint = new com.aspose.diagram.a.d.z2(geometryList, fillStyle.p(), start, end);

        // An explicit non-default gradient angle goes through p9.b, the same conversion a(z2)
        // applies to its acos result, and then through a(double). A converted 0 becomes 180.
        if (fillStyle.r() != null && fillStyle.r().getGradientAngle() != null && !fillStyle.r().getGradientAngle().isDefault()) {
            fillPaint.a(a(com.aspose.diagram.a.d.p9.b(fillStyle.r().getGradientAngle().getValue())));
        }

        // The pattern step, offset arrays and stops are applied in this order. a(z2, a77) returns
        // early when the gradient is enabled with value 2 and has a non-zero angle, leaving the
        // explicit angle in place. The stops step runs last and may pass a new value to
        // fillPaint.a.
        a(fillPaint, fillStyle);
        a(fillPaint, fillStyle.m());
        a(fillPaint, fillStyle, shapeView, start, end);
        return fillPaint;
    }

    /// <summary> Creates the preset gradient of the fill pattern. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shapeView">shape view</param>
    /// <returns>the fill paint</returns>
    private static com.aspose.diagram.a.d.z2 b(a77 fillStyle, v3w shapeView) {
        com.aspose.diagram.a.d.p5 start = a(fillStyle);
        com.aspose.diagram.a.d.p5 end = b(fillStyle);

        // The preset paint has no geometry list, only the fill rectangle and the two colors.
        com.aspose.diagram.a.d.z2 fillPaint = new com.aspose.diagram.a.d.z2(fillStyle.p(), start, end);
        java.util.ArrayList<com.aspose.diagram.a.d.d5> l = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();
        // Codes 25 to 27 pass a(0.0), which is 180, and codes 28 to 30 pass a(90.0), which is 90.
        // Codes 25 and 28 run from start to end, 27 and 30 from end to start, and 26 and 29 mirror
        // the end color around a start color at 0.5.
        switch (fillStyle.m()) {
            case 25:
                fillPaint.a(a(0.0));
                l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
                break;
            case 26:
                fillPaint.a(a(0.0));
                l.add(new com.aspose.diagram.a.d.d5(end, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(start, 0.5f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
                break;
            case 27:
                fillPaint.a(a(0.0));
                l.add(new com.aspose.diagram.a.d.d5(end, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(start, 1.0f));
                break;
            case 28:
                fillPaint.a(a(90.0));
                l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
                break;
            case 29:
                fillPaint.a(a(90.0));
                l.add(new com.aspose.diagram.a.d.d5(end, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(start, 0.5f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
                break;
            case 30:
                fillPaint.a(a(90.0));
                l.add(new com.aspose.diagram.a.d.d5(end, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(start, 1.0f));
                break;
        }

        // The only caller reaches here with a code from 25 to 30, so the list always holds two or
        // three stops.
        fillPaint.a(new com.aspose.diagram.a.d.d5[l.size()]);

        for (int i = 0; i < l.size(); i++) {
            fillPaint.b()[i] = l.get(i);
        }

        return fillPaint;
    }

    /// <summary> Gets the start color of the fill, transparent when k() is 1. </summary>
    private static com.aspose.diagram.a.d.p5 a(a77 fillStyle) {
        // k() equal to 1 selects a transparent start color; any other value uses the n() color.
        return fillStyle.k() == 1 ? com.aspose.diagram.a.d.p5.a(Color.getTransparent()) : com.aspose.diagram.a.d.p5.a(fillStyle.n());
    }

    /// <summary> Gets the end color of the fill, transparent when l() is 1. </summary>
    private static com.aspose.diagram.a.d.p5 b(a77 fillStyle) {
        // The end color follows the same rule: l() equal to 1 gives transparency, otherwise the
        // o() color is used.
        return fillStyle.l() == 1 ? com.aspose.diagram.a.d.p5.a(Color.getTransparent()) : com.aspose.diagram.a.d.p5.a(fillStyle.o());
    }

    /// <summary> Normalizes an angle in degrees. </summary>
    /// <param name="angle">angle in degrees</param>
    /// <returns>(540 - angle) % 360</returns>
    public static double a(double angle) {
        // Examples: 0 gives 180, 90 stays 90, 180 gives 0 and 250 gives 290. The remainder keeps
        // the sign, so angles above 540 give negative results; 600 gives -60.
        return (540 - angle) % 360;
    }

    /// <summary> Creates a path gradient paint; direction 13 uses the bounds rectangle. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shapeView">shape view</param>
    /// <param name="useMaster">take the direction from the fill pattern instead of the gradient direction</param>
    /// <returns>the gradient paint</returns>
    public static com.aspose.diagram.a.d.c3 c(a77 fillStyle, v3w shapeView, boolean useMaster) throws Exception {
        // The flow matches the a builder, with these differences. Codes 4 and 5 take the default
        // branch, and code 13 has its own rectangle branch. pt gets no direction code, stop
        // positions are never scaled, and the linear paint never receives pt's stops.
        int type = useMaster ? fillStyle.m() : fillStyle.r().getGradientDir().getValue();

        com.aspose.diagram.b.a.b.t bounds = fillStyle.p();

        // The bounds rule is the same as in the a builder: geometry sections are added when a side
        // is zero or LockCalcWH is 2.
        if (bounds.i() == 0 || bounds.h() == 0 || a(shapeView)) {
            GeomCollection geometry = shapeView.o();
            for (int i = 0; i < geometry.getCount(); i++) {
                bounds = com.aspose.diagram.b.a.b.t.a(bounds, a(geometry.get(i), shapeView));
            }
        }


        // Built through b with the same flag and attached to pt, but its stops stay as b set them.
        com.aspose.diagram.a.d.z2 fillPaint = b(fillStyle, shapeView, useMaster);

        com.aspose.diagram.a.d.p5 start = a(fillStyle);
        com.aspose.diagram.a.d.p5 end = b(fillStyle);

        com.aspose.diagram.a.d.t path = new com.aspose.diagram.a.d.t();

        com.aspose.diagram.b.a.b.x4 p0;
        com.aspose.diagram.b.a.b.t innerR;
        switch (type) {
            case 1:
            case 39:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 2:
            case 38:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 3:
            case 40:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 6:
            case 37:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 7:
            case 36:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;


            case 8:
            case 34:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 9:
            case 33:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 10:
            case 35:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                path.a(bounds, 0.0f);

                break;

            case 11:
            case 32:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 12:
            case 31:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;

            // Code 13, which the first a method routes here, adds the bounds rectangle without
            // enlargement and puts p0 at its middle, the same as codes 10 and 35.
            case 13:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                path.a(bounds, 0.0f);

                break;

            default:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);

                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
        }

        com.aspose.diagram.a.d.x7s geometryList = new com.aspose.diagram.a.d.x7s();
        geometryList.a((com.aspose.diagram.a.d.v1) path);
        com.aspose.diagram.a.d.a_ pt = new com.aspose.diagram.a.d.a_(geometryList, p0);

        pt.a(fillPaint);
        // Unlike the a builder, the direction code is not stored on pt.
        pt.a(bounds);

        // A plain two-stop gradient, with no extra stop for codes from 36 up.
        if (useMaster || fillStyle.r() == null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> l = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();
            l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
            l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
            pt.a(new com.aspose.diagram.a.d.d5[l.size()]);

            for (int i = 0; i < l.size(); i++) {
                pt.b()[i] = l.get(i);
            }

        } else if (fillStyle.r() != null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> list = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();

            if (fillStyle.r().getGradientStops().a() > 1) {
                com.aspose.diagram.a.d.p5 center = new com.aspose.diagram.a.d.p5(0, 0, 0);

                for (GradientStop gradientStop : fillStyle.r().getGradientStops()) {

                    // Themed positions are kept here. Only a default or themed color, or a default
                    // position, drops a stop.
                    if (!gradientStop.getColor().isDefault() && !gradientStop.getColor().isThemed() && !gradientStop.getPosition().isDefault()) {
                        if (gradientStop.getColor().getValue().indexOf("#") != -1) {
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a(gradientStop.getColor().getValue())));
                        } else if (com.aspose.diagram.a.d.l3b.d(gradientStop.getColor().getValue())) {
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(c4i.a(gradientStop.getColor().getValue(), shapeView.H().getDiagram().getColors())));
                        }
                        // The position is used as stored, without the 1/sqrt(2) scaling of the a
                        // builder, and no closing stop at 1 is added.
                        list.add(new com.aspose.diagram.a.d.d5(center, (float) (gradientStop.getPosition().getValue())));
                    }

                }

                pt.a(new com.aspose.diagram.a.d.d5[list.size()]);

                for (int i = 0; i < list.size(); i++) {
                    pt.b()[i] = list.get(i);
                }

            }
        }


        return pt;
    }

    /// <summary> Creates a gradient paint for the diamond directions. </summary>
    /// <param name="fillStyle">fill data of the shape</param>
    /// <param name="shapeView">shape view</param>
    /// <param name="useMaster">take the direction from the fill pattern instead of the gradient direction</param>
    /// <returns>the gradient paint</returns>
    public static com.aspose.diagram.a.d.c3 d(a77 fillStyle, v3w shapeView, boolean useMaster) throws Exception {
        // The flow matches c; the first a method uses this builder for codes 8 to 12. Code 13 has
        // no branch here and falls to the default enlarged middle shape.
        int type = useMaster ? fillStyle.m() : fillStyle.r().getGradientDir().getValue();

        com.aspose.diagram.b.a.b.t bounds = fillStyle.p();

        if (bounds.i() == 0 || bounds.h() == 0 || a(shapeView)) {
            GeomCollection geometry = shapeView.o();
            for (int i = 0; i < geometry.getCount(); i++) {
                bounds = com.aspose.diagram.b.a.b.t.a(bounds, a(geometry.get(i), shapeView));
            }
        }


        com.aspose.diagram.a.d.z2 fillPaint = b(fillStyle, shapeView, useMaster);

        com.aspose.diagram.a.d.p5 start = a(fillStyle);
        com.aspose.diagram.a.d.p5 end = b(fillStyle);

        com.aspose.diagram.a.d.t path = new com.aspose.diagram.a.d.t();

        com.aspose.diagram.b.a.b.x4 p0;
        com.aspose.diagram.b.a.b.t innerR;

        // Codes 8 to 12, the ones routed here by the first a method, add the doubled or unchanged
        // bounds rectangle with no enlargement.
        switch (type) {
            case 1:
            case 39:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 2:
            case 38:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 3:
            case 40:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;

            case 6:
            case 37:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
            case 7:
            case 36:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                innerR = a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2));
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;


            case 8:
            case 34:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 9:
            case 33:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g() - bounds.i(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 10:
            case 35:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                path.a(bounds, 0.0f);

                break;

            case 11:
            case 32:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;
            case 12:
            case 31:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b()) * 72.0f, (bounds.d().c() + bounds.i()) * 72.0f);
                path.a(new com.aspose.diagram.b.a.b.t(bounds.f() - bounds.h(), bounds.g(), bounds.h() * 2, bounds.i() * 2), 0.0f);

                break;

            default:

                p0 = new com.aspose.diagram.b.a.b.x4((bounds.d().b() + bounds.h() / 2) * 72.0f, (bounds.d().c() + bounds.i() / 2) * 72.0f);
                innerR = a(bounds);
                path.a(new com.aspose.diagram.a.d.a4d(innerR));

                break;
        }

        com.aspose.diagram.a.d.x7s geometryList = new com.aspose.diagram.a.d.x7s();
        geometryList.a((com.aspose.diagram.a.d.v1) path);
        com.aspose.diagram.a.d.a_ pt = new com.aspose.diagram.a.d.a_(geometryList, p0);
        pt.a(fillPaint);
        pt.a(bounds);


        // The stop handling below matches c exactly. Without gradient data it makes two plain
        // stops; otherwise it keeps stops at their stored positions.
        if (useMaster || fillStyle.r() == null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> l = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();
            l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
            l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
            pt.a(new com.aspose.diagram.a.d.d5[l.size()]);

            for (int i = 0; i < l.size(); i++) {
                pt.b()[i] = l.get(i);
            }

        } else if (fillStyle.r() != null) {
            java.util.ArrayList<com.aspose.diagram.a.d.d5> list = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();

            if (fillStyle.r().getGradientStops().a() > 1) {
                com.aspose.diagram.a.d.p5 center = new com.aspose.diagram.a.d.p5(0, 0, 0);

                for (GradientStop gradientStop : fillStyle.r().getGradientStops()) {

                    if (!gradientStop.getColor().isDefault() && !gradientStop.getColor().isThemed() && !gradientStop.getPosition().isDefault()) {
                        if (gradientStop.getColor().getValue().indexOf("#") != -1) {
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a(gradientStop.getColor().getValue())));
                        } else if (com.aspose.diagram.a.d.l3b.d(gradientStop.getColor().getValue())) {
                            center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(c4i.a(gradientStop.getColor().getValue(), shapeView.H().getDiagram().getColors())));
                        }
                        list.add(new com.aspose.diagram.a.d.d5(center, (float) (gradientStop.getPosition().getValue())));
                    }

                }

                pt.a(new com.aspose.diagram.a.d.d5[list.size()]);

                for (int i = 0; i < list.size(); i++) {
                    pt.b()[i] = list.get(i);
                }

            }
        }
        return pt;
    }

    /// <summary> Applies the gradient stops to the fill paint. </summary>
    private static void a(com.aspose.diagram.a.d.z2 fillPaint, a77 fillStyle, v3w shapeView, com.aspose.diagram.a.d.p5 start, com.aspose.diagram.a.d.p5 end) {
        // Set once a kept stop sits exactly at position 1. Later stops still update center but are
        // not added.
        boolean done = false;
        java.util.ArrayList<com.aspose.diagram.a.d.d5> l = new java.util.ArrayList<com.aspose.diagram.a.d.d5>();

        // There are three cases: a gradient record with more than one stop, a record with at most
        // one stop, and no record, where the pattern code picks the stops.
        if (fillStyle.r() != null) {

            if (fillStyle.r().getGradientStops().a() > 1) {
                com.aspose.diagram.a.d.p5 center = new com.aspose.diagram.a.d.p5(0, 0, 0);

                for (GradientStop gradientStop : fillStyle.r().getGradientStops()) {
                    // Themed colors are not skipped here, unlike in the path builders. A color
                    // that neither holds '#' nor passes l3b.d keeps the previous color. A position
                    // equal to -Double.MAX_VALUE also drops the stop.
                    if (gradientStop.getColor().isDefault() || gradientStop.getPosition().isDefault() || gradientStop.getPosition().getValue() == -Double.MAX_VALUE) {
                        continue;
                    }

                    if (gradientStop.getColor().getValue().indexOf("#") != -1) {
                        Color c = com.aspose.diagram.b.a.b.b_2.a(gradientStop.getColor().getValue());
                        center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(c));

                    } else if (com.aspose.diagram.a.d.l3b.d(gradientStop.getColor().getValue())) {
                        center = new com.aspose.diagram.a.d.p5(255 - (int) (gradientStop.getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(c4i.a(gradientStop.getColor().getValue(), shapeView.H().getDiagram().getColors())));
                    }

                    com.aspose.diagram.a.d.d5 entry = new com.aspose.diagram.a.d.d5(center, (float) (gradientStop.getPosition().getValue()));

                    // When the first kept stop is past 0, its color is also placed at 0, so the
                    // gradient starts at the edge. A first stop at 0.2 yields stops at 0 and 0.2
                    // with the same color.
                    if (l.size() == 0 && gradientStop.getPosition().getValue() > 0) {
                        l.add(new com.aspose.diagram.a.d.d5(center, 0.0f));
                    }

                    // stops after the one at position 1 are skipped
                    if (done) {
                        continue;
                    }


                    l.add(entry);

                    // Only an exact 1 ends the list; a stop at 0.9999 does not.
                    if (gradientStop.getPosition().getValue() == 1) {
                        done = true;
                    }
                }

                // A list ending below 1 is closed with the last kept color at 1, so stops at 0 and
                // 0.6 gain a third at 1. After an exact 1, nothing is added.
                if (l.size() > 0 && l.get(l.size() - 1).b() < 1) {
                    l.add(new com.aspose.diagram.a.d.d5(center, 1.0f));
                }

                // Three things must hold: the shape or its master has o().j() equal to 102,
                // gradients are enabled with value 2, and fillPaint.m() is within 0.00001 of 90.
                // Then fillPaint.a gets a(250.0), which is 290.
                if (((shapeView.H().o() != null && shapeView.H().o().j().getValue() == 102) || (shapeView.H().getMasterShape() != null && shapeView.H().getMasterShape().o() != null && shapeView.H().getMasterShape().o().j().getValue() == 102)) && shapeView.H().getFill().getGradientFill().getGradientEnabled().getValue() == 2 && Math.abs(fillPaint.m() - 90) < 0.00001) {
                    fillPaint.a(a(250.0));
                }

            } else {
                // Under the same 102 and value 2 condition but with at most one stop, a fixed
                // four-stop gradient is set. Its stops sit at 0, 0.48, 0.82 and 1 with fixed
                // colors, and each alpha comes from the transparency of stops 0 to 3 in turn.
                if (((shapeView.H().o() != null && shapeView.H().o().j().getValue() == 102) || (shapeView.H().getMasterShape() != null && shapeView.H().getMasterShape().o() != null && shapeView.H().getMasterShape().o().j().getValue() == 102)) && shapeView.H().getFill().getGradientFill().getGradientEnabled().getValue() == 2) {

                    fillPaint.a(new com.aspose.diagram.a.d.d5[4]);
                    // Here fillPaint.a receives the o() color and fillPaint.b the n() color.
                    fillPaint.a(com.aspose.diagram.a.d.p5.a(fillStyle.o()));
                    fillPaint.b(com.aspose.diagram.a.d.p5.a(fillStyle.n()));

                    fillPaint.b()[0] = new com.aspose.diagram.a.d.d5(new com.aspose.diagram.a.d.p5(255 - (int) (fillStyle.r().getGradientStops().get(0).getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a("#3b64ac"))), 0.0f);
                    fillPaint.b()[1] = new com.aspose.diagram.a.d.d5(new com.aspose.diagram.a.d.p5(255 - (int) (fillStyle.r().getGradientStops().get(1).getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a("#3b64ac"))), 0.48f);
                    fillPaint.b()[2] = new com.aspose.diagram.a.d.d5(new com.aspose.diagram.a.d.p5(255 - (int) (fillStyle.r().getGradientStops().get(2).getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a("#4472c4"))), 0.82f);
                    fillPaint.b()[3] = new com.aspose.diagram.a.d.d5(new com.aspose.diagram.a.d.p5(255 - (int) (fillStyle.r().getGradientStops().get(3).getTransparency().getValue() * 255), com.aspose.diagram.a.d.p5.a(com.aspose.diagram.b.a.b.b_2.a("#4472c4"))), 1.0f);

                    fillPaint.a(a(250.0));
                    // Returning here keeps the final copy of the list, which is empty in this
                    // case, from replacing the four stops.
                    return;
                } else if (fillStyle.r().getGradientStops().a() == 1) {
                    l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
                    l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
                }
            }

        } else {
            // Without gradient data, codes 26 and 29 mirror the end color around a start color at
            // 0.5, as the presets do. Every other code gets the start color at 0 and the end color
            // at 1.
            if (fillStyle.m() == 29 || fillStyle.m() == 26) {
                l.add(new com.aspose.diagram.a.d.d5(end, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(start, 0.5f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
            } else {
                l.add(new com.aspose.diagram.a.d.d5(start, 0.0f));
                l.add(new com.aspose.diagram.a.d.d5(end, 1.0f));
            }
        }

        // The new array replaces any stops the paint held.
        fillPaint.a(new com.aspose.diagram.a.d.d5[l.size()]);

        for (int i = 0; i < l.size(); i++) {
            fillPaint.b()[i] = l.get(i);
        }
    }

    /// <summary> Applies the angle of the fill pattern to the fill paint, unless the gradient has its own angle. </summary>
    private static void a(com.aspose.diagram.a.d.z2 fillPaint, a77 fillStyle) {
        int diectionCode = fillStyle.m();
        com.aspose.diagram.b.a.b.t rect = fillStyle.p();

        // Nothing is done when a gradient record exists, its enabled value is 2 and its angle is
        // non-zero, which leaves any angle set by b in place. A null record, another enabled value
        // or a zero angle lets the pattern code decide.
        if (!(fillStyle.r() == null || fillStyle.r().getGradientEnabled().getValue() != 2 || fillStyle.r().getGradientAngle().getValue() == 0)) {
            return;
        }

        // Codes 25 to 30, 35 and 40 pass a fixed value to fillPaint.a. Codes 31 to 34 and 36 to 39
        // square the bounds and rotate o() about the middle of the squared size. Other codes
        // change nothing.
        switch (diectionCode) {
            case 25:
                fillPaint.a(180.0);
                break;

            case 26:
                fillPaint.a(0.0);
                break;
            case 27:
                fillPaint.a(0.0);
                break;
            case 28:
                fillPaint.a(90.0);
                break;
            case 29:
                fillPaint.a(270.0);
                break;
            case 30:
                fillPaint.a(270.0);
                break;

            case 31:
            case 36: {
                // a(z2) runs first because it resizes e(), so the center below is read from the
                // squared bounds. Example: a 3 by 4 rectangle gives an angle of about 53.13, a 5
                // by 5 square, a center at 2.5, 2.5 and a rotation of -53.13.
                float angle = a(fillPaint);
                com.aspose.diagram.b.a.b.x4 center = new com.aspose.diagram.b.a.b.x4((float) (fillPaint.e().h() / 2.0f), (float) (fillPaint.e().i() / 2.0f));
                fillPaint.o().a((-angle), center);
                break;
            }

            case 32:
            case 37: {
                float angle = a(fillPaint);
                com.aspose.diagram.b.a.b.x4 center = new com.aspose.diagram.b.a.b.x4((float) (fillPaint.e().h() / 2.0f), (float) (fillPaint.e().i() / 2.0f));
                // For codes 32 and 37 the rotation is the angle plus 180, about 233.13 for the 3
                // by 4 example.
                fillPaint.o().a(angle + 180, center);
                break;
            }

            case 33:
            case 38: {
                float angle = a(fillPaint);
                com.aspose.diagram.b.a.b.x4 center = new com.aspose.diagram.b.a.b.x4((float) (fillPaint.e().h() / 2.0f), (float) (fillPaint.e().i() / 2.0f));
                // For codes 33 and 38 the diagonal angle is used as it is, about 53.13 in the
                // example.
                fillPaint.o().a(angle, center);
                break;
            }

            case 34:
            case 39: {
                float angle = a(fillPaint);
                com.aspose.diagram.b.a.b.x4 center = new com.aspose.diagram.b.a.b.x4((float) (fillPaint.e().h() / 2.0f), (float) (fillPaint.e().i() / 2.0f));
                // For codes 34 and 39 the rotation is 180 minus the angle, about 126.87 in the
                // example.
                fillPaint.o().a((180 - angle), center);
                break;
            }

            case 35:
            case 40:
                fillPaint.a(90.0);
                break;

            default:
                break;
        }

    }

    /// <summary> Grows the paint bounds to a square with the side of their diagonal, moves the transform back by half the growth and returns the diagonal's angle in degrees. </summary>
    private static float a(com.aspose.diagram.a.d.z2 fillPaint) {
        // wh is the length of the diagonal; a 3 by 4 rectangle gives 5.
        float wh = (float) Math.sqrt(fillPaint.e().h() * fillPaint.e().h() + fillPaint.e().i() * fillPaint.e().i());
        // This is the angle between the diagonal and the width side: acos(3 / 5) is about 0.9273,
        // which p9.b turns into about 53.13. With zero width and height, wh is 0 and the division
        // yields NaN.
        float angle = (float) com.aspose.diagram.a.d.p9.b((float) Math.acos(fillPaint.e().h() / wh));

        // Each offset is half the growth on its axis and must be read before b(z2) changes e().
        // For 3 by 4 they are 1 and 0.5.
        float offsetX = (wh - fillPaint.e().h()) / 2;
        float offsetY = (wh - fillPaint.e().i()) / 2;
        b(fillPaint);
        // The transform is moved by minus those offsets, -1 and -0.5 in the example.
        fillPaint.o().b((float) (-offsetX), (float) (-offsetY));
        return angle;
    }

    /// <summary> Applies the gradient offsets of the fill pattern to the fill paint. </summary>
    private static void a(com.aspose.diagram.a.d.z2 paint, int type) {

        // Each code sets two arrays of equal length: nine entries for 26 and 29, eleven for the
        // others. The first array goes to paint.b and the second, rising from 0 to 1, to paint.a.
        switch (type) {
            case 26:
            case 29:
                // The first array falls from 1 to 0 at its middle entry and rises back, matching
                // the mirrored three-stop gradients of codes 26 and 29.
                paint.b(new float[]{1.0f, 0.6f, 0.4f, 0.2f, 0.0f, 0.2f, 0.4f, 0.6f, 1.0f});
                paint.a(new float[]{0.0f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 1.0f});
                break;
            case 31:
            case 32:
            case 33:
            case 34:
                paint.b(new float[]{0.0f, 0.1f, 0.23f, 0.35f, 0.46f, 0.57f, 0.68f, 0.79f, 0.85f, 0.95f, 1.0f});
                paint.a(new float[]{0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;
            case 35:
            case 40:
                paint.b(new float[]{1.0f, 0.85f, 0.65f, 0.45f, 0.2f, 0.08f, 0.2f, 0.45f, 0.65f, 0.85f, 1.0f});
                paint.a(new float[]{0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;

            case 36:
            case 37:
            case 38:
            case 39:
                // For codes 36 to 39 the first array reaches 1 at its eighth entry and stays
                // there.
                paint.b(new float[]{0f, 0.15f, 0.3f, 0.45f, 0.55f, 0.70f, 0.85f, 1f, 1f, 1f, 1f});
                paint.a(new float[]{0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;

            default:
                // Every other code, including 25, 27, 28 and 30, clears both arrays with null.
                paint.b((float[]) null);
                paint.a((float[]) null);
                break;
        }
    }

    /// <summary> Sets the paint bounds to a square with the side of their diagonal, keeping the location. </summary>
    private static void b(com.aspose.diagram.a.d.z2 fillPaint) {
        // The location d() is kept and both sides become the diagonal, so 3 by 4 becomes 5 by 5.
        fillPaint.a(new com.aspose.diagram.b.a.b.t(fillPaint.e().d(),
                new com.aspose.diagram.b.a.b.i_1((float) Math.sqrt(fillPaint.e().h() * fillPaint.e().h() + fillPaint.e().i() * fillPaint.e().i()),
                (float) Math.sqrt(fillPaint.e().h() * fillPaint.e().h() + fillPaint.e().i() * fillPaint.e().i()))));
    }

}
