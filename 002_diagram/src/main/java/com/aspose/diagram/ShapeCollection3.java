package com.aspose.diagram;

/**
 * Collection of {@link ShapeEntry} items.
 */
class ShapeCollection3 extends Collection<ShapeEntry> {
}
