/*
 * A shape node for a string stream; its content is prepared as soon as it is built, and toString
 * reports the shape data's flags and type.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class StringStreamRecord extends ShapeNode {

    StringStreamRecord(BiffRecord parentRecord, byte[] data) throws Exception {
        super(parentRecord, data);
        getContent().prepare();
    }

    @Override
    public String toString() {
        return CharRepeater.format("String stream: format={0}, type={1}.",
                new Object[]{Short.valueOf(getShapeData().getFlags()), Integer.valueOf(getShapeData().getType())});
    }
}
