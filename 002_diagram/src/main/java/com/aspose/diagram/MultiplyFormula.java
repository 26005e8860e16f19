/*
 * Evaluates left, then right, with the same variables and arguments, returns their product, and
 * prints as "*".
 */
package com.aspose.diagram;

class MultiplyFormula extends BinaryExpression {

	public MultiplyFormula(Expression left, Expression right) {
		super(left, right);
	}

	public double evaluate(VariableTable vars, FormulaArgs args) {
		return left.evaluate(vars, args) * right.evaluate(vars, args);
	}

	public String getSymbol() {
		return "*";
	}
}
