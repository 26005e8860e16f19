/*
 * Shared fallback values: an empty DateTime and an empty Color.
 */
package com.aspose.diagram;

class Defaults {
    static final DateTime DEFAULT_DATE = DateTime.EMPTY;
    static final Color DEFAULT_COLOR = Color.getEmpty();
}
