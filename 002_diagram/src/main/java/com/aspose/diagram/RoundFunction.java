/*
 * Evaluates round(x) on the first argument only, returning values at or beyond ±Double.MAX_VALUE,
 * infinities included, unchanged instead of rounding them; isSingleArg is true only for 1.
 */
package com.aspose.diagram;

import com.aspose.diagram.MathHelper;

class RoundFunction implements ValueSource {
    
    public RoundFunction() {
    }

    @Override
    public double evaluate(double[] args, int count) {
        if (args[0] >= Double.MAX_VALUE || args[0] <= -Double.MAX_VALUE) return args[0];
        return MathHelper.round(args[0]);
    }

    @Override
    public boolean isSingleArg(int i) {
        return i == 1;
    }

    @Override
    public String toString() {
        return "round(x)";
    }
}
