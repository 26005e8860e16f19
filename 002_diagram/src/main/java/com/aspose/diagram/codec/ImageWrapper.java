/*
 * Wraps a RasterImage, created blank at a given size or decoded from bytes or from a PDF stream
 * object's data. It exposes the image's size, resolution, palette and format code, and supports
 * per-pixel writes, scaled copying and saving to a DiagramModel stream. Every constructor goes
 * through setImage, which caches the format code once. After dispose the image is null, and any
 * getter that reads it will throw.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.Color;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.pdf.BitmapDecoder;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.ImageData;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.PairKey;
import com.aspose.diagram.pdf.PdfStreamObject;
import com.aspose.diagram.core.support.ErrorHandler;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class ImageWrapper {

    /**
     * Read by the resolution getters; when true, they return ImageUtils' default resolution
     * instead of the bitmap's own values.
     */
    private boolean useFixedSize;
    private RasterImage bitmap;
    /**
     * Cached from the bitmap's format by setImage; it is not recomputed if the bitmap is later
     * altered in place.
     */
    private int formatCode;

    public ImageWrapper(int width, int height) {
        setImage(ImageUtils.createBitmap(width, height));
    }

    public ImageWrapper(byte[] data) throws Exception {
        setImage(new RasterImage(new ByteArrayStream(data)));
    }

    /**
     * The image decoded from the stream object's data.
     */
    public ImageWrapper(PdfStreamObject stmobj) throws Exception {
        setImage(new RasterImage(new ByteArrayStream(stmobj.getData())));
    }

    /**
     * The only place the bitmap is assigned by a constructor, so formatCode always matches the
     * image it was read from.
     */
    private void setImage(RasterImage bitmap) {
        this.bitmap = bitmap;
        formatCode = ImageUtils.getFormatCode(this.bitmap.getFormat());
    }

    /**
     * Releases the underlying image.
     */
    public void dispose() {
        // The null check makes a second dispose call do nothing.
        if (bitmap != null) {
            bitmap.releaseImage();
            bitmap = null;
        }
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getFormatCode() {
        return formatCode;
    }

    public RasterImage getImage() {
        return bitmap;
    }

    public float getHorizontalResolution() {
        return useFixedSize ? ImageUtils.getDefaultResolution() : bitmap.getHorizontalResolution();
    }

    public float getVerticalResolution() {
        return useFixedSize ? ImageUtils.getDefaultResolution() : bitmap.getVerticalResolution();
    }

    public DrawColor[] getPalette() {
        // Each palette Color becomes a DrawColor at the same index, so palette indices stay
        // aligned with the bitmap's.
        Color[] plt = bitmap.getPalette().getColors();
        DrawColor[] cval = new DrawColor[plt.length];
        for (int i = 0; i < cval.length; i++) {
            cval[i] = DrawColor.fromColor(plt[i]);
        }
        return cval;
    }

    public ImageData createPaintInfo(boolean preserveType, boolean isMask) {
        ImageData img = null;
        // Any exception from BitmapDecoder is swallowed, so callers must handle a null result.
        try {
            img = new BitmapDecoder(bitmap).getImage();
        } catch (Exception ignore) {
        }
        return img;
    }

    public int getFormatType() {
        // The frame count is mapped through normalizeFormat and then classifyFormat; for example,
        // 1 is not a listed case, so it becomes 2498570, which classifies as 0.
        int imageFormat = normalizeFormat(bitmap.getFrameCount());
        return classifyFormat(imageFormat);
    }

    /**
     * Folds 135173, 135174, 1060876 and 1052676 onto 137224 and passes seven listed codes through
     * unchanged. Every unlisted code becomes 2498570, so the result is always one of those seven.
     */
    private static int normalizeFormat(int format) {
        switch (format) {
            case 135173:
            case 135174:
            case 1060876:
                return 137224;
            case 137224:
            case 139273:
            case 196865:
            case 197634:
            case 198659:
            case 925707:
            case 2498570:
                return format;
            case 1052676:
                return 137224;
            default:
                return 2498570;
        }
    }

    /**
     * Returns 1 for 196865, 197634, 198659 and any unlisted code, 2 for 1052676, and 0 for every
     * other listed code.
     */
    private static int classifyFormat(int format) {
        switch (format) {
            case 196865:
            case 197634:
            case 198659:
                return 1;
            case 135173:
            case 135174:
            case 137224:
            case 139273:
            case 397319:
            case 925707:
            case 1060876:
            case 1851406:
            case 2498570:
            case 3424269:
                return 0;
            case 1052676:
                return 2;
            default:
                return 1;
        }
    }

    public void setPixel(int x, int y, DrawColor opq) {
        bitmap.setPixel(x, y, opq.toColor());
    }

    public RectangleInt getBounds() {
        return new RectangleInt(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Always throws a DiagramException, whatever key is passed.
     */
    public void rejectOperation(PairKey key) {
        throw new DiagramException("");
    }

    /**
     * Format 4 goes to ImageUtils.writeJpeg with 80 as its third argument, 5 saves as PNG, and 8
     * goes to saveEncodedOptions; any other value throws IllegalStateException. Write failures on
     * the 4 and 5 paths go to ErrorHandler.report instead of propagating.
     */
    public void save(DiagramModel strm, int format) {
        switch (format) {
            case 4:
                saveEncoded(bitmap, strm, 80);
                break;
            case 5:
                saveAsPng(bitmap, strm);
                break;
            case 8:
                saveEncodedOptions(bitmap, strm, 5, false);
                break;
            default:
                throw new IllegalStateException("Cannot save in this image format.");
        }
    }

    /**
     * Passes format straight through as writeJpeg's third argument, where save passes the fixed
     * value 80.
     */
    public void saveWithFormat(DiagramModel strm, int format) {
        saveEncoded(bitmap, strm, format);
    }

    private static void saveAsPng(RasterImage bmp, DiagramModel strm) {
        try {
            bmp.save(strm, ImageFormat.getPng());
        } catch (Exception ex) {
            ErrorHandler.report(ex);
        }
    }

    private static void saveEncoded(RasterImage bmp, DiagramModel strm, int format) {
        try {
            ImageUtils.writeJpeg(bmp, strm, format);
        } catch (Exception ex) {
            ErrorHandler.report(ex);
        }
    }

    private static void saveEncodedOptions(RasterImage bmp, DiagramModel strm, int format, boolean useEncoders) {
    }

    /**
     * Returns data as given on every path. When FallbackFonts has entries, it reads data[0] first,
     * so an empty array throws, as does a one-byte array starting with 'B'.
     */
    public static byte[] normalizeBytes(byte[] data) {
        if (FallbackFonts.getCount() == 0) {
            return data;
        }
        boolean isBitmap = data[0] == 'B' && data[1] == 'M';
        if (!isBitmap) {
            return data;
        }
        return data;
    }

    /**
     * Creates a blank image of the region's size and calls drawInto with the region as dstRegion
     * and the new image's bounds as srcRegion. For example, region (10,20,50,40) yields a 50 by 40
     * image with srcRegion (0,0,50,40).
     */
    public ImageWrapper resize(RectangleInt region) {
        ImageWrapper resized = new ImageWrapper(region.getWidth(), region.getHeight());
        drawInto(region, resized, resized.getBounds());
        return resized;
    }

    /**
     * The RenderContext is created on dstImage's bitmap, and this wrapper's bitmap is the one
     * passed in to be drawn, with 2 as the last argument.
     */
    public void drawInto(RectangleInt dstRegion, ImageWrapper dstImage, RectangleInt srcRegion) {
        RenderContext rc = RenderContext.createFor(dstImage.bitmap);
        rc.drawImageScaled(bitmap, srcRegion, dstRegion, 2);
    }
}
