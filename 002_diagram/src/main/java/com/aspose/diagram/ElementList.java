/*
 * An untyped ArrayList in which every indexed read, including plain get, goes through getElement's
 * cast to ListEntry.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.TypeCast;
import java.util.ArrayList;

class ElementList extends ArrayList {
    // Methods
    public ListEntry getElement(int index) {
        return TypeCast.as(super.get(index), ListEntry.class);
    }

    @Override
    public Object get(int index) {
        return this.getElement(index);
    }
}
