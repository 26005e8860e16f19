/*
 * Gives a revision's label as its timestamp formatted by IntFormatter.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class ValueFormatter implements LabelProvider {
    @Override
    public String format(NamedRevision revision) {
        return IntFormatter.format(revision.getTimestamp());
    }
}
