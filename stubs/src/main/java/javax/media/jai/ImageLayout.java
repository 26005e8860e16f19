// Stand-in for javax.media.jai.ImageLayout from Java Advanced Imaging (javax.media.jai), which
// no package registry serves. It carries the color model that the destination of an operation
// should have; JAI.create reads it from the JAI.KEY_IMAGE_LAYOUT hint.
package javax.media.jai;

import java.awt.image.ColorModel;

/** The layout asked of an operation's destination image: here its color model. */
public class ImageLayout {

    private ColorModel colorModel;

    public ImageLayout() {
    }

    public ImageLayout setColorModel(ColorModel colorModel) {
        this.colorModel = colorModel;
        return this;
    }

    /** The color model set, or null. */
    public ColorModel getColorModel() {
        return colorModel;
    }
}
