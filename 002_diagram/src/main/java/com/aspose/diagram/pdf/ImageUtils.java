/*
 * Recognises image formats from their leading bytes, reads pixel size and resolution into
 * ScaledRect, and rebuilds or writes image data as BMP, placeable WMF, JPEG or PDF. Two numbering
 * schemes coexist. detectFormat and the EMF detectors yield metafile codes: 1 and 2 from the two
 * WMF tests, 3 to 5 for EMF kinds, 0 otherwise. getFormatCodeFromBytes yields the image codes 0 to
 * 8 that getFormatExtension, getFormatCode and loadImageInfo share. Each single-format is* test
 * opens its own stream over the array at offset 0 and closes it, so the tests can run in any
 * order; the read*Size methods assert their matching test first.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Encoding;
import com.aspose.diagram.ImageFormat;
import com.aspose.diagram.PdfSaveOptions;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.lookup.PerfectHashIndex;

import java.awt.Graphics2D;

/**
 * Helper methods for detecting image formats and reading image sizes and resolutions.
 */
public class ImageUtils {
    /**
     * Only readPngSize looks tags up here; its cases 10, 11 and 12 are the positions of IHDR, pHYs
     * and IEND in this list.
     */
    private static final PerfectHashIndex formatTokens = new PerfectHashIndex("bmp", "emf", "jpg", "jpeg", "png", "wmf", "pict", "gif", "tif", "tiff", "IHDR", "pHYs", "IEND");
    /**
     * The eight-byte sequence that skipToPngSignature searches for.
     */
    private static byte[] pngSignature = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
    private static byte[] iendMarker = new byte[]{73, 69, 78, 68, -82, 66, 96, -126};


    /**
     * This is a static class. There's no need to construct it, therefore it's private.
     */
    private ImageUtils() {
    }


    /**
     * Detects the metafile format of the data in the given stream.
     *
     * @param diagramArchive Stream holding the image.
     * @return Format code.
     */
    public static int detectFormat(DiagramModel diagramArchive) throws Exception {
        // The stream is left after the bytes read, unlike detectFormatFromHeader, which rewinds to
        // 0.
        diagramArchive.seek(0L);
        return detectFormat(ByteUtil.readPadded(diagramArchive, 512));
    }

    /**
     * Detects the format of the given metafile, e.g. Windows Enhanced Metafile.
     *
     * @param data Metafile data.
     * @return Format code.
     */
    public static int detectFormat(byte[] data) throws Exception {
        // These codes differ from getFormatCodeFromBytes. Here data passing isWmf gives 1 and
        // placeable WMF gives 2, where that method gives 2 for both; the WMF tests run before the
        // EMF test.
        if (isWmf(data)) return 1;
        if (isPlaceableWmf(data)) return 2;
        return detectEmfFormatFast(data);
    }

    /**
     * Detects the EMF format: 3 for plain EMF, 4 for EMF+, 5 for dual EMF+, 0 if not an EMF.
     */
    public static int detectEmfFormat(byte[] data) throws Exception {
        if (isEmf(data)) {
            ByteArrayStream ms = null;

            try {
                ms = new ByteArrayStream(data);
                BinaryStreamReader reader = new BinaryStreamReader(ms);
                // Skips the first 32-bit value, which is 1 for any data isEmf accepts, and takes
                // the second as the absolute offset of the record after the header.
                reader.readUInt32();
                long emfRecordCount = reader.readUInt32();
                reader.getInput().seek(emfRecordCount);
                // the record after the header must be a comment record carrying the "EMF+" signature
                if ((reader.readUInt32() & 4294967295L) != 70L) {
                    return 3;
                }

                // Skips two 32-bit fields to reach the signature.
                reader.readInt32();
                reader.readInt32();
                if (reader.readInt32() != 726027589) {
                    return 3;
                }

                // A 16-bit value of 16385 must come next. Bit 0 of the 16-bit value after it then
                // selects 5 when set and 4 when clear. Every failed check falls back to 3.
                if ((reader.readUInt16() & '\uffff') != 16385) {
                    return 3;
                }

                return (reader.readUInt16() & '\uffff' & 1) == 1 ? 5 : 4;
            } finally {
                if (ms != null) {
                    ms.close();
                }
            }
        }

        return 0;
    }

    /**
     * Detects the EMF format.
     */
    public static int detectEmfFormatFast(byte[] data) throws Exception {
        // Makes the same checks and returns the same codes as detectEmfFormat;
        // detectFormat(byte[]) uses this variant.
        if (isEmf(data)) {
            ByteArrayStream ms = null;
            ms = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(ms);
            reader.readUInt32();
            long emfRecordCount = reader.readUInt32();
            reader.getInput().seek(emfRecordCount);
            if ((reader.readUInt32()) != 70) {
                return 3;
            }

            reader.readInt32();
            reader.readInt32();
            if (reader.readInt32() != 726027589) {
                return 3;
            }

            if ((reader.readUInt16()) != 16385) {
                return 3;
            }

            return (reader.readUInt16() & 1) == 1 ? 5 : 4;
        }

        return 0;
    }

    public static int detectFormatFromHeader(DiagramModel diagramArchive) throws Exception {
        diagramArchive.seek(0L);
        // 64 bytes cover every test getFormatCodeFromBytes runs; the farthest read is isEmf's four
        // bytes at offset 40.
        byte[] buffer = new byte[64];
        diagramArchive.readFully(buffer, 0, buffer.length);
        // Rewinds so the caller can read the image from its start.
        diagramArchive.seek(0L);
        return getFormatCodeFromBytes(buffer);
    }

    public static int getFormatCodeFromBytes(byte[] imageBytes) throws Exception {
        // Tests run in a fixed order and the first match wins, so a buffer passing both isBmp and
        // isPict gets 6. Both WMF tests map to 2 and EMF to 1, as in getFormatExtension. Null or
        // empty input gives 0 without reaching the tests, which assert non-null data.
        return imageBytes != null && imageBytes.length != 0  ? (isWmf(imageBytes) ? 2 : (isPlaceableWmf(imageBytes) ? 2 : (isEmf(imageBytes) ? 1 : (isJpeg(imageBytes) ? 4 : (isPng(imageBytes) ? 5 : (isBmp(imageBytes) ? 6 : (isPict(imageBytes) ? 3 : (isGif(imageBytes) ? 7 : (isTiff(imageBytes) ? 8 : 0))))))))) : 0;
    }

    /**
     * Returns the resolution reported by {@link RenderContext}.
     * @return Resolution in dots per inch.
     */
    /**
     * Writes the image to the stream as JPEG at the quality (0 to 100). JPEG has no alpha, so the
     * image is first drawn onto an opaque white raster of its size.
     */
    public static void writeJpeg(RasterImage image, DiagramModel stream, int quality) throws Exception {
        java.awt.image.BufferedImage source = image.getImage();
        java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(source.getWidth(), source.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        try {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
            g.drawImage(source, 0, 0, null);
        } finally {
            g.dispose();
        }

        // next() throws NoSuchElementException if ImageIO has no JPEG writer registered.
        javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("jpeg").next();
        javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
        // Quality is clamped to 0..100 and scaled to ImageIO's 0..1 range: 85 becomes 0.85, 150
        // becomes 1.0 and -5 becomes 0.0.
        param.setCompressionQuality(Math.max(0, Math.min(100, quality)) / 100f);
        // The JFIF header states the image's resolution in dots per inch (unit 1), the fraction
        // dropped.
        javax.imageio.metadata.IIOMetadata metadata = writer.getDefaultImageMetadata(new javax.imageio.ImageTypeSpecifier(rgb), param);
        org.w3c.dom.Element tree = (org.w3c.dom.Element) metadata.getAsTree("javax_imageio_jpeg_image_1.0");
        org.w3c.dom.Element jfif = (org.w3c.dom.Element) tree.getElementsByTagName("app0JFIF").item(0);
        jfif.setAttribute("resUnits", "1");
        jfif.setAttribute("Xdensity", Integer.toString((int) image.getHorizontalResolution()));
        jfif.setAttribute("Ydensity", Integer.toString((int) image.getVerticalResolution()));
        metadata.setFromTree("javax_imageio_jpeg_image_1.0", tree);
        javax.imageio.stream.ImageOutputStream output = javax.imageio.ImageIO.createImageOutputStream(stream.getOutputStream());
        try {
            writer.setOutput(output);
            writer.write(null, new javax.imageio.IIOImage(rgb, null, metadata), param);
        } finally {
            // The ImageIO output stream is closed and the writer disposed even when write throws.
            output.close();
            writer.dispose();
        }
    }

    public static float getDefaultResolution() {
        float defaultDpi = 96.0F;
        float screenDpi = RenderContext.getScreenResolution2();
        return screenDpi;
    }

    /**
     * Maps the image codes of getFormatCodeFromBytes to extensions. Code 8 gives "tif", and 0 or
     * any code outside 1..8 gives an empty string.
     */
    public static String getFormatExtension(int format) {
        switch (format) {
            case 1:
                return "emf";

            case 2:
                return "wmf";

            case 3:
                return "pict";

            case 4:
                return "jpeg";

            case 5:
                return "png";

            case 6:
                return "bmp";

            case 7:
                return "gif";

            case 8:
                return "tif";

            default:
                return "";
        }
    }

    /**
     * Works as the inverse of getFormatExtension for the ImageFormat constants. There is no PICT
     * branch, so code 3 never comes out of here, and any unmatched format gives 0. A null format
     * throws NullPointerException at the first equals call.
     */
    public static int getFormatCode(ImageFormat format) {
        if (format.equals(ImageFormat.getJpeg())) {
            return 4;
        } else if (format.equals(ImageFormat.getPng())) {
            return 5;
        } else if (format.equals(ImageFormat.getEmf())) {
            return 1;
        } else if (format.equals(ImageFormat.getWmf())) {
            return 2;
        } else if (format.equals(ImageFormat.getBmp())) {
            return 6;
        } else if (format.equals(ImageFormat.getGif())) {
            return 7;
        } else {
            return format.equals(ImageFormat.getTiff()) ? 8 : 0;
        }
    }

    /**
     * Detects the code itself and then dispatches, so unrecognised data ends in the 100 by 100
     * default.
     */
    public static ScaledRect loadImageInfo(byte[] imageBytes) throws Exception {
        int format = getFormatCodeFromBytes(imageBytes);
        return loadImageInfo(imageBytes, format);
    }

    /**
     * Code 2 covers both WMF variants through readImageInfo. Code 8, code 0 and any other value
     * get a fixed 100 by 100 pixel size at 96 dpi rather than an error.
     */
    public static ScaledRect loadImageInfo(byte[] imageBytes, int format) throws Exception {
        switch (format) {
            case 1:
                return readEmfSize(imageBytes);

            case 2:
                return readImageInfo(imageBytes);

            case 3:
                return readPictSize(imageBytes);

            case 4:
                return readJpegSize(imageBytes);

            case 5:
                return readPngSize(imageBytes);

            case 6:
                return readBmpSize(imageBytes);

            case 7:
                return readGifSize(imageBytes);

            default:
                return ScaledRect.ofSize(100, 100, 96.0D, 96.0D);
        }
    }

    public static boolean isTiff(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            short signature = reader.readInt16();
            // Either of two 16-bit signatures is accepted; nothing past the first two bytes is
            // checked.
            return signature == 18761 || signature == 19789;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isJpeg(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Only the first two bytes are compared; the masks keep the value unsigned.
            return (reader.readUInt16() & '\uffff' & 4294967295L) == 55551L;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isPng(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Both 32-bit halves of the eight-byte signature must match.
            if ((reader.readUInt32() & 4294967295L) != 1196314761L) {
                return false;
            }

            return (reader.readUInt32() & 4294967295L) == 169478669L;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isBmp(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            if ((reader.readUInt16() & '\uffff' & 4294967295L) != 19778L) {
                return false;
            }

            long length = reader.readUInt32();
            reader.readUInt32();
            long offset = reader.readUInt32();
            // A non-zero declared file size must not be smaller than the pixel-data offset, and a
            // size of 0 skips the check. clearBmpReservedFields acts only on the buffers rejected
            // here.
            if ((length & 4294967295L) != 0L && (offset & 4294967295L) > (length & 4294967295L)) {
                return false;
            }

            long size = 12L;
            long minimumDibHeaderSize = 16L;
            long dibHeaderSize = reader.readUInt32();
            // A 12-byte header keeps width and height in 16 bits each, read below as one 32-bit
            // value. Any other accepted header must be at least 16 bytes and keeps them as two
            // 32-bit values; for a 40-byte header the two readInt32 calls consume width and
            // height.
            boolean oldFormat = dibHeaderSize == size;
            if (!oldFormat && (dibHeaderSize & 4294967295L) < (minimumDibHeaderSize & 4294967295L)) {
                return false;
            }

            if (oldFormat) {
                reader.readUInt32();
            } else {
                reader.readInt32();
                reader.readInt32();
            }

            // The plane count must be 1 and the bit depth one of 1, 4, 8, 16, 24 or 32, so a depth
            // such as 2 or 64 fails the test.
            if ((reader.readUInt16() & '\uffff' & 4294967295L) != 1L) {
                return false;
            }

            long bitsPerPixel = reader.readUInt16() & '\uffff';
            return (bitsPerPixel & 4294967295L) == 1L || (bitsPerPixel & 4294967295L) == 4L || (bitsPerPixel & 4294967295L) == 8L || (bitsPerPixel & 4294967295L) == 16L || (bitsPerPixel & 4294967295L) == 24L || (bitsPerPixel & 4294967295L) == 32L;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isGif(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Only the low 24 bits, the first three bytes, are compared, so the bytes after them
            // do not matter.
            return (reader.readInt32() & 16777215) == 4606279;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static boolean isPict(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Skips five 16-bit words, the size word and the four frame coordinates that
            // readPictSize reads, to reach the opcode at offset 10.
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            reader.readUInt16();
            // Words are byte-swapped before comparison. Either 273 alone or 17 followed by 767 is
            // accepted.
            int pictureSizeOpcode = ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff';
            if (pictureSizeOpcode == 273) {
                return true;
            } else if (pictureSizeOpcode == 17 && (ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff') == 767) {
                return true;
            }
            return false;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Determines if the given image data stands for a Device-Independent Bitmap (DIB)
     * image.
     *
     * @param data Image data.
     * @return true if it's a DIB, otherwise false.
     */
    public static boolean isDibHeader(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Only the low 16 bits of the first field are read. They must equal 40, the
            // info-header size that buildBmpFromDib's 54-byte offset (14 + 40) assumes.
            return (reader.readUInt16() & '\uffff' & 4294967295L) == 40L;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static boolean isWmf(byte[] data) throws Exception {
        assert data != null;
        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);

            // The first word must be 0 or 1 and the second 9. The next 12 bytes of fields are
            // skipped, and the final 16-bit value must be 0. A placeable header fails at once,
            // because its first word read as signed is neither 0 nor 1.
            short metafileType = reader.readInt16();
            if (metafileType != 0 && metafileType != 1) {
                return false;
            }

            if (reader.readInt16() != 9) {
                return false;
            }

            reader.readInt16();
            reader.readInt32();
            reader.readInt16();
            reader.readInt32();
            return reader.readInt16() == 0;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static boolean isPlaceableWmf(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // The 32-bit key must match and the 16-bit value after it must be 0; writeWmfPlaceable
            // writes exactly that pair.
            if ((reader.readUInt32() & 4294967295L) != 2596720087L) {
                return false;
            }

            return reader.readInt16() == 0;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static boolean isAnyWmf(byte[] data) throws Exception {
        return isWmf(data) || isPlaceableWmf(data);
    }


    public static boolean isEmf(byte[] data) throws Exception {
        assert data != null;

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // The first 32-bit value must be 1, then the value at offset 40 is checked. The seek
            // is absolute, so bytes 4 to 39 are not examined.
            if ((reader.readUInt32() & 4294967295L) != 1L) {
                return false;
            }

            reader.getInput().seek(40L);
            return (reader.readUInt32() & 4294967295L) == 1179469088L;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static byte[] wrapDibAsBitmap(byte[] data) throws Exception {
        assert data != null;
        assert isDibHeader(data) : "Expected a DIB here.";

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // The whole array is treated as the DIB, so the result is data.length + 14 bytes.
            return buildBmpFromDib(reader, data.length);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    /**
     * Reads the info header only to learn the palette size, then rewinds so the DIB is copied
     * intact from its start. The result is the 14-byte file header followed by length bytes of
     * DIB, and the pixel offset assumes a 40-byte info header. For example, length 1000 with no
     * palette gives a 1014-byte array with dataOffset 54.
     */
    public static byte[] buildBmpFromDib(BinaryStreamReader reader, int length) throws Exception {
        int origPos = (int) reader.getInput().getPosition();
        BitmapInfoHeader ih = new BitmapInfoHeader();
        ih.read(reader);
        reader.getInput().seek(origPos);
        byte[] newData = new byte[14 + length];
        ByteArrayStream resultStream = null;

        try {
            resultStream = new ByteArrayStream(newData);
            BinaryWriter writer = new BinaryWriter(resultStream);
            BitmapFileHeader fh = new BitmapFileHeader();
            fh.fileSize = 14 + length;
            fh.dataOffset = 54 + ih.getPaletteSize();
            fh.write(writer);
            // The header reaches newData through resultStream, which wraps that array; the DIB
            // bytes are then read straight into it from byte 14.
            writer.flush();
            reader.readFully(newData, 14, length);
            return newData;
        } finally {
            if (resultStream != null) {
                resultStream.close();
            }
        }
    }

    /**
     * Copies the buffer and, if it holds a BMP whose pixel data offset lies beyond the declared
     * file size, zeroes bytes 11 and 12 of the copy.
     *
     * @param data Buffer containing an image.
     * @return Copy of the buffer, with those bytes cleared if the condition above holds.
     */

    public static byte[] clearBmpReservedFields(byte[] data) throws Exception {
        // The copy is made first, so the caller's array is never altered and the copy is returned
        // on every path.
        byte[] newData = new byte[data.length];
        System.arraycopy(data, 0, newData, 0, newData.length);
        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            if ((reader.readUInt16() & '\uffff' & 4294967295L) != 19778L) {
                return newData;
            } else {
                long length = reader.readUInt32();
                reader.readUInt32();
                long offset = reader.readUInt32();
                if ((length & 4294967295L) != 0L && (offset & 4294967295L) > (length & 4294967295L)) {
                    // Bytes 11 and 12 are the middle bytes of the four-byte pixel offset at byte
                    // 10, so clearing them keeps only its low and high bytes. An offset stored as
                    // 36 04 00 00 (1078) becomes 54.
                    newData[11] = 0;
                    newData[12] = 0;
                }

                return newData;
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    /**
     * Rebuilds a full BMP from a DIB whose header and palette take length bytes at the reader
     * position, followed by count pixel bytes. The info header is rewritten rather than copied.
     * paletteOffset first holds 40 plus the palette size and then, with 14 added, the pixel
     * offset. With a 1024-byte palette and count 5000: 40 + 1024 = 1064, the array is 14 + 1064 +
     * 5000 = 6078 bytes, and dataOffset is 1078.
     */
    public static byte[] buildBmpWithPixels(BinaryStreamReader reader, int length, int count) throws Exception {
        int origPos = (int) reader.getInput().getPosition();
        BitmapInfoHeader ih = new BitmapInfoHeader();
        ih.read(reader);
        int paletteOffset = 40 + ih.getPaletteSize();
        byte[] paletteData = reader.readBytes(ih.getPaletteSize());
        // Jumps past everything within length, so the pixels are read from origPos + length.
        reader.getInput().seek(origPos + length);
        byte[] newData = new byte[14 + paletteOffset + count];
        ByteArrayStream resultStream = null;

        try {
            resultStream = new ByteArrayStream(newData);
            BinaryWriter writer = new BinaryWriter(resultStream);
            BitmapFileHeader fh = new BitmapFileHeader();
            fh.fileSize = 14 + paletteOffset + count;
            paletteOffset = 14 + paletteOffset;
            fh.dataOffset = paletteOffset;
            fh.write(writer);
            ih.write(writer);
            writer.writeBytes(paletteData);
            writer.flush();
            reader.readFully(newData, paletteOffset, count);
            return newData;
        } finally {
            if (resultStream != null) {
                resultStream.close();
            }
        }
    }


    /**
     * Works like buildBmpWithPixels, but the info header is read at the absolute fileOffset and
     * the count pixel bytes at the absolute bufferOffset. The reader is left just after the
     * pixels.
     */
    public static byte[] buildBmpWithRange(BinaryStreamReader reader, long fileOffset, long dataOffset, long bufferOffset, long count) throws Exception {
        reader.getInput().seek(fileOffset);
        BitmapInfoHeader ih = new BitmapInfoHeader();
        ih.read(reader);
        int paletteOffset = 40 + ih.getPaletteSize();
        byte[] paletteData = reader.readBytes(ih.getPaletteSize());
        reader.getInput().seek(bufferOffset);
        // count is narrowed to int for the array size and the read, while fileSize takes the long
        // sum.
        byte[] newData = new byte[14 + paletteOffset + (int) count];
        ByteArrayStream resultStream = null;
        resultStream = new ByteArrayStream(newData);
        BinaryWriter writer = new BinaryWriter(resultStream);
        BitmapFileHeader fh = new BitmapFileHeader();
        fh.fileSize = 14 + paletteOffset + count;
        paletteOffset = 14 + paletteOffset;
        fh.dataOffset = paletteOffset;
        fh.write(writer);
        ih.write(writer);
        writer.writeBytes(paletteData);
        writer.flush();
        reader.readFully(newData, paletteOffset, (int) count);
        return newData;
    }


    /**
     * Wraps count DIB bytes from the reader position as a BMP and decodes it; a decoding failure
     * propagates, unlike in tryReadImage.
     */
    public static RasterImage readImage(BinaryStreamReader reader, int count) throws Exception {
        byte[] imageData = buildBmpFromDib(reader, count);
        ByteArrayStream s = new ByteArrayStream(imageData);
        return (RasterImage) ImageBase.create(s);
    }


    public static RasterImage tryReadImage(BinaryStreamReader reader, int length, int count) throws Exception {
        byte[] imageData = buildBmpWithPixels(reader, length, count);
        ByteArrayStream s = new ByteArrayStream(imageData);

        RasterImage e = null;
        try {
            // Only decoding is guarded, and a failure there gives null; errors from building the
            // BMP still propagate.
            e = (RasterImage) ImageBase.create(s);
        } catch (Exception ignored) {

        }
        return e;
    }


    public static ScaledRect readBmpSize(byte[] data) throws Exception {
        assert isBmp(data);

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            // Skips the 14-byte file header, which is where the info header starts.
            inputStream.seek(14L);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            BitmapInfoHeader infoHeader = new BitmapInfoHeader();
            infoHeader.read(reader);
            // Pixels per metre divided by 39.37 (inches per metre) gives dots per inch, so 3780
            // gives about 96.01. A zero field falls back to 96 below.
            ScaledRect size = ScaledRect.ofSize(infoHeader.width, infoHeader.height, infoHeader.xPelsPerMeter / 39.37007874015748D, infoHeader.yPelsPerMeter / 39.37007874015748D);
            if (size.getScaleX() == 0.0D) {
                size.setScaleX(96.0D);
            }

            if (size.getScaleY() == 0.0D) {
                size.setScaleY(96.0D);
            }

            return size;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static ScaledRect readGifSize(byte[] data) throws Exception {
        assert isGif(data);
        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            // Width and height are the two 16-bit values after the six signature bytes; resolution
            // is fixed at 96 dpi.
            inputStream.seek(6L);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            return ScaledRect.ofSize(reader.readUInt16() & '\uffff', reader.readUInt16() & '\uffff', 96.0D, 96.0D);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static ScaledRect readPngSize(byte[] data) throws Exception {
        assert isPng(data);
        // Starts empty, so data without an IHDR chunk leaves size and scale at the values of
        // ScaledRect.empty().
        ScaledRect screct = ScaledRect.empty();

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BigEndianReader reader = new BigEndianReader(inputStream);
            // Chunks start after the eight-byte signature; each is a length, a four-byte type, the
            // data and a four-byte CRC.
            inputStream.seek(8L);
            boolean done = false;

            while (!done && inputStream.getPosition() < inputStream.getLength()) {
                long chunkLength = reader.readLong();
                String tag = new String(reader.readChars(4));
                switch (formatTokens.indexOf(tag)) {
                    case 10:
                        screct.setWidth(reader.readInt());
                        screct.setHeight(reader.readInt());
                        // Seeks back over the eight bytes just read, so that the shared skip at
                        // the loop's end, which counts from the type field, still lands on the
                        // next chunk.
                        inputStream.seek(-8L, 1);
                        break;

                    case 11:
                        long ppuX = reader.readLong();
                        long ppuY = reader.readLong();
                        // The resolution is used only when the unit byte is 1 (metres), converted
                        // by the same 39.37 factor as in readBmpSize, so 3780 becomes about 96.01.
                        // Otherwise the scale is left unchanged, and the scan stops either way.
                        if (reader.readByte() == 1) {
                            screct.setScaleX((double) (ppuX & 4294967295L) / 39.37007874015748D);
                            screct.setScaleY((double) (ppuY & 4294967295L) / 39.37007874015748D);
                        }

                        done = true;
                        break;

                    case 12:
                        done = true;
                }

                // Skips the data and CRC. Where it lands after pHYs or IEND does not matter,
                // because the loop then ends; data without IEND stops when the position reaches
                // the length.
                inputStream.seek((chunkLength & 4294967295L) + 4L, 1);
            }

            return screct;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    public static ScaledRect readJpegSize(byte[] data) throws Exception {
        assert isJpeg(data);
        ScaledRect sr = ScaledRect.empty();
        ByteArrayStream ms = null;

        try {
            ms = new ByteArrayStream(data);
            BigEndianReader br = new BigEndianReader(ms);
            // The first two bytes, the ones isJpeg compared, are skipped.
            br.readUnsignedShort();
            int marker = br.readUnsignedShort();

            // skip segments until a start-of-frame marker (0xFFC0..0xFFCF except 0xFFC4 and 0xFFCC)
            while ((marker & '\uffff' & 0xfff0) != 65472 || (marker & '\uffff') == 65476 || (marker & '\uffff') == 65484) {
                // The two markers readJpegMarker recognises are parsed for resolution and skip
                // their own segment. Any other segment is skipped by its length, which counts its
                // own two bytes, so a length below 2 would move the position backwards and is
                // rejected.
                if (!readJpegMarker(marker, br, sr)) {
                    int segmentLength = br.readUnsignedShort() & '\uffff';
                    if (segmentLength < 2) {
                        throw new IllegalStateException("Invalid JPEG segment length.");
                    }
                    ms.seek(segmentLength - 2, 1);
                }

                // Reaching the end without a start-of-frame marker throws instead of returning a
                // size.
                if (ms.getPosition() >= ms.getLength()) {
                    throw new IllegalStateException("Unexpected end of JPEG data.");
                }

                marker = br.readUnsignedShort();
            }

            // When no density segment set a scale, 96 dpi is used.
            if (sr.getScaleX() == 0.0D) {
                sr.setScaleX(96.0D);
            }

            if (sr.getScaleY() == 0.0D) {
                sr.setScaleY(96.0D);
            }

            // At the frame marker, skips the two-byte segment length and one precision byte;
            // height is stored before width, so they are read in that order.
            ms.seek(3, 1);
            sr.setHeight(br.readUnsignedShort());
            sr.setWidth(br.readUnsignedShort());
            return sr;
        } finally {
            if (ms != null) {
                ms.close();
            }
        }
    }

    /**
     * Reads the JPEG marker and stores the resolution in ScaledRect.
     * @param marker Marker code read.
     * @param reader The binary reader to read from.
     * @param sr The structure to store information in.
     * @return true if marker has been recognized, false otherwise.
     */
    private static boolean readJpegMarker(int marker, BigEndianReader reader, ScaledRect sr) throws Exception {
        if ((marker & '\uffff') == 65504) {
            readJfifDensity(reader, sr);
            return true;
        } else if ((marker & '\uffff') == 65505) {
            readExifResolution(reader, sr);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Consumes 2 + 5 + 2 + 1 + 2 + 2 = 14 bytes of the segment, then skips whatever the length
     * declares beyond them. For example, length 16 leaves 2 bytes to skip, and a smaller length
     * skips nothing.
     */
    private static void readJfifDensity(BigEndianReader reader, ScaledRect sr) throws Exception {
        int length = reader.readUnsignedShort();
        int identifierLength = 5;
        int versionLength = 2;
        reader.getInput().seek(identifierLength + versionLength, 1);
        byte units = reader.readByte();
        int xDensity = reader.readUnsignedShort();
        int yDensity = reader.readUnsignedShort();
        // Unit 1 is dots per inch and is stored as is. Unit 2 is dots per centimetre, multiplied
        // by 2.54, so 38 becomes 96.52. Unit 0 or any other value sets no scale, and
        // readJpegSize's 96 default applies.
        switch (units) {
            case 1:
                sr.setScaleX(xDensity);
                sr.setScaleY(yDensity);
                break;

            case 2:
                double inchToCmConst = 2.54D;
                sr.setScaleX((xDensity & '\uffff') * inchToCmConst);
                sr.setScaleY((yDensity & '\uffff') * inchToCmConst);
        }

        reader.getInput().seek(Math.max(0, (length & '\uffff') - (2 + identifierLength + versionLength + 1 + 2 + 2)), 1);
    }

    /**
     * Reads the EXIF marker to find resolution information, then skip to the end of the marker.
     * @param reader The binary reader we get the data from.
     * @param sr Data structure store point resolution in.
     */
    private static void readExifResolution(BigEndianReader reader, ScaledRect sr) throws Exception {
        // markerStart is taken before the length field, so the final seek to markerStart + length
        // lands on the next marker whatever the parsing below consumed; a length under 2 still
        // advances by 2.
        long markerStart = reader.getInput().getPosition();
        int length = reader.readUnsignedShort();
        String identifier = new String(reader.readChars(6));
        if (identifier.startsWith("Exif")) {
            // Offsets inside the EXIF block are measured from tiffStart, the byte-order mark after
            // the six identifier bytes.
            long tiffStart = reader.getInput().getPosition();
            boolean isIntel = reader.readShort() == 18761;
            readExifShort(reader, isIntel);
            long ifdOffset = readExifLong(reader, isIntel);
            // The directory offset counts from tiffStart, and the byte-order mark, the 16-bit
            // field after it and the offset itself (8 bytes) are already read. The relative seek
            // therefore subtracts 8, and an offset of 8 means the directory follows at once.
            reader.getInput().seek((ifdOffset & 4294967295L) - 8L, 1);
            int fieldCount = readExifShort(reader, isIntel);

            // Each directory entry is 12 bytes: tag, type, count and a value field. For tags 282
            // and 283 the value field is an offset from tiffStart to a rational that becomes
            // ScaleX or ScaleY.
            for (int i = 0; i < (fieldCount & '\uffff'); ++i) {
                int tag = readExifShort(reader, isIntel);
                int type = readExifShort(reader, isIntel);
                long count = readExifLong(reader, isIntel);
                long offset = readExifLong(reader, isIntel);
                if ((tag & '\uffff') == 282) {
                    sr.setScaleX(readExifRational(reader, tiffStart + (offset & 4294967295L), isIntel));
                }

                if ((tag & '\uffff') == 283) {
                    sr.setScaleY(readExifRational(reader, tiffStart + (offset & 4294967295L), isIntel));
                }
            }
        }

        reader.getInput().seek(markerStart + Math.max(2, length & '\uffff'));
    }


    /**
     * Reads the numerator and denominator at the absolute offset, then restores the position so
     * the directory walk continues. 300/1 gives 300.0; a zero denominator gives infinity or NaN,
     * because the division is done in double.
     */
    private static double readExifRational(BigEndianReader reader, long offset, boolean isIntel) throws Exception {
        long oldPos = reader.getInput().getPosition();
        reader.getInput().seek(offset);
        long nom = readExifLong(reader, isIntel);
        long den = readExifLong(reader, isIntel);
        reader.getInput().seek(oldPos);
        return (double) (nom & 4294967295L) / (den & 4294967295L);
    }

    private static int readExifShort(BigEndianReader reader, boolean isIntel) throws Exception {
        // The reader reads big-endian (Motorola) values; Intel data is little-endian.
        int s = reader.readUnsignedShort();
        if (isIntel) {
            s = ByteUtil.reverseBytes16(s) & 0xFFFF;
        }

        return s;
    }

    private static long readExifLong(BigEndianReader reader, boolean isIntel) throws Exception {
        // An EXIF LONG is 32 bits; the reader reads big-endian (Motorola) values.
        long n = reader.readInt() & 0xFFFFFFFFL;
        if (isIntel) {
            n = Integer.reverseBytes((int) n) & 0xFFFFFFFFL;
        }

        return n;
    }

    /**
     * Plain WMF is measured by MetafileReader. A placeable WMF uses its header bounds, with units
     * per inch as both scales, and falls back to MetafileReader when the bounds give no positive
     * width or height. With assertions off, data matching neither reaches the
     * IllegalStateException.
     */
    public static ScaledRect readImageInfo(byte[] data) throws Exception {
        assert isAnyWmf(data);

        if (isWmf(data)) {
            return readFallbackInfo(data);
        } else if (isPlaceableWmf(data)) {
            ByteArrayStream inputStream = null;

            try {
                inputStream = new ByteArrayStream(data);
                BinaryStreamReader reader = new BinaryStreamReader(inputStream);
                WmfPlaceableHeader wmfHeader = new WmfPlaceableHeader();
                wmfHeader.read(reader);
                ScaledRect screct = ScaledRect.ofBounds((int) wmfHeader.getBounds().getLeft(), (int) wmfHeader.getBounds().getTop(), (int) wmfHeader.getBounds().getRight(), (int) wmfHeader.getBounds().getBottom(), wmfHeader.getUnitsPerInch(), wmfHeader.getUnitsPerInch());
                if ((screct.getWidth() <= 0) || (screct.getHeight() <= 0)) {
                    return readFallbackInfo(data);
                }

                return screct;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }

        throw new IllegalStateException("Unexpected image type.");
    }


    /**
     * Uses MetafileReader's size, truncated to int, for width and height, and its getWidth and
     * getHeight as the two scale values.
     */
    private static ScaledRect readFallbackInfo(byte[] data) throws Exception {
        MetafileReader engine = new MetafileReader(data);
        return ScaledRect.ofSize((int) engine.getSize().getWidth(), (int) engine.getSize().getHeight(), engine.getWidth(), engine.getHeight());
    }


    public static ScaledRect readEmfSize(byte[] data) throws Exception {
        assert isEmf(data);

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            EmfHeader header = new EmfHeader();
            header.read(reader);
            // Bounds are truncated to int; the scales come straight from EmfHeader.
            return ScaledRect.ofBounds((int) header.getBounds().getLeft(), (int) header.getBounds().getTop(), (int) header.getBounds().getRight(), (int) header.getBounds().getBottom(), header.getScaleX(), header.getScaleY());
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public static ScaledRect readPictSize(byte[] data) throws Exception {
        assert isPict(data);

        ByteArrayStream inputStream = null;

        try {
            inputStream = new ByteArrayStream(data);
            BinaryStreamReader reader = new BinaryStreamReader(inputStream);
            // Skips the size word. The four frame coordinates follow, byte-swapped, in the order
            // top, left, bottom, right, and are passed on as left, top, right, bottom at a fixed
            // 72 dpi.
            reader.readUInt16();
            int top = ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff';
            int left = ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff';
            int bottom = ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff';
            int right = ByteUtil.reverseBytes16(reader.readUInt16()) & '\uffff';
            return ScaledRect.ofBounds(left, top, right, bottom, 72.0D, 72.0D);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    /**
     * Writes a placeable WMF data based on given bounds.
     *
     * @param wmfData     WMF data.
     * @param frameBounds Rectangle describing the bounds of the picture and dots/pt resolution.
     * @return WMF data with placeable header.
     */
    public static byte[] writeWmfPlaceable(byte[] wmfData, ScaledRect frameBounds) throws Exception {
        assert isWmf(wmfData);
        ByteArrayStream wmfStream = null;

        try {
            wmfStream = new ByteArrayStream();
            BinaryWriter writer = new BinaryWriter(wmfStream, Encoding.getUnicode());
            // The header is eleven 16-bit words, and the last one, the checksum, is the XOR of the
            // ten before it. With bounds 0, 0, 100, 50 and scale 96: 52695 ^ 39622 = 0x5711, and
            // XOR with 100, 50 and 96 gives 0x5727 (22311).
            int crc = 0;
            // The two key words together equal 39622 × 65536 + 52695 = 2596720087, the value
            // isPlaceableWmf compares, written low word first.
            int key = 52695;
            writer.writeShort((short) key);
            crc ^= key;
            key = 39622;
            writer.writeShort((short) key);
            crc ^= key;
            short handle = 0;
            writer.writeShort(handle);
            crc ^= handle;
            writer.writeShort((short) frameBounds.getX());
            // The checksum takes each value uncast while the header gets its 16-bit truncation;
            // the low 16 bits of the checksum, which are all that is written, come out the same
            // either way.
            crc ^= frameBounds.getX();
            writer.writeShort((short) frameBounds.getY());
            crc ^= frameBounds.getY();
            writer.writeShort((short) frameBounds.getRight());
            crc ^= frameBounds.getRight();
            writer.writeShort((short) frameBounds.getBottom());
            crc ^= frameBounds.getBottom();
            // The horizontal scale is written as the units-per-inch word.
            writer.writeShort((short) frameBounds.getScaleX());
            crc ^= (int) frameBounds.getScaleX();
            writer.writeShort(handle);
            crc ^= handle;
            handle = 0;
            writer.writeShort(handle);
            crc ^= handle;
            writer.writeShort((short) (crc ^ 0));
            // The WMF bytes follow the 22-byte header unchanged.
            writer.writeBytes(wmfData);
            return wmfStream.toByteArray();
        } finally {
            if (wmfStream != null) {
                wmfStream.close();
            }
        }
    }

    /**
     * Creates a bitmap of given size.
     * @param w Width in pixels.
     * @param h Height in pixels.
     * @return A blank bitmap.
     */
    public static RasterImage createBitmap(int w, int h) {
        RasterImage resultImage = new RasterImage(w, h, 2498570);
        resultImage.setResolution(96.0F, 96.0F);
        return resultImage;
    }

    public static void saveAsPdf(ImageBase image, DiagramModel diagramArchive, long quality) throws Exception {
        // The image is redrawn onto a new raster of the same size before export. Its resolution
        // and the quality are narrowed to int for PdfSaveOptions.
        RasterImage toSave = new RasterImage(image.getWidth(), image.getHeight(), 139273);
        Graphics2D g2D = toSave.getImage().createGraphics();
        g2D.drawImage(image.getImage(), 0, 0, null);
        g2D.dispose();
        PdfSaveOptions options = new PdfSaveOptions();
        options.setHorizontalResolution((int) image.getHorizontalResolution());
        options.setVerticalResolution((int) image.getVerticalResolution());
        options.setJpegQuality((int) quality);
        PdfExporter.export(toSave.getImage(), options, diagramArchive);
        // Releases only the temporary raster; the source image and the stream are left to the
        // caller.
        toSave.releaseImage();
        toSave = null;
    }

    public static boolean exceedsPixelLimit(int w, int h) {
        // The product is taken in long, so large sides cannot overflow int. 8192 × 4096 = 33554432
        // is not over the limit but 8192 × 4097 is, and abs makes a negative side count, so -5000
        // × 8000 also exceeds it.
        return Math.abs((long) w * h) > 33554432;
    }


    public static byte[] skipToPngSignature(byte[] data) {
        // Start positions run only up to data.length - 9, so a signature filling the last eight
        // bytes is not found, and arrays of eight bytes or fewer always give null. The first match
        // wins, and everything before it is dropped from the copy.
        for (int i = 0; i < data.length - pngSignature.length; ++i) {
            if (matchesAt(data, i, pngSignature) && data.length > i) {
                byte[] updated = new byte[data.length - i];
                System.arraycopy(data, i, updated, 0, updated.length);
                return updated;
            }
        }

        return null;
    }

    private static boolean matchesAt(byte[] tester, int index, byte[] signature) {
        // Guards the comparison, so a signature running past the end counts as no match rather
        // than an index error.
        if (index + signature.length > tester.length) {
            return false;
        } else {
            for (int i = 0; i < signature.length; ++i) {
                if (tester[index + i] != signature[i]) {
                    return false;
                }
            }

            return true;
        }
    }
}
