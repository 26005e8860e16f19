/*
 * Writes the 3-D formatting cells of a ThreeDFormat to an XmlWriter. writeAll calls one writer per
 * cell in a fixed order. Double cells pass the property object, integer cells pass its Ufe flags
 * and value, and color cells pass the color. BevelLightingType, BevelMaterialType and RotationType
 * are skipped when they hold one particular value each.
 */
package com.aspose.diagram;

class ThreeDFormatSaver {
    private ThreeDFormat format;
    private XmlWriter writer;
    
    ThreeDFormatSaver(ThreeDFormat format, XmlWriter writer){
        this.format = format;
        this.writer = writer;
    }

    /**
     * Writes 19 cells in a set order. BevelTopType comes after BevelTopWidth, and RotationType
     * comes before the ground, perspective and rotation-angle cells, so keep this sequence when
     * adding cells.
     */
    void writeAll() throws Exception
    {
        writeBevelBottomHeight();
        writeBevelBottomType();
        writeBevelBottomWidth();
        writeBevelContourColor();
        writeBevelContourSize();
        writeBevelDepthColor();
        writeBevelDepthSize();
        writeBevelLightingAngle();
        writeBevelLightingType();
        writeBevelMaterialType();
        writeBevelTopHeight();
        writeBevelTopWidth();
        writeBevelTopType();
        writeRotationType();
        writeDistanceFromGround();
        writePerspective();
        writeRotationXAngle();
        writeRotationYAngle();
        writeRotationZAngle();
    }

    /**
     * Each double cell passes the whole property object to writeDoubleCell with the cell name.
     */
    void writeBevelBottomHeight() throws Exception
    {
            writer.writeDoubleCell("BevelBottomHeight", format.getBevelBottomHeight());
    }

    void writeBevelBottomWidth() throws Exception
    {
            writer.writeDoubleCell("BevelBottomWidth", format.getBevelBottomWidth());
    }

    void writeBevelBottomType() throws Exception
    {
            // Integer cells hand over the unit/formula/err flags and the integer value separately.
            writer.writeIntCell("BevelBottomType", format.getBevelBottomType().getUfe(), format.getBevelBottomType().getValue());
    }

    void writeBevelContourColor()  throws Exception
    {
            // Color cells pass the format's color property to writeColorCell.
            writer.writeColorCell("BevelContourColor", format.getBevelContourColor());
    }

    void writeBevelContourSize() throws Exception
    {
            writer.writeDoubleCell("BevelContourSize", format.getBevelContourSize());
    }

    void writeBevelDepthColor() throws Exception
    {
            writer.writeColorCell("BevelDepthColor", format.getBevelDepthColor());
    }

    void writeBevelDepthSize() throws Exception
    {
            writer.writeDoubleCell("BevelDepthSize", format.getBevelDepthSize());
    }

    void writeBevelLightingAngle()  throws Exception
    {
            writer.writeDoubleCell("BevelLightingAngle", format.getBevelLightingAngle());
    }

    void writeBevelLightingType()  throws Exception
    {
            // Skipped only when the value equals 27; any other value, including 0, is written.
            if (format.getBevelLightingType().getValue() != 27)
            writer.writeIntCell("BevelLightingType", format.getBevelLightingType().getUfe(), format.getBevelLightingType().getValue());
    }

    void writeBevelMaterialType()  throws Exception
    {
            // Returns without writing when the value is 15.
            if (format.getBevelMaterialType().getValue() == 15) return;
            writer.writeIntCell("BevelMaterialType", format.getBevelMaterialType().getUfe(), format.getBevelMaterialType().getValue());
    }

    void writeBevelTopHeight()  throws Exception
    {
            writer.writeDoubleCell("BevelTopHeight", format.getBevelTopHeight());
    }

    void writeBevelTopWidth()  throws Exception
    {
            writer.writeDoubleCell("BevelTopWidth", format.getBevelTopWidth());
    }

    void writeRotationType()  throws Exception
    {
            // Returns without writing when the value is 7.
            if (format.getRotationType().getValue() == 7) return;
            writer.writeIntCell("RotationType", format.getRotationType().getUfe(), format.getRotationType().getValue());
    }

    void writeBevelTopType()  throws Exception
    {
            // Written unconditionally, unlike the lighting, material and rotation type cells.
            writer.writeIntCell("BevelTopType", format.getBevelTopType().getUfe(), format.getBevelTopType().getValue());
    }

    void writeDistanceFromGround()  throws Exception
    {
            writer.writeDoubleCell("DistanceFromGround", format.getDistanceFromGround());
    }

    void writePerspective()  throws Exception
    {
            writer.writeDoubleCell("Perspective", format.getPerspective());
    }

    void writeRotationXAngle()  throws Exception
    {
            writer.writeDoubleCell("RotationXAngle", format.getRotationXAngle());
    }

    void writeRotationYAngle()  throws Exception
    {
            writer.writeDoubleCell("RotationYAngle", format.getRotationYAngle());
    }

    void writeRotationZAngle()  throws Exception
    {
            writer.writeDoubleCell("RotationZAngle", format.getRotationZAngle());
    }
}
