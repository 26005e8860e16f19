/*
 * Writes one smart tag definition as a Row element. IX comes from the tag's ID and N from its
 * universal name when that name is not empty. Nine cells follow in a fixed order. Each write
 * method maps one property to one cell and picks the cell writer by value type: double, string,
 * int or bool. The int cells also pass the value's getUfe object.
 */
package com.aspose.diagram;

class SmartTagSerializer {
    private SmartTagDef smartTagDef;
    private XmlWriter writer;

    SmartTagSerializer(SmartTagDef smartTagDef, XmlWriter writer) {
        this.smartTagDef = smartTagDef;
        this.writer = writer;
    }

    /**
     * Only this method wraps the cells in a Row. The individual write methods emit bare cells
     * wherever the writer currently stands.
     */
    void writeSmartTag() throws Exception {
        writer.writeStartElement("Row");
        writer.writeIntAttribute("IX", smartTagDef.getID());
        writer.writeAttributeIfNotEmpty("N", smartTagDef.getNameU());

        writeX();
        writeY();
        writeTagName();
        writeXJustify();
        writeYJustify();
        writeDisplayMode();
        writeButtonFace();
        writeDisabled();
        writeDescription();

        writer.closeElement();
    }

    void writeX() throws Exception {
        writer.writeDoubleCell("X", smartTagDef.getX());
    }

    void writeY() throws Exception {
        writer.writeDoubleCell("Y", smartTagDef.getY());
    }

    void writeTagName() throws Exception {
        writer.writeStrCell("TagName", smartTagDef.getTagName());
    }

    void writeXJustify() throws Exception {
        // XJustify, YJustify and DisplayMode pass both the getUfe object and the value, unlike the
        // other cells, which pass only a value.
        writer.writeIntCell("XJustify", smartTagDef.getXJustify().getUfe(), smartTagDef.getXJustify().getValue());
    }

    void writeYJustify() throws Exception {
        writer.writeIntCell("YJustify", smartTagDef.getYJustify().getUfe(), smartTagDef.getYJustify().getValue());
    }

    void writeDisplayMode() throws Exception {
        writer.writeIntCell("DisplayMode", smartTagDef.getDisplayMode().getUfe(), smartTagDef.getDisplayMode().getValue());
    }

    void writeButtonFace() throws Exception {
        writer.writeStrCell("ButtonFace", smartTagDef.getButtonFace());
    }

    void writeDisabled() throws Exception {
        writer.writeBoolCell("Disabled", smartTagDef.getDisabled());
    }

    void writeDescription() throws Exception {
        writer.writeStrCell("Description", smartTagDef.getDescription());
    }
}
