package com.aspose.diagram;

/**
 * Represents a numeric division operator.
 */
class DivideOperator extends BinaryExpression {

    /**
     * Initializes a new operator instance.
     *
     * @param left  the dividend
     * @param right the divisor
     */
    public DivideOperator(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public double evaluate(VariableTable store, FormulaArgs args) {
        // The left side is evaluated before the right. A zero divisor yields infinity or NaN under
        // double arithmetic and never throws.
        return left.evaluate(store, args) / right.evaluate(store, args);
    }


    @Override
    public String getSymbol() {
        return ("/");
    }
}
