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
        // Writes the seven effects in the same order ImageEffectsRecord reads them, starting with
        // gamma and ending with transparency.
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
        writer.writeValue("Gamma", image.getGamma());
    }

    void writeContrast() throws Exception
    {
        writer.writeValue("Contrast", image.getContrast());
    }

    void writeBrightness() throws Exception
    {
        writer.writeValue("Brightness", image.getBrightness());
    }

    void writeSharpen() throws Exception
    {
        writer.writeValue("Sharpen", image.getSharpen());
    }

    void writeBlur() throws Exception
    {
        writer.writeValue("Blur", image.getBlur());
    }

    void writeDenoise() throws Exception
    {
        writer.writeValue("Denoise", image.getDenoise());
    }

    void writeTransparency() throws Exception
    {
        writer.writeValue("Transparency", image.getTransparency());
    }
}
