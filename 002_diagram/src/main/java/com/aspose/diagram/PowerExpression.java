/*
 * Expression node that raises the left operand's value to the power of the right's with Math.pow,
 * shown with the ^ symbol.
 */
package com.aspose.diagram;

class PowerExpression extends BinaryExpression
{
	public PowerExpression(Expression left, Expression right)
	{
		super(left, right);
	}

	@Override
	public double evaluate(VariableTable variables, FormulaArgs args)
	{
		return Math.pow(this.left.evaluate(variables, args), this.right.evaluate(variables, args));

	}

	@Override
	public String getSymbol()
	{
		return "^";
	}
}
