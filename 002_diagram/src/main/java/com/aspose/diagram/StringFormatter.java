package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

/**
 * The header/footer code &d: the revision timestamp as a short date.
 */
class StringFormatter implements LabelProvider {
    @Override
    public String format(NamedRevision revision) {
        return IntFormatter.formatShortDate(revision.getTimestamp());
    }
}
