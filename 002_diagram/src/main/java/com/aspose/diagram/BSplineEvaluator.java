/*
 * Evaluates a B-spline whose control points sit in the inherited primary list and are reached
 * through the indices that secondary yields. evaluate builds a knot vector in one of three modes,
 * adds the point at the start parameter and hands the parameter range to CurveSampler.
 * evaluateBasis turns a parameter into a point by summing control points weighted by basisValue.
 * The knot vector and the two path arrays are static and shared by every instance, so basisValue
 * relies on an earlier evaluate having filled them.
 */
package com.aspose.diagram;

class BSplineEvaluator extends CurveSegment {
    /**
     * Scratch arrays for basisValue's path enumeration; evaluate regrows both to twice order when
     * they are shorter than order.
     */
    private static int[] spanCounts = new int[0];
    private static int[] spanIndices = new int[0];
    /**
     * Regrown to twice the needed length when too short, so later curves with up to that many
     * knots reuse it.
     */
    private static double knotVector[] = new double[0];

    /**
     * Read only when knotMode is 2; the default eight knots match four control points at order 4.
     */
    private DoubleList Knots = new DoubleList(new double[] { 0, 0, 0, 0, 1, 1, 1, 1 }, 8);
    /**
     * Kept as the range when no mode replaces it, as with knotMode 2 or an unclamped mode 1.
     */
    private double minParam = 0;
    private double maxParam = 1;
    private int degree = 1;
    private int order = 4;
    /**
     * 0 builds clamped uniform knots, 1 builds evenly spaced knots over [0,1], 2 copies Knots.
     */
    private int knotMode = 0;
    private boolean clamped = true;

    public BSplineEvaluator(PointList coords, DomainSpec deletions) {
        super(coords, deletions);
    }

    @Override
    public void evaluateBasis(double[] point) {

        // The parameter t arrives in the last slot and every other slot gets the weighted
        // coordinates added with +=, so those slots must start at zero; secondary.reset(0, 0)
        // comes before next() hands out each control point's primary index.
        int N = point.length - 1;
        double t = point[N];
        int nControl = secondary.count();
        secondary.reset(0, 0);

        for (int i = 0; i < nControl; i++) {
            double coeff = basisValue(t, i);
            double[] coords = primary.getPoint(secondary.next()).getValues();
            for (int k = 0; k < N; k++) {
                point[k] += coords[k] * coeff;
            }
        }
    }

    @Override
    public int getDegree() {
        return degree;
    }

    /**
     * Stores one above its argument, so setOrder(3) gives order 4.
     */
    public void setOrder(int order) {
        this.order = order + 1;
    }

    public void setKnots(DoubleList value) {
        this.Knots = value;
    }

    public void setKnotMode(int value) {
        this.knotMode = value;
    }

    // Builds the knot vector, evaluates the curve at its start parameter and hands the result to the output.
    public void evaluate(ValueDefaults point) {
        // Returns with no output when secondary rejects the range over all primary points.
        if (!secondary.setRange(0, primary.size())) {
            return;
        }
        int controlPoints = secondary.count();
        // Needs at least order control points, for example four at order 4.
        if (controlPoints - order < 0) {
            return;
        }

        // Number of knots: control points plus order
        int nKnots = controlPoints + order;

        // Create a vector to store the knots
        if (knotVector.length < nKnots) {
            knotVector = new double[2 * nKnots];
        }

        double tBegin = minParam;
        double tEnd = maxParam;

        if (knotMode == 2) {
            if (Knots.size() != nKnots) {
                return;
            }

            knotVector[0] = Knots.get(0);
            for (int iy = 1; iy < nKnots; ++iy) {
                knotVector[iy] = Knots.get(iy);
                // A drop in the knots ends evaluation only when it is at least 1e-10; a smaller
                // drop is accepted as rounding.
                if (knotVector[iy] < knotVector[iy - 1]
                        && Math.abs(knotVector[iy] - knotVector[iy - 1]) >= 0.0000000001) {
                    return;
                }
            }

        } else if (knotMode == 1) {
            double d = 1.0 / (nKnots - 1);

            for (int iy = 0; iy < nKnots; ++iy) {
                knotVector[iy] = iy * d;
            }
            if (clamped) {
                // With 5 control points and order 4 there are 9 knots and d = 0.125, so the range
                // shrinks to 0.375..0.625, where a full set of order spans is in play.
                tBegin = (order - 1) * d;
                tEnd = 1 - (order - 1) * d;
            }

        } else if (knotMode == 0) {
            // With 5 control points and order 4, d = 0.5 and the knots are 0,0,0,0,0.5,1,1,1,1.
            double d = 1.0 / (controlPoints - order + 1);

            // Create the "end-condition" of repeated knots
            int b = 0;
            for (int iy = 0; iy < order; ++iy) {
                knotVector[b++] = 0.0;
            }

            // Create the evenly spaced interior knots
            for (int iy = 1; iy <= controlPoints - order; ++iy) {
                knotVector[b++] = iy * d;
            }

            // create the "end-condition" of repeated knots
            for (int iy = 0; iy < order; ++iy) {
                knotVector[b++] = 1.0;
            }

            if (clamped) {
                tBegin = 0;
                tEnd = 1;
            }

        }

        if (spanCounts.length < order) {
            spanCounts = new int[2 * order];
            spanIndices = new int[2 * order];
        }
        // The extra slot carries the parameter that evaluateBasis reads; the new array starts at
        // zero, as the accumulation needs.
        double[] evaluation = new double[point.getDimension() + 1];
        evaluation[point.getDimension()] = tBegin;
        evaluateBasis(evaluation);
        point.addPoint(evaluation);
        CurveSampler.sample(this, tBegin, tEnd, point);
    }

    // Evaluates a B-spline basis function; returns after the first knot span that contains t.
    protected double basisValue(double t, int k) {
        // Stays 0 when no non-empty span among k through k + order - 1 contains t.
        double accum = 0.0;
        for (int matrixLoop = 0; matrixLoop < order; ++matrixLoop) {
            int bottom = k + matrixLoop;
            double lower = knotVector[bottom];
            double upper = knotVector[(bottom + 1)];
            // The interval is closed, so a t that sits on an interior knot matches the lower span
            // first; zero-width spans from repeated knots are skipped.
            if (t >= lower && t <= upper && lower != upper) {
                int firstRow = order - 2;

                // Reset the path counters
                int max = order - matrixLoop - 1;
                do {
                    spanCounts[max] = 0;
                } while (--max >= 0);

                // Each term of the sum is one path through the recurrence triangle; spanIndices
                // lists the rows that take the falling factor, starting as 0..matrixLoop-1 with a
                // sentinel after them.
                if (matrixLoop > 0) {
                    max = 0;
                    do {
                        spanIndices[max] = max;
                    } while (++max < matrixLoop);
                    spanIndices[matrixLoop] = Integer.MAX_VALUE;

                } else {
                    // With the span at offset 0 a single path exists, made only of rising factors;
                    // after one product spanIndices[0] passes firstRow and the method returns.
                    spanIndices[0] = firstRow;
                    spanIndices[1] = order;
                }

                int i = 0;
                while (true) {
                    if (spanIndices[i] < spanIndices[(i + 1)] - 1) {
                        double numer = 1.0;

                        // Calculate the multiplication
                        int bottomIndex = 0;
                        int leftIndex = firstRow - matrixLoop;
                        int rightIndex = matrixLoop - 1;
                        int span = order;
                        // Works down the rows, taking (upper - t) ratios on the rows listed in
                        // spanIndices and (t - lower) ratios elsewhere, while span narrows by one
                        // each row.
                        for (int valLoop = firstRow; valLoop >= 0; --valLoop) {
                            if (rightIndex >= 0 && spanIndices[rightIndex] == valLoop) {
                                int knot = k + bottomIndex;
                                double upperKnot = knotVector[knot + span];
                                numer *= (upperKnot - t) / (upperKnot - knotVector[knot + 1]);
                                ++bottomIndex;
                                --rightIndex;
                            } else {
                                int knot = k + spanCounts[leftIndex];
                                double lowerKnot = knotVector[knot];
                                numer *= (t - lowerKnot) / (knotVector[knot + span - 1] - lowerKnot);
                                --leftIndex;
                            }
                            --span;
                        }

                        // Advances spanCounts like an odometer, with a digit that overflows past
                        // matrixLoop carrying upward and the lower digits then copied from it.
                        if (matrixLoop > 0) {
                            int resetIndex = 0;
                            boolean shouldReset = false;
                            while (true) {
                                ++spanCounts[resetIndex];
                                if (spanCounts[resetIndex] <= matrixLoop) {
                                    break;
                                }
                                ++resetIndex;
                                shouldReset = true;
                            }

                            if (shouldReset) {
                                for (int j = resetIndex - 1; j >= 0; --j) {
                                    spanCounts[j] = spanCounts[resetIndex];
                                }
                            }
                        }

                        accum += numer;

                        // Bump the row forward
                        ++spanIndices[i];
                        // Once the leading row index passes firstRow every combination has been
                        // summed.
                        if (spanIndices[i] > firstRow) {
                            return accum;
                        }
                        for (max = 0; max < i; ++max) {
                            spanIndices[max] = max;
                        }
                        i = 0;
                    } else {
                        ++i;
                    }
                }
            }
        }
        return accum;
    }

}
