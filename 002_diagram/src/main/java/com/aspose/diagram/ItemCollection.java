package com.aspose.diagram;

/**
 * Typed collection of Point2D2 items; it adds nothing to the base Collection.
 */
class ItemCollection extends Collection<Point2D2> {
    public ItemCollection() {
        super();
    }
}
