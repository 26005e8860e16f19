/*
 * Collection of ShapeGroup items. add(Object) casts its argument to ShapeGroup and returns the new
 * item's zero-based index.
 */
package com.aspose.diagram;

class ShapeGroupCollection extends Collection {
    public ShapeGroupCollection() {
    }

    public int addItem(ShapeGroup s) {
        getInnerList().add(s);
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object o) {
        return addItem((ShapeGroup)o);
    }
}
