/*
 * Holds a formula as a postfix list of IntRange items and evaluates it with a stack; subclasses
 * fill the list in load.
 */
package com.aspose.diagram;

import java.util.Iterator;

public abstract class FormulaCollection2
{
    private ExpressionItemCollection shapes = new ExpressionItemCollection();

    public ExpressionItemCollection getShapes()
    {
        return this.shapes;
    }

    public abstract void load() throws Exception;

    public boolean hasSingleFlag()
    {
        boolean flag = false;
        if (this.getShapes().getCount() == 1)
        {
            // True only when there is exactly one item and that item is empty; zero items or
            // several items give false.
            flag = ((IntRange) this.getShapes().get(0)).isEmpty();
        }
        return flag;
    }

    public SeriesData evaluateFormulas()
    {
        StateStack stack = new StateStack();
        SeriesData retval = new SeriesData(2);
        for (Iterator iterator = this.getShapes().iterator(); iterator.hasNext();)
        {
            IntRange item = (IntRange) iterator.next();
            // getStart is the item's argument count. Popping from the last slot down leaves
            // args[0] as the value pushed earliest: after a and b, a two-argument item gets [a,
            // b].
            SeriesData[] args = new SeriesData[item.getStart()];
            for (int i = item.getStart() - 1; i >= 0; --i)
            {
                args[i] = stack.pop();
            }
            stack.push(item.evaluate(args));
        }
        // If anything other than exactly one value is left, the fresh SeriesData(2) is returned
        // instead.
        if (stack.size() == 1)
        {
            retval = stack.pop();
        }
        return retval;
    }
}
