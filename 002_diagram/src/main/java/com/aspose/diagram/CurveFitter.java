package com.aspose.diagram;

class CurveFitter
{
    /**
     * Each knot becomes (k - first) / (last - first), so knots 0, 2, 4 become 0, 0.5, 1. Equal first
     * and last knots make the division give NaN or infinity.
     */
    public static TextIndexDefaults fitSpline(PointList points, DoubleList knots, DoubleList weights, int order)
    {
        double first = knots.get(0);
        int count = knots.size();
        double last = knots.get(count - 1);

        int index;
        for (index = 0; index < count; ++index)
        {
            knots.set((knots.get(index) - first) / (last - first), index);
        }

        // pad the knot vector with 1.0 up to points + order + 1 entries
        for (index = points.size() + order + 1; count < index; ++count)
        {
            knots.add(1.0D);
        }

        DomainSpec domain = new DomainSpec("0:n-1", points.size());
        WeightedSolver solver = new WeightedSolver(points, domain);
        solver.setOrder(order);
        solver.setKnotMode(2);
        solver.setKnots(knots);
        // A null weights vector turns weighting off instead of being passed to the solver.
        if (weights == null)
        {
            solver.setUseWeights(false);
        }
        else
        {
            solver.setWeightSource(weights);
        }

        TextIndexDefaults result = new TextIndexDefaults();
        result.setTolerance(0.01D);
        solver.evaluate(result);
        return result;
    }
}
