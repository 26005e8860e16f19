/*
 * Formula node that evaluates both operands against the same table and arguments, returns left
 * minus right, and reports its symbol as "-".
 */
package com.aspose.diagram;

class SubtractFunction extends BinaryExpression
{
	public SubtractFunction(Expression left, Expression right)
	{
		super(left, right);
	}

	@Override
	public double evaluate(VariableTable table, FormulaArgs args)
	{
		return left.evaluate(table, args) - right.evaluate(table, args);
	}

	@Override
	public String getSymbol()
	{
		return "-";
	}
}
