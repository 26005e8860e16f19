/*
 * Moves an image's seven adjustment values (Gamma, Contrast, Brightness, Sharpen, Blur, Denoise,
 * Transparency) between the Image and double elements, plus a tri-state Del attribute. On input,
 * finish walks child element names until the Image end and maps each name to 0–6 through a
 * perfect-hash table. It then calls the writeXxx method of that number, which loads the element's
 * double into the Image through readDoubleValue. On output, writeContent calls the readXxx methods
 * in table order, and each one emits an element through writeDoubleElement. loadBody and
 * beforeWrite handle the Del attribute on the two sides.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ImageEffectsLoader extends AbstractValueIO
{
    private Image image;

    public ImageEffectsLoader(Image image, BinaryRecordBase baseChunk)
        throws Exception
    {
        super(image.getNode(), baseChunk);

        this.image = image;
    }

    @Override
    protected void init()
        throws Exception
    {
        // Each effect name is registered with two handler entries that both name the same method
        // string.
        getHandlers().register("Gamma", new ElementHandler[] { new ElementHandler(this, "WriteGamma"), new ElementHandler(this,
                "WriteGamma") });
        getHandlers().register("Contrast", new ElementHandler[] { new ElementHandler(this, "WriteContrast"), new ElementHandler(this,
                "WriteContrast") });
        getHandlers().register("Brightness", new ElementHandler[] { new ElementHandler(this, "WriteBrightness"), new ElementHandler(this,
                "WriteBrightness") });
        getHandlers().register("Sharpen", new ElementHandler[] { new ElementHandler(this, "WriteSharpen"), new ElementHandler(this,
                "WriteSharpen") });
        getHandlers().register("Blur", new ElementHandler[] { new ElementHandler(this, "WriteBlur"), new ElementHandler(this,
                "WriteBlur") });
        getHandlers().register("Denoise", new ElementHandler[] { new ElementHandler(this, "WriteDenoise"), new ElementHandler(this,
                "WriteDenoise") });
        getHandlers().register("Transparency", new ElementHandler[] { new ElementHandler(this, "WriteTransparency"), new ElementHandler(this,
                "WriteTransparency") });
    }

    /**
     * Array positions are the case numbers in finish: 0 is Gamma and 6 is Transparency. Reordering
     * the array changes which value a name loads into.
     */
    private static final PerfectHashIndex effectNames = new PerfectHashIndex(
        new String[] { "Gamma", "Contrast", "Brightness", "Sharpen", "Blur", "Denoise", "Transparency" });

    @Override
    protected void finish()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();

        // The loop stops when readTextUntil reports the end of the Image element. Each pass
        // handles the one child name left in the cursor.
        while (getReader().readTextUntil(cursor, "Image"))
        {
            // Any result other than 0 to 6 matches no case, so that element is skipped.
            int effect = effectNames.indexOf(cursor.getValue());

            switch (effect)
            {
            case 0:
                writeGamma();
                break;
            case 1:
                writeContrast();
                break;
            case 2:
                writeBrightness();
                break;
            case 3:
                writeSharpen();
                break;
            case 4:
                writeBlur();
                break;
            case 5:
                writeDenoise();
                break;
            case 6:
                writeTransparency();
            }
        }
    }

    @Override
    protected void writeContent()
        throws Exception
    {
        // Calls the element writer for all seven values in the same order as the name table.
        readGamma("Gamma");
        readContrast("Contrast");
        readBrightness("Brightness");
        readSharpen("Sharpen");
        readBlur("Blur");
        readDenoise("Denoise");
        readTransparency("Transparency");
    }

    @Override
    protected void loadBody()
    {
        // The image's current Del value is passed as the fallback.
        image.setDel(getReader().getTriStateAttribute("Del", image.getDel()));
    }

    @Override
    protected void beforeWrite()
        throws Exception
    {
        getWriter().writeFlagAttribute("Del", image.getDel());
    }

    /**
     * Called from finish for a Gamma element, this loads its double into the image's Gamma. The
     * six writeXxx methods below do the same for their own effect.
     */
    public void writeGamma()
        throws Exception
    {
        readDoubleValue(image.getGamma());
    }

    public void writeContrast()
        throws Exception
    {
        readDoubleValue(image.getContrast());
    }

    public void writeBrightness()
        throws Exception
    {
        readDoubleValue(image.getBrightness());
    }

    public void writeSharpen()
        throws Exception
    {
        readDoubleValue(image.getSharpen());
    }

    public void writeBlur()
        throws Exception
    {
        readDoubleValue(image.getBlur());
    }

    public void writeDenoise()
        throws Exception
    {
        readDoubleValue(image.getDenoise());
    }

    public void writeTransparency()
        throws Exception
    {
        readDoubleValue(image.getTransparency());
    }

    /**
     * Emits the image's Gamma value under the given element name. The readXxx methods below each
     * write one element the same way.
     */
    public void readGamma(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getGamma());
    }

    public void readContrast(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getContrast());
    }

    public void readBrightness(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getBrightness());
    }

    public void readSharpen(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getSharpen());
    }

    public void readBlur(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getBlur());
    }

    public void readDenoise(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getDenoise());
    }

    public void readTransparency(String str)
        throws Exception
    {
        writeDoubleElement(str, image.getTransparency());
    }
}
