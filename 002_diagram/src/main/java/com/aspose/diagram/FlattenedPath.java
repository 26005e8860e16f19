/*
 * Holds one fixed list of ListHolder items together with a mutable amount.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class FlattenedPath
{        
    public final ArrayList<ListHolder> items;
    
    public double amount;
    
    public FlattenedPath()
    {
        items = new ArrayList<ListHolder>();
    }
}
