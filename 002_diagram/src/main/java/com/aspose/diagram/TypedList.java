/*
 * ArrayList whose get casts each stored element to IntPairWriter through TypeCast.cast before
 * returning it.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.TypeCast;

import java.util.ArrayList;

class TypedList extends ArrayList {
    public IntPairWriter getElement(int index) {
        return TypeCast.cast(super.get(index), IntPairWriter.class);
    }

    @Override
    public Object get(int index) {
        return getElement(index);
    }
}
