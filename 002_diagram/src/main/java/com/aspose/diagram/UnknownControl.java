package com.aspose.diagram;

/**
 * An ActiveX control of a shape whose kind the library does not know: it keeps the control's
 * data as read from the shape's foreign data, and gives it back unchanged when saved.
 */
class UnknownControl extends ActiveXControl {
    private byte[] data;

    UnknownControl(Shape shape, byte[] data, int type) {
        super(shape, type);
        this.data = data;
    }

    @Override
    byte[] getData() {
        return data;
    }
}
