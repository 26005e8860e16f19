/*
 * Turns a NamedRevision into a display string.
 */
package com.aspose.diagram;

interface LabelProvider {
    String format(NamedRevision revision);
}
