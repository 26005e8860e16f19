/*
 * Evaluates weighted spline points. evaluate checks the control index range, fills weights either
 * from weightSource or with 1.0, and returns without changing the result if the check or the
 * weights fail; otherwise it defers to the base evaluation. evaluateBasis blends each coordinate
 * of the control points by basis value times weight, then divides by the sum of those products.
 */
package com.aspose.diagram;

class WeightedSolver extends BSplineEvaluator {
    // Member Variables
    private double[] weights = {};
    private double[] scratch = {};

    /**
     * The default source holds three 1.0 weights, so while weighting is on, evaluate goes on only
     * for three control points unless another source is set.
     */
    private DoubleList weightSource = new DoubleList(new double[]{1.0, 1.0, 1.0}, 3);
    private boolean useWeights = true;


    // Methods
    public WeightedSolver(PointList points, DomainSpec form) {
        super(points, form);
    }


    // Weighted basis sum of the control points, normalized by the total weight.
    @Override
    public void evaluateBasis(double[] evals) {
        int i;

        int n = evals.length - 1;
        // The last slot carries the parameter t in, and the n slots before it receive the
        // coordinates; for a length-3 array, t is read from index 2 and the results go to indexes
        // 0 and 1.
        double t = evals[n];
        double s = 0;
        int count = secondary.count();
        for (i = 0; i < count; i++) {
            scratch[i] = basisValue(t, i) * weights[i];
            s += scratch[i];
        }

        // A zero sum is replaced by 1 so the division below never divides by zero.
        if (s == 0) s = 1;

        for (i = 0; i < n; i++) {
            double x = 0;

            // The index iterator is reset for each coordinate so every pass walks the same control
            // points in the same order as scratch.
            secondary.reset(0, 0);
            for (int j = 0; j < count; j++) x += scratch[j] * primary.getPoint(secondary.next()).getValues()[i];

            // Worked example: basis values 0.5 and 0.5 with weights 1 and 3 give scratch 0.5 and
            // 1.5 and s = 2; for coordinates 0 and 4 the result is (0 + 6) / 2 = 3.
            evals[i] = x / s;
        }
    }

    public void setWeightSource(DoubleList weightSource) {
        this.weightSource = weightSource;
    }

    public void setUseWeights(boolean useWeights) {
        this.useWeights = useWeights;
    }

    @Override
    public void evaluate(ValueDefaults result) {
        // If the range cannot be set, the method returns early and the result is left unchanged.
        if (!secondary.setRange(0, primary.size())) return;

        int count = secondary.count();
        if (scratch.length < count) {
            // Both arrays are grown together, to twice the count, so their indexes stay aligned;
            // they are only ever enlarged, never shrunk.
            scratch = new double[count * 2];
            weights = new double[count * 2];
        }

        if (useWeights) {
            // A count mismatch, or any negative weight, returns before super.evaluate, so the
            // result is not computed.
            if (weightSource.getCount() != count) return;
            for (int i = 0; i < count; i++) {
                weights[i] = weightSource.get(i);
                if (weights[i] < 0) return;
            }
        } else {
            for (int i = 0; i < count; i++) weights[i] = 1.0;
        }

        super.evaluate(result);
    }
}
