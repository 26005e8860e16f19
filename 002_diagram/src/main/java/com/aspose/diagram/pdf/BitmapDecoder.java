/*
 * Converts a RasterImage into an ImageData that holds separate color and alpha byte arrays. The
 * constructor reads a format code from the source and then decodes at once, so every result exists
 * when construction returns. Formats whose code marks them as indexed take the palettized path.
 * That path keeps packed palette indices and, when the palette carries alpha, expands one alpha
 * byte per index. All other formats take the true-color path, which splits four-byte pixels into
 * three RGB bytes and one alpha byte; both paths fill the inherited function, domain and
 * colorStops fields and wrap them in image.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.RasterImage;

public class BitmapDecoder extends ShadingData {
    private RasterImage source;
    private int pixelFormat;
    /**
     * Set when any decoded alpha byte is below 0xFF, and passed through to ImageData.
     */
    private boolean hasTransparency = false;
    private ImageData image;

    private BitmapDecoder() {}

    /**
     * readPixelFormat must run before decode, because isIndexed, hasAlphaChannel and
     * getBitsPerPixel all read pixelFormat and would otherwise see the default 0.
     */
    public BitmapDecoder(RasterImage source) throws Exception {
        this.source = source;
        readPixelFormat();
        decode();
    }

    private void readPixelFormat() {
        Object placeholder = null;
        // The value from the source's getFrameCount() is what the rest of the class treats as the
        // format code.
        pixelFormat = source.getFrameCount();
    }

    private void decode() throws Exception {
        if (!isIndexed()) {
            decodeTrueColor();
        } else {
            decodePalettized();
        }
    }

    /**
     * Produces three RGB bytes and one alpha byte per pixel; a 10x4 image gives a 120-byte
     * function array and a 40-byte domain array. The palette is set to empty.
     */
    void decodeTrueColor() throws Exception {
        function = new byte[source.getWidth() * source.getHeight() * 3];
        this.domain = new byte[source.getWidth() * source.getHeight()];
        colorStops = new Color[0];
        final byte[] empty = new byte[0];
        int unused = 0;
        byte[][] holder = new byte[][]{empty};
        int[] count = new int[]{0};
        // extractPixels returns its results through single-element arrays: holder[0] receives the
        // pixel bytes and count[0] the row stride.
        RasterExporter.extractPixels(source, holder, count);
        final byte[] pixels = holder[0];
        final int stride = count[0];
        final int rowSpan = stride * source.getHeight();
        // With a negative stride, the color and alpha write positions start at the beginning of
        // the last row instead of at 0.
        int outIndex = stride < 0 ? function.length - source.getWidth() * 3 : 0;
        int alphaIndex = stride < 0 ? this.domain.length - source.getWidth() * 1 : 0;
        // The source is read as contiguous four-byte pixels; stride is not used to skip bytes
        // between rows here.
        int srcIndex = 0;

        hasTransparency = false;

        // source pixels are stored as BGRA
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // Writing the first three bytes to offsets 2, 1 and 0 reverses them, so each
                // output triple is in R, G, B order.
                function[outIndex + 2] = pixels[srcIndex++];
                function[outIndex + 1] = pixels[srcIndex++];
                function[outIndex + 0] = pixels[srcIndex++];
                byte alpha = pixels[srcIndex++];
                // a pixel without an alpha channel is opaque, whatever its fourth byte holds
                if (!hasAlphaChannel()) alpha = (byte) 0xFF;
                this.domain[alphaIndex++] = alpha;
                // Masking with 0xFF makes the signed byte compare in the range 0..255: byte -1
                // becomes 255 and stays opaque, while byte 0x80 becomes 128 and marks
                // transparency.
                if ((alpha & 0xFF) < 0xFF) hasTransparency = true;
                outIndex += 3;
            }
        }

        image = new ImageData(function, this.domain, hasTransparency, 0, 8);
    }

    void decodePalettized() throws Exception {
        // Bytes per packed row are the width times the bits per pixel, rounded up to whole bytes.
        // A width of 10 gives 5 bytes at 4 bpp, and 2 bytes at 1 bpp (10 bits rounded up).
        int rowBytes = (int) Math.ceil((float) source.getWidth() * getBitsPerPixel() / 8.0f);
        function = new byte[rowBytes * source.getHeight()];
        // The alpha array is empty when there is no alpha channel, and otherwise holds one byte
        // per pixel.
        domain = new byte[hasAlphaChannel() ? source.getWidth() * source.getHeight() * 1 : 0];
        colorStops = source.getPalette().getColors();

        int dstIndex = 0;
        int srcIndex = 0;
        byte[] bs = null;
        int unused = 0;
        byte[][] holder = new byte[][]{bs};
        int[] count = new int[]{0};
        RasterExporter.extractPixels(source, holder, count);
        final byte[] pixels = holder[0];
        final int stride = count[0];
        final int rowSpan = stride * source.getHeight();
        // Bytes in each source row beyond the packed data. For example, a stride of 8 with 5 data
        // bytes leaves 3, which are skipped after each row.
        int pad = stride - rowBytes;
        if (!hasAlphaChannel()) {
            for (int y = 0; y < source.getHeight(); y++) {
                // Without alpha, rows are copied as they are and the index bits are left
                // unchanged.
                for (int x = 0; x < rowBytes; x++) {
                    function[dstIndex++] = pixels[srcIndex++];
                }
                srcIndex += pad;
            }
        } else {
            int domainIndex = 0;
            // Selects one index from a byte: 0x1 at 1 bpp, 0xF at 4 bpp and 0xFF at 8 bpp.
            final int mask = (1 << getBitsPerPixel()) - 1;
            for (int y = 0; y < source.getHeight(); y++) {
                for (int x = 0; x < rowBytes; x++) {
                    function[dstIndex] = pixels[srcIndex++];
                    // Walks the indices in a byte from the high bits down: shifts 7..0 at 1 bpp, 4
                    // then 0 at 4 bpp, and a single 0 at 8 bpp. For example, byte 0x3A at 4 bpp
                    // yields indices 3 and 10, and their palette alphas are appended in that
                    // order.
                    for (int shift = 8 - getBitsPerPixel(); shift >= 0; shift -= getBitsPerPixel()) {
                        final int index = (((function[dstIndex] & 0xFF) >> shift) & mask);
                        final Color color = colorStops[index];
                        domain[domainIndex++] = (byte)color.getA();
                        if ((color.getA() & 0xFF) < 0xFF) hasTransparency = true;
                    }
                    dstIndex++;
                }
                srcIndex += pad;
            }
        }

        // Unlike the true-color path, function here holds packed palette indices, and the bits per
        // pixel come from the format code.
        image = new ImageData(function, domain, hasTransparency, 1, getBitsPerPixel());
    }

    /**
     * Maps the format code to bits per pixel. Any code not listed throws, which aborts decoding of
     * an indexed image.
     */
    public int getBitsPerPixel() throws Exception {
        switch (pixelFormat) {
            case 137224:
            case 139273:
            case 198659:
            case 925707:
            case 2498570:
                return 8;
            case 196865:
                return 1;
            case 197634:
                return 4;
            case 1060876:
            case 1851406:
            case 3424269:
                return 16;
        }
        throw new Exception("Unexpected pixel format.");
    }

    /**
     * True when ImageBase accepts the format code, or when the image is indexed and bit 0 of the
     * palette flags is set.
     */
    public boolean hasAlphaChannel() {
        return ImageBase.isSupportedFormat(pixelFormat)
                || (isIndexed() && (source.getPalette().getFlags() & 1) == 1);
    }

    public boolean isIndexed() {
        // Indexed formats are those whose code has bit 16 (0x10000) set; no other bit is checked
        // here.
        return (pixelFormat & 0x10000) == 65536;
    }

    public ImageData getImage() {
        return image;
    }
}
