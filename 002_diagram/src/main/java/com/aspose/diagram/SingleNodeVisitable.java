/*
 * Single-element IntRange that pushes itself onto the formula stack when visited.
 */
package com.aspose.diagram;

class SingleNodeVisitable extends IntRange
{
	public SingleNodeVisitable()
	{
		super(1);
	}

	@Override
	public void accept(ExpressionItemCollection location, FormulaStack stack)
	{
		stack.push(this);
	}

}
