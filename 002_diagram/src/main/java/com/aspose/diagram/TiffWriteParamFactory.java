/*
 * Single place where TIFF write parameters are built, so every caller of create gets the same
 * fixed locale.
 */
package com.aspose.diagram;

import com.github.jaiimageio.plugins.tiff.TIFFImageWriteParam;

import java.util.Locale;

class TiffWriteParamFactory {
    /**
     * Creates TIFFImageWriteParam with Locale.US
     */
    public static TIFFImageWriteParam create() {
        return new TIFFImageWriteParam(Locale.US);
    }
}
