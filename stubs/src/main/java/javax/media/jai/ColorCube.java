// Stand-in for javax.media.jai.ColorCube from Java Advanced Imaging (javax.media.jai), which no
// package registry serves. It describes a color cube: per band the number of levels, and the
// offset of the first index, as the ordered dither of JAI.create("ordereddither", ...) uses it.
package javax.media.jai;

/** A color cube: for each band a number of evenly spaced levels, indexed from an offset. */
public class ColorCube {

    private final int offset;
    private final int[] dimension;
    private final int[] multipliers;

    private ColorCube(int offset, int[] dimension) {
        this.offset = offset;
        this.dimension = dimension.clone();
        this.multipliers = new int[dimension.length];
        int m = 1;
        for (int b = 0; b < dimension.length; b++) {
            multipliers[b] = m;
            m *= dimension[b];
        }
    }

    /**
     * Creates a cube with dimension.length bands and dimension[b] levels in band b (each at least
     * 2). The data type is that of the source samples and is not checked. The index of a color
     * is offset + sum(level[b] * multiplier[b]), band 0 varying fastest.
     */
    public static ColorCube createColorCube(int dataType, int offset, int[] dimension) {
        if (dimension == null || dimension.length == 0) {
            throw new IllegalArgumentException("dimension");
        }
        for (int d : dimension) {
            if (d < 2) {
                throw new IllegalArgumentException("each dimension must be at least 2");
            }
        }
        if (offset < 0) {
            throw new IllegalArgumentException("offset");
        }
        return new ColorCube(offset, dimension);
    }

    public int getOffset() {
        return offset;
    }

    public int getNumBands() {
        return dimension.length;
    }

    public int[] getDimension() {
        return dimension.clone();
    }

    public int[] getMultipliers() {
        return multipliers.clone();
    }

    /** The number of colors in the cube, without the offset. */
    int getSize() {
        int size = 1;
        for (int d : dimension) {
            size *= d;
        }
        return size;
    }
}
