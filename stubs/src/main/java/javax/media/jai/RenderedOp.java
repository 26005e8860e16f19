// Stand-in for javax.media.jai.RenderedOp from Java Advanced Imaging (javax.media.jai), which no
// package registry serves. It is the result of JAI.create: here the operation is computed at once
// and this image hands out the computed pixels.
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/** The image an operation produced. */
public class RenderedOp implements RenderedImage {

    /**
     * The image is fully computed before this object is built, whereas JAI's RenderedOp renders on
     * demand.
     */
    private final BufferedImage rendering;

    RenderedOp(BufferedImage rendering) {
        this.rendering = rendering;
    }

    @Override
    public Vector<RenderedImage> getSources() {
        // Returns null in this stub. In JAI, a RenderedOp returns the sources of its operation.
        return null;
    }

    @Override
    public Object getProperty(String name) {
        return rendering.getProperty(name);
    }

    @Override
    public String[] getPropertyNames() {
        return rendering.getPropertyNames();
    }

    @Override
    public ColorModel getColorModel() {
        return rendering.getColorModel();
    }

    @Override
    public SampleModel getSampleModel() {
        return rendering.getSampleModel();
    }

    @Override
    public int getWidth() {
        return rendering.getWidth();
    }

    @Override
    public int getHeight() {
        return rendering.getHeight();
    }

    @Override
    public int getMinX() {
        return rendering.getMinX();
    }

    @Override
    public int getMinY() {
        return rendering.getMinY();
    }

    @Override
    public int getNumXTiles() {
        return rendering.getNumXTiles();
    }

    @Override
    public int getNumYTiles() {
        return rendering.getNumYTiles();
    }

    @Override
    public int getMinTileX() {
        return rendering.getMinTileX();
    }

    @Override
    public int getMinTileY() {
        return rendering.getMinTileY();
    }

    @Override
    public int getTileWidth() {
        return rendering.getTileWidth();
    }

    @Override
    public int getTileHeight() {
        return rendering.getTileHeight();
    }

    @Override
    public int getTileGridXOffset() {
        return rendering.getTileGridXOffset();
    }

    @Override
    public int getTileGridYOffset() {
        return rendering.getTileGridYOffset();
    }

    @Override
    public Raster getTile(int tileX, int tileY) {
        return rendering.getTile(tileX, tileY);
    }

    @Override
    public Raster getData() {
        return rendering.getData();
    }

    @Override
    public Raster getData(Rectangle rect) {
        return rendering.getData(rect);
    }

    @Override
    public WritableRaster copyData(WritableRaster raster) {
        return rendering.copyData(raster);
    }
}
