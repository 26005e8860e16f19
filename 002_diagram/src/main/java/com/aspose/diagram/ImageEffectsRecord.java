/*
 * Reads the image-effect cells of an Image from a binary chunk. readSections fills in the raw
 * values: gamma as a double, and six shorts scaled by 1/10000. applyFormulas then reads a flag
 * word and links each of the seven cells' formulas to the matching cell of an inherited image.
 * That inherited image is found in this order: the context master shape, then the shape, then the
 * style sheet, walking fill styles past inherited images.
 */
package com.aspose.diagram;

class ImageEffectsRecord extends ShapeSheetRecord
{
    private Image sourceImage;
    private Chunk reader;
    private byte[] data;

    public ImageEffectsRecord(BinaryDocumentReader documentReader, Image image, Chunk chunk) throws Exception
    {
        super(documentReader, chunk.getData(), image.getNode(), 45);
        sourceImage = image;
        reader = chunk;
        data = chunk.getData();
    }

    @Override
    protected void applyFormulas() throws Exception
    {
        // The int at offset 41 works as a bit mask. Each effect gets its own index (0 to 6) and
        // bit (1, 2, 4 … 64), in the same order as readSections.
        int i = ByteReader.readInt(data, 41);
        Image group = createItems();
        // Without an inherited image, null is passed as the parent formula for each cell.
        readInheritedFormula(sourceImage.getGamma().getUfe(), group == null ? null : group.getGamma().getUfe(), 0, i, 1);
        readInheritedFormula(sourceImage.getContrast().getUfe(), group == null ? null : group.getContrast().getUfe(), 1, i, 2);
        readInheritedFormula(sourceImage.getBrightness().getUfe(), group == null ? null : group.getBrightness().getUfe(), 2, i, 4);
        readInheritedFormula(sourceImage.getSharpen().getUfe(), group == null ? null : group.getSharpen().getUfe(), 3, i, 8);
        readInheritedFormula(sourceImage.getBlur().getUfe(), group == null ? null : group.getBlur().getUfe(), 4, i, 16);
        readInheritedFormula(sourceImage.getDenoise().getUfe(), group == null ? null : group.getDenoise().getUfe(), 5, i, 32);
        readInheritedFormula(sourceImage.getTransparency().getUfe(), group == null ? null : group.getTransparency().getUfe(), 6, i, 64);
    }

    @Override
    protected void readSections() throws Exception
    {
        // Gamma is the double at offset 0. The other six are plain shorts read at fixed offsets 8 to
        // 18, two bytes apart.
        initContext();
        readContrast();
        readBrightness();
        readSharpen();
        readBlur();
        readDenoise();
        readTransparency();
    }

    private Image createItems()
    {
        // The one-element array only holds the result chosen by the branches below.
        Image[] result = new Image[1];
        if (getContextMasterShape() != null)
        {
            // An image on the master shape is used directly only when it is not itself inherited.
            // Otherwise the search starts from the master's fill style.
            if (getContextMasterShape().getImage() != null && !getContextMasterShape().getImage().isInherited())
            {
                result[0] = getContextMasterShape().getImage();
            }
            else
            {
                result[0] = findEffectiveImage(getContextMasterShape().getFillStyle());
            }
        }
        else if (getShapeContext().getShape() != null)
        {
            result[0] = findEffectiveImage(getShapeContext().getShape().getFillStyle());
        }
        else if (getShapeContext().getStyleSheet() != null)
        {
            result[0] = findEffectiveImage(getShapeContext().getStyleSheet().getFillStyle());
        }
        return result[0];
    }

    // Walks up the fill style chain until an image that is not inherited is found.
    private Image findEffectiveImage(StyleSheet styleSheet)
    {
        // Returns the last image seen if every level is inherited, and null when the starting
        // style is null.
        Image image = null;
        for (; styleSheet != null; styleSheet = styleSheet.getFillStyle())
        {
            image = styleSheet.getImage();
            if (!image.isInherited())
            {
                break;
            }
        }
        return image;
    }

    private void initContext() throws Exception
    {
        readDouble(sourceImage.getGamma(), 0);
    }

    private void readContrast() throws Exception
    {
        // The stored short is in ten-thousandths, so a raw 5000 becomes 0.5.
        sourceImage.getContrast().setValue(ByteReader.readShort(data, 8) / 10000.0);
    }

    private void readBrightness() throws Exception
    {
        sourceImage.getBrightness().setValue(ByteReader.readShort(data, 10) / 10000.0);
    }

    private void readSharpen() throws Exception
    {
        sourceImage.getSharpen().setValue(ByteReader.readShort(data, 12) / 10000.0);
    }

    private void readBlur() throws Exception
    {
        sourceImage.getBlur().setValue(ByteReader.readShort(data, 14) / 10000.0);
    }

    private void readDenoise() throws Exception
    {
        sourceImage.getDenoise().setValue(ByteReader.readShort(data, 16) / 10000.0);
    }

    private void readTransparency() throws Exception
    {
        sourceImage.getTransparency().setValue(ByteReader.readShort(data, 18) / 10000.0);
    }
}
