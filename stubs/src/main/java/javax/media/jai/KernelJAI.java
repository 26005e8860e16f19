// Stand-in for javax.media.jai.KernelJAI from Java Advanced Imaging (javax.media.jai), which no
// package registry serves. It holds a kernel of float values; here only the 4x4 ordered-dither
// mask that JAI.create("ordereddither", ...) compares the fractions of pixel levels against.
package javax.media.jai;

/** A rectangular kernel of float values. */
public class KernelJAI {

    /** A 4x4x1 dither mask: the 4x4 Bayer threshold matrix scaled to [0, 1). */
    public static final KernelJAI DITHER_MASK_441 = new KernelJAI(4, 4, new float[]{
            0f / 16, 8f / 16, 2f / 16, 10f / 16,
            12f / 16, 4f / 16, 14f / 16, 6f / 16,
            3f / 16, 11f / 16, 1f / 16, 9f / 16,
            15f / 16, 7f / 16, 13f / 16, 5f / 16});

    private final int width;
    private final int height;
    private final float[] data;

    public KernelJAI(int width, int height, float[] data) {
        if (width <= 0 || height <= 0 || data == null || data.length < width * height) {
            throw new IllegalArgumentException("kernel size");
        }
        this.width = width;
        this.height = height;
        this.data = data.clone();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The value at column x and row y. */
    public float getElement(int x, int y) {
        return data[y * width + x];
    }
}
