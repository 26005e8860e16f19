package com.aspose.diagram;

import com.aspose.diagram.pdf.TextFont;

/**
 * An ActiveX control on a shape: its kind, its properties and the OLE data it is stored as.
 */
public class ActiveXControl {
    private final Shape shape;
    private byte[] data;
    private TextFont font;

    /**
     * Read and written by the control writer: the kind (0 to 10), the class id of the control's
     * storage, its properties and the bits of the properties that are set.
     */
    int type;
    byte[] classId = new byte[16];
    SettingsBase properties;
    int propertyMask;

    ActiveXControl(Shape shape, int type) {
        this.shape = shape;
        this.type = type;
        this.properties = new SettingsBase();
    }

    /**
     * Gets the kind of the control.
     */
    public int getType() {
        return type;
    }

    /**
     * The font the writer writes; a control that has none gets the renderers' default family with
     * no size and no style bits, so only the family name is written.
     */
    TextFont getFont() {
        if (font == null) {
            font = FontConfigContext.getDefaultMetrics().createMetrics("Arial", 0, 0);
        }
        return font;
    }

    /**
     * True when the property with the bit number is set on the control.
     */
    boolean hasProperty(int bitNumber) {
        return (propertyMask & TextFormatProperties.toBitMask(bitNumber)) != 0;
    }

    /**
     * Sets the width of the control, in inches; the control keeps it in HIMETRIC units (2540 an
     * inch).
     */
    public void setWidth(double inches) {
        properties.width = (int) Math.round(inches * 2540);
    }

    public void setHeight(double inches) {
        properties.height = (int) Math.round(inches * 2540);
    }

    /**
     * Writes the control's OLE data again from its properties.
     */
    void updateData() throws Exception {
        data = new ActiveXControlWriter(this).serialize();
    }

    /**
     * The control's OLE data, written from its properties when it was not yet.
     */
    byte[] getData() throws Exception {
        if (data == null) {
            updateData();
        }
        return data;
    }
}
