/*
 * Copies an int-backed image's pixels into a new byte array, four bytes per pixel with the lowest
 * byte first, so 0xAARRGGBB becomes B, G, R, A.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RasterImage;

import java.awt.image.DataBufferInt;

public class RasterExporter
{
    public static void extractPixels(final RasterImage image, byte[][] dest, int[] pixel_stride)throws Exception{

        int[] data = ((DataBufferInt)image.getImage().getRaster().getDataBuffer()).getData();

        dest[0] = new byte[data.length * 4];
        // The row stride is total bytes over height, for example 40 for a 10-pixel-wide image.
        pixel_stride[0] = dest[0].length / image.getHeight();

        for(int i = 0; i < data.length; i++) {
            dest[0][i * 4 + 0] = ((byte) (((data[i]) & 0xFF)));
            dest[0][i * 4 + 1] = ((byte) (((data[i] >> 8) & 0xFF)));
            dest[0][i * 4 + 2] = ((byte) (((data[i] >> 16) & 0xFF)));
            dest[0][i * 4 + 3] = ((byte) (((data[i] >> 24) & 0xFF)));
        }
    }
}
