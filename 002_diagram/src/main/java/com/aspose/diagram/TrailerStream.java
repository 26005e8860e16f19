/*
 * A pointer stream that adds only a toString, which reports its shape data's flags and type
 * through CharRepeater.format placeholders {0} and {1}.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class TrailerStream extends PointerStream {
    TrailerStream(BiffRecord entry, byte[] planBytes,
            FormatReaderFactory factory) throws Exception {
        super(entry, planBytes, factory);
    }

    @Override
    public String toString() {
        return CharRepeater.format("Trailer stream: format={0}, type={1}.", new Object[] { getShapeData()
                .getFlags(), getShapeData().getType() });
    }
}
