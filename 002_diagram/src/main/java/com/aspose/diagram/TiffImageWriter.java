/*
 * Writes a raster image as TIFF through ImageIO using the jaiimageio plug-in. writeTiff picks that
 * plug-in's writer and builds compression parameters from the save options. It adds resolution
 * and, optionally, photometric metadata, then writes one image into a write sequence on the
 * model's output stream. A static check for the plug-in's parameter class decides whether
 * compression settings are tried at all. Errors in parameter setup and in the write go to
 * ErrorHandler instead of propagating. The stream is closed and the writer disposed both when
 * setup fails and at the end.
 */
package com.aspose.diagram;

import com.aspose.diagram.core.support.ErrorHandler;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.github.jaiimageio.plugins.tiff.BaselineTIFFTagSet;
import com.github.jaiimageio.plugins.tiff.TIFFDirectory;
import com.github.jaiimageio.plugins.tiff.TIFFField;
import com.github.jaiimageio.plugins.tiff.TIFFImageWriteParam;
import com.github.jaiimageio.plugins.tiff.TIFFTag;

import java.awt.image.RenderedImage;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.MemoryCacheImageOutputStream;

class TiffImageWriter {
    private static final boolean hasTiffSupport;

    static {
        // Stays false if the class cannot be loaded; writeTiff then skips compression settings and
        // passes a null parameter.
        boolean temp = false;
        try {
            Class.forName("com.github.jaiimageio.plugins.tiff.TIFFImageWriteParam");
            temp = true;
        } catch (Exception ex) {
            ErrorHandler.handle(ex);
        }
        hasTiffSupport = temp;
    }

    public void writeTiff(DiagramModel grag, ImageSaveOptions options, RasterImage imageRaster) throws Exception {


        // The writer of the plug-in whose parameter and metadata classes are used below; next()
        // throws NoSuchElementException when no such TIFF writer is registered.
        Iterator writers = ImageIO.getImageWritersByFormatName("tiff");
        ImageWriter writer = (ImageWriter) writers.next();
        while (!(writer.getDefaultWriteParam() instanceof TIFFImageWriteParam)) {
            writer = (ImageWriter) writers.next();
        }
        MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(grag.getOutputStream());
        try {
            writer.setOutput(ios);
            // setOutput must come before prepareWriteSequence; if either fails, the stream and
            // writer are released before the exception is rethrown.
            writer.prepareWriteSequence(null);
        } catch (Exception ex) {
            ios.close();
            writer.dispose();
            throw ex;
        }


        // Stays null when the plug-in is absent or the factory throws, and ImageIO then applies
        // the writer's defaults.
        ImageWriteParam param = null;
        if (hasTiffSupport) {
            try {
                param = TiffWriteParamFactory.create();
                TIFFImageWriteParam tp = (TIFFImageWriteParam) param;
                // Explicit mode makes the compression type set in the switch take effect; codes
                // other than 2 to 5 set no type here.
                tp.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);

                switch (options.getTiffCompression()) {
                    case 2:
                        // Cases 2 to 4 pick bilevel CCITT schemes and also set options.a, which
                        // sends the image through ImageDitherer below.
                        options.a = true;
                        tp.setCompressionType("CCITT RLE");
                        break;
                    case 3:
                        options.a = true;
                        tp.setCompressionType("CCITT T.4");
                        break;
                    case 4:
                        options.a = true;
                        tp.setCompressionType("CCITT T.6");
                        break;
                    case 5:
                        tp.setCompressionType("LZW");
                        break;
                }
            } catch (Exception ex) {
                ErrorHandler.handle(ex);
            }
        }

        try {
            // Default metadata is built for the image's type and the chosen parameter, then
            // replaced by a copy that carries the resolution fields.
            IIOMetadata data = setResolution(writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(imageRaster.getImage()), param),
                    imageRaster.getHorizontalResolution(), imageRaster.getVerticalResolution());

            // A negative interpretation setting leaves the default field as it is.
            if (options.getTiffPhotometricInterpretation() > -1) {
                data = setPhotometricInterpretation(data, options.getTiffPhotometricInterpretation());
            }

            if (options.a) {
                RenderedImage image = ImageDitherer.dither(imageRaster);
                writer.writeToSequence(new IIOImage(image, null, data), param);
            } else {
                writer.writeToSequence(new IIOImage(imageRaster.getImage(), null, data), param);
            }

        } catch (Exception ex) {
            ErrorHandler.handle(ex);
        }

        try {
            // Flushing pushes the cached bytes to the model's stream before closing; the finally
            // block releases the stream and writer even if flushing fails.
            ios.flush();
        } finally {
            ios.close();
            writer.dispose();
        }
    }

    private IIOMetadata setResolution(IIOMetadata data, float xResolution, float yResolution) throws IIOInvalidTreeException {
        TIFFDirectory directory = TIFFDirectory.createFromMetadata(data);
        BaselineTIFFTagSet set = BaselineTIFFTagSet.getInstance();
        TIFFTag xResTag = set.getTag(BaselineTIFFTagSet.TAG_X_RESOLUTION);
        TIFFTag yResTag = set.getTag(BaselineTIFFTagSet.TAG_Y_RESOLUTION);
        // Each resolution is a rational with denominator 1, so the float is truncated: 96.7
        // becomes 96/1.
        TIFFField xResField = new TIFFField(xResTag, TIFFTag.TIFF_RATIONAL, 1,
                new long[][]{{(long) xResolution, 1}}
        );

        TIFFField yResField = new TIFFField(yResTag, TIFFTag.TIFF_RATIONAL, 1,
                new long[][]{{(long) yResolution, 1}}
        );
        directory.addTIFFField(xResField);
        directory.addTIFFField(yResField);
        // The resolutions are dots per inch.
        directory.addTIFFField(new TIFFField(set.getTag(BaselineTIFFTagSet.TAG_RESOLUTION_UNIT), BaselineTIFFTagSet.RESOLUTION_UNIT_INCH));

        return directory.getAsMetadata();
    }

    /**
     * Adds the photometric interpretation field, with the given value as a SHORT, and returns the
     * result as new metadata.
     */
    private IIOMetadata setPhotometricInterpretation(IIOMetadata data, int interpretation) throws IIOInvalidTreeException {
        TIFFDirectory directory = TIFFDirectory.createFromMetadata(data);
        BaselineTIFFTagSet set = BaselineTIFFTagSet.getInstance();
        TIFFTag tag = set.getTag(BaselineTIFFTagSet.TAG_PHOTOMETRIC_INTERPRETATION);
        // The char cast wraps values above 65535, so 65537 is stored as 1.
        TIFFField field = new TIFFField(tag, TIFFTag.TIFF_SHORT, 1,
                new char[]{(char) interpretation}
        );

        directory.addTIFFField(field);

        return directory.getAsMetadata();
    }

}
