/*
 * Orders Page objects by comparing their IDs with Comparers.compare.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.internal.system.Comparers;

import java.util.Comparator;

class PageComparator implements Comparator
{

    @Override
    public int compare(Object o1, Object o2)
    {
        int result = 0;
        Page p1 = TypeCast.safeCast(o1, Page.class);
        Page p2 = TypeCast.safeCast(o2, Page.class);
        // If either argument does not cast to a Page, the two are treated as equal and 0 is
        // returned.
        if (p1 != null && p2 != null)
        {
            result = Comparers.compare(p1.getID(), p2.getID());
        }
        return result;
    }

}
