/*
 * Holds the two operand subtrees of a two-operand expression node and keeps each child's parent
 * link pointing at this node; subclasses supply evaluation and the operator text from getSymbol.
 */
package com.aspose.diagram;

abstract class BinaryExpression extends Expression
{
	protected Expression left = null;

	protected Expression right = null;

	public BinaryExpression(Expression left, Expression right)
	{
		this.setLeft(left);
		this.setRight(right);
	}

	public void setLeft(Expression e)
	{
		checkChild(e);

		// Detaches the replaced child so it no longer reports this node as its parent.
		if (this.left != null)
			this.left.setParent(null);

		e.setParent(this);
		this.left = e;
	}

	public void setRight(Expression e)
	{
		checkChild(e);

		if (this.right != null)
			this.right.setParent(null);

		e.setParent(this);
		this.right = e;
	}

	public Expression getLeft()
	{
		return this.left;
	}

	public Expression getRight()
	{
		return this.right;
	}

	public abstract String getSymbol();
}
