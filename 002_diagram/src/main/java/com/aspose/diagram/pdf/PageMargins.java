/*
 * Holds four margins expressed as fractions of an image's width or height. Positive margins crop
 * integer image bounds, and cropImage applies that crop to encoded image data. Negative margins
 * are used only by cropRectangle, which insets a float rectangle. The static hash helpers key
 * image data together with its margins, counting the margins only when one of them is positive.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.UniqueIdFactory;
import com.aspose.diagram.codec.DoubleHash;
import com.aspose.diagram.codec.ImageWrapper;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.RectangleInt;

public class PageMargins {
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    public PageMargins(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Crops the bounds by the positive margins, taken as fractions of the size.
     */
    public RectangleInt cropBounds(RectangleInt imageBounds) {
        // Negative margins count as 0 here. For example, bounds 0,0,100,50 with left 0.1 give x0 =
        // 0 + 100 * 0.1 = 10, and every corner is rounded to int.
        double x0 = imageBounds.getLeft() + imageBounds.getWidth() * Math.max(0, left);
        double x1 = imageBounds.getLeft() + (imageBounds.getWidth() * (1 - Math.max(0, top)));
        double y0 = imageBounds.getTop() + imageBounds.getHeight() * Math.max(0, right);
        double y1 = imageBounds.getTop() + (imageBounds.getHeight() * (1 - Math.max(0, bottom)));
        return RectangleInt.fromCorners(ByteUtil.toIntRounded(x0), ByteUtil.toIntRounded(y0), ByteUtil.toIntRounded(x1), ByteUtil.toIntRounded(y1));
    }

    /**
     * Insets the rectangle by the negative margins, scaled to the total extent.
     */
    public RectangleF cropRectangle(RectangleF imageBounds) {
        // The factors rescale when two negative margins add up. For example, left -0.25 with top 0
        // gives b = 1 / 1.25 = 0.8, so a rectangle at 0 with width 100 gets x0 = 100 * 0.25 * 0.8
        // = 20 and x1 = 100.
        double b = 1 / (1 - Math.min(0, left + top));
        double c = 1 / (1 - Math.min(0, right + bottom));

        // Positive margins become 0 here, so only negative margins move an edge.
        double p0 = -Math.min(0, left);
        double p1 = -Math.min(0, top);
        double p2 = -Math.min(0, right);
        double p3 = -Math.min(0, bottom);

        double x0 = imageBounds.getLeft() + imageBounds.getWidth() * p0 * b;
        double x1 = imageBounds.getLeft() + (imageBounds.getWidth() * (1 - p1 * b));
        double y0 = imageBounds.getTop() + imageBounds.getHeight() * p2 * c;
        double y1 = imageBounds.getTop() + (imageBounds.getHeight() * (1 - p3 * c));
        return RectangleF.fromCorners((float) x0, (float) y0, (float) x1, (float) y1);
    }

    public ImageWrapper cropImage(byte data[]) throws Exception {
        ImageWrapper source = new ImageWrapper(data);
        try {
            // The crop is computed on the image's own pixel bounds starting at 0,0, and the source
            // image is disposed in the finally block even when resizing throws.
            ImageWrapper resultImage = source.resize(cropBounds(new RectangleInt(0, 0, source.getWidth(), source.getHeight())));
            return resultImage;
        } finally {
            if (source != null) {
                source.dispose();
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field gets a different shift, so equal values in different positions do not simply
        // cancel out in the XOR.
        return (DoubleHash.hashDouble(left) >> 1)
               ^ (DoubleHash.hashDouble(top) << 3)
               ^ (DoubleHash.hashDouble(right) << 1)
               ^ (DoubleHash.hashDouble(bottom) >> 3);
    }

    /**
     * Are all margins zero?
     */
    public boolean isZero() {
        return left == 0 && top == 0 && right == 0 && bottom == 0;
    }

    /**
     * Is any margin above zero?
     */
    public boolean hasPositiveMargin() {
        return left > 0 || top > 0 || right > 0 || bottom > 0;
    }

    /**
     * Is the instance null or are all margins zero?
     */
    public static boolean isEmpty(PageMargins pageMargins) {
        return pageMargins == null || pageMargins.isZero();
    }

    /**
     * Hash of the image data, combined with the margins when any is positive.
     */
    public static int computeHash(byte[] data, PageMargins pageMargins) {
        // Zero or only negative margins contribute 0, so such images hash exactly like the bare
        // data.
        return UniqueIdFactory.fromBytes(data).hashCode()
               ^ (pageMargins != null && pageMargins.hasPositiveMargin()
                ? pageMargins.hashCode()
                : 0);
    }

    /**
     * Hash of the image data and margins, combined with the key when present.
     */
    public static int computeHashWithKey(byte[] data, PageMargins pageMargins, PairKey key) {
        int hash = computeHash(data, pageMargins);
        if (key != null) {
            // This evaluates as (397 * hash) ^ key.hashCode(), because multiplication binds
            // tighter than XOR.
            hash = 397 * hash ^ key.hashCode();
        }
        return hash;
    }
}
