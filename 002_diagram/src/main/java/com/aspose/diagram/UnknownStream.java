/*
 * Shape node built from a record and a byte array, with its content prepared during construction;
 * toString reports the flags and type from its shape data.
 */
package com.aspose.diagram;

class UnknownStream extends ShapeNode
{
    UnknownStream(final BiffRecord biffRecord, final byte[] array) throws Exception {
        super(biffRecord, array);
        getContent().prepare();
    }
    
    @Override
    public String toString() {
        return com.aspose.diagram.CharRepeater.format("Unknown stream: format={0}, type={1}.", new Object[] { Short.valueOf(this.getShapeData().getFlags()), Integer.valueOf(this.getShapeData().getType()) });
    }
}
