package com.aspose.diagram;

/**
 * Typed collection of PointD items; it adds nothing to the base Collection.
 */
class ItemCollection extends Collection<PointD> {
    public ItemCollection() {
        super();
    }
}
