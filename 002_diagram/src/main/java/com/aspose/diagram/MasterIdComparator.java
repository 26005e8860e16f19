/*
 * Orders Master objects by ascending ID; when either cast to Master yields null, the pair compares
 * as equal.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.Comparers;
import com.aspose.diagram.runtime.system.TypeCast;

import java.util.Comparator;

class MasterIdComparator implements Comparator
{
    @Override
    public int compare(Object a, Object b)
    {
        int x = 0;
        Master left = TypeCast.castAs(a, Master.class);
        Master right = TypeCast.castAs(b, Master.class);

        if (left != null && right != null)
            x = Comparers.compare(left.getID(), right.getID());

        return x;
    }
}
