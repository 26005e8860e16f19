package com.aspose.diagram;

/**
 * Rows of a data record set, in document order.
 */
class RowCollection extends Collection<Row> {
}
