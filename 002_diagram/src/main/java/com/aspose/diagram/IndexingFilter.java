/*
 * An expression item that, when accepted, unwinds the operator stack down to the nearest
 * SingleNodeVisitable. Units popped on the way are added to the items, except GeomRowAcceptor
 * units, which are only counted. If a FunctionToken sits directly under the marker, it is given
 * the count plus one as its start and added as well.
 */
package com.aspose.diagram;

class IndexingFilter extends IntRange
{
    public IndexingFilter()
    {
        super(1);
    }

    @Override
    public void accept(ExpressionItemCollection items, FormulaStack ops_stack)
    {
        int index = 1;
        // The loop also stops on an empty stack when no SingleNodeVisitable is found, and the
        // marker itself is never added to the items.
        while (ops_stack.size() > 0)
        {
            IntRange unit = ops_stack.pop();

            if (unit instanceof SingleNodeVisitable)
            {
                // A FunctionToken directly below the marker gets the counted index as its
                // start; for example, two acceptors give start 3.
                if (ops_stack.size() > 0 && ops_stack.peek() instanceof FunctionToken)
                {
                    IntRange func = ops_stack.pop();
                    func.setStart(index);
                    items.addItem(func);
                }

                break;
            }
            else if (unit instanceof GeomRowAcceptor)
	        {
	            ++index;
		    }
            else
            {
                items.addItem(unit);
            }
        }
    }
}
