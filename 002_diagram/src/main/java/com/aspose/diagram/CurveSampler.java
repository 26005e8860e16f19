package com.aspose.diagram;

/**
 * Turns a curve into a polyline: the parameter range is halved until the middle of each piece lies
 * within the output's tolerance of the chord, at least a few times and at most 16 times deep.
 */
class CurveSampler {
    private static final int MIN_DEPTH = 3;
    private static final int MAX_DEPTH = 16;

    private CurveSampler() {
    }

    /**
     * Adds the points after the start point (which the caller has added) up to the end point.
     */
    static void sample(CurveSegment curve, double tBegin, double tEnd, ValueDefaults output) {
        int n = output.getDimension();
        double[] start = evaluate(curve, tBegin, n);
        double[] end = evaluate(curve, tEnd, n);
        split(curve, tBegin, start, tEnd, end, output, 0);
    }

    private static void split(CurveSegment curve, double t0, double[] p0, double t1, double[] p1, ValueDefaults output, int depth) {
        double tm = (t0 + t1) / 2;
        double[] pm = evaluate(curve, tm, output.getDimension());
        if (depth < MIN_DEPTH || (depth < MAX_DEPTH && distanceToChord(pm, p0, p1) > output.getTolerance())) {
            split(curve, t0, p0, tm, pm, output, depth + 1);
            split(curve, tm, pm, t1, p1, output, depth + 1);
        } else {
            output.addPoint(p1);
        }
    }

    private static double[] evaluate(CurveSegment curve, double t, int n) {
        double[] p = new double[n + 1];
        p[n] = t;
        curve.evaluateBasis(p);
        return p;
    }

    /**
     * The distance of p from the segment a-b, over the first two coordinates.
     */
    private static double distanceToChord(double[] p, double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        double length2 = dx * dx + dy * dy;
        double u = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / length2));
        double ex = a[0] + u * dx - p[0];
        double ey = a[1] + u * dy - p[1];
        return Math.sqrt(ex * ex + ey * ey);
    }
}
