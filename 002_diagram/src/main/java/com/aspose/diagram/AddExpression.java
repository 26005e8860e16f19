/*
 * Binary node that adds its operands: evaluate runs the left side, then the right side, with the
 * same variables and arguments, and returns their sum.
 */
package com.aspose.diagram;

class AddExpression extends BinaryExpression {
    public AddExpression(Expression left, Expression right) {
        super(left, right);
    }

    @Override
    public double evaluate(VariableTable variables, FormulaArgs args) {
        return left.evaluate(variables, args) + right.evaluate(variables, args);
    }

    @Override
    public String getSymbol() {
        return "+";
    }
}
