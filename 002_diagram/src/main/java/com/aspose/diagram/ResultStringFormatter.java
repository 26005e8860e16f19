/*
 * A LabelProvider that labels a NamedRevision with its timestamp, turned into text by
 * IntFormatter.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;

class ResultStringFormatter implements LabelProvider
{
    @Override
    public String format(NamedRevision v)
    {
        return IntFormatter.toText(v.getTimestamp());
    }
}
