/*
 * Holds an immutable result that is either one number or an x/y pair; isPair tells which fields
 * carry it, and the unused fields stay zero.
 */
package com.aspose.diagram;

/**
 * A value of FormulaEvaluator: a scalar (single) or a point (x, y).
 */
final class DimensionValue {
    public final boolean isPair;
    public final double single;
    public final double x;
    public final double y;

    private DimensionValue(boolean isPair, double single, double x, double y) {
        this.isPair = isPair;
        this.single = single;
        this.x = x;
        this.y = y;
    }

    /**
     * Builds a scalar, so isPair is false and x and y are 0.
     */
    public static DimensionValue of(double value) {
        return new DimensionValue(false, value, 0, 0);
    }

    public static DimensionValue ofPair(double x, double y) {
        return new DimensionValue(true, 0, x, y);
    }
}
