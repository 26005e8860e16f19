/*
 * Writes an Image's seven effect values as double cells named Gamma, Contrast, Brightness,
 * Sharpen, Blur, Denoise and Transparency. writeEffects emits them in that fixed order, the same
 * order ImageEffectsRecord reads them. The XmlWriter passed in receives every cell.
 */
package com.aspose.diagram;

class ImageEffectsWriter
{
    private Image image;
    private XmlWriter writer;

    ImageEffectsWriter(Image image, XmlWriter writer)
    {
        this.image = image;
        this.writer = writer;
    }

    void writeEffects() throws Exception
    {
        writeGamma();
        writeContrast();
        writeBrightness();
        writeSharpen();
        writeBlur();
        writeDenoise();
        writeTransparency();
    }

    void writeGamma() throws Exception
    {
        writer.writeDoubleCell("Gamma", image.getGamma());
    }

    void writeContrast() throws Exception
    {
        writer.writeDoubleCell("Contrast", image.getContrast());
    }

    void writeBrightness() throws Exception
    {
        writer.writeDoubleCell("Brightness", image.getBrightness());
    }

    void writeSharpen() throws Exception
    {
        writer.writeDoubleCell("Sharpen", image.getSharpen());
    }

    void writeBlur() throws Exception
    {
        writer.writeDoubleCell("Blur", image.getBlur());
    }

    void writeDenoise() throws Exception
    {
        writer.writeDoubleCell("Denoise", image.getDenoise());
    }

    void writeTransparency() throws Exception
    {
        writer.writeDoubleCell("Transparency", image.getTransparency());
    }
}
