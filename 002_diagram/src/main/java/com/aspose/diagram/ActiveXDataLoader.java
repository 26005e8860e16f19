package com.aspose.diagram;

/**
 * Loads the ActiveX control of a shape from the shape's foreign data, which holds the control's
 * OLE data as the file stored it.
 */
class ActiveXDataLoader {
    /**
     * Loads the control into the entry; a shape without foreign data leaves the entry's control
     * unset.
     */
    static void loadControl(ShapeActiveXData entry, Shape shape, Diagram doc) throws Exception {
        new ActiveXDataLoader().readControl(entry, shape, doc);
    }

    /**
     * The control keeps the data unchanged (its kind is not read from it), so saving gives the
     * same data back.
     */
    void readControl(ShapeActiveXData entry, Shape shape, Diagram doc) throws Exception {
        ForeignData foreignData = shape.getForeignData();
        byte[] data = foreignData == null ? null : foreignData.getObjectData();
        if (data != null) {
            entry.control = new UnknownControl(shape, data, -1);
        }
    }
}
