/*
 * Reads image filter settings into the cells of an Image. Seven filter names map to seven apply
 * methods, and each method passes one Image cell to the inherited loadCell. They can be reached by
 * name through applyFilter, which looks the name up in a perfect-hash index. They can also be
 * reached through the element handlers that registerHandlers binds by element name.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * <p>Загружает параметры фильтров изображения</p> (Gamma, Contrast, Brightness, Sharpen, Blur, Denoise,
 * Transparency) для <see cref="Image"/>.
 */
class ImageFilterLoader extends BaseReader {

    private Image image;

    /**
     * The order of these names fixes the case numbers in applyFilter: Gamma is 0 and Transparency
     * is 6.
     */
    private static final PerfectHashIndex filterNames = new PerfectHashIndex("Gamma", "Contrast", "Brightness", "Sharpen", "Blur", "Denoise", "Transparency");

    /**
     * Инициализирует новый экземпляр класса <see cref="ImageFilterLoader"/> для указанного
     * <paramref name="image"/>.
     */
    public ImageFilterLoader(Image image, ReaderContext context) {
        // The base reader is built on the image's own node.
        super(image.getNode(), context);
        this.image = image;
    }

    /**
     * <p>загрузить фильтр</p> по имени элемента
     */
    public void applyFilter(String filterName) {
        // Any index outside 0 to 6 matches no case, so nothing is loaded.
        switch (filterNames.indexOf(filterName)) {
            case 0:
                applyGamma();
                break;

            case 1:
                applyContrast();
                break;

            case 2:
                applyBrightness();
                break;

            case 3:
                applySharpen();
                break;

            case 4:
                applyBlur();
                break;

            case 5:
                applyDenoise();
                break;

            case 6:
                applyTransparency();
                break;

        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Each element name gets one handler that names the method to run; these are the same
        // seven names that applyFilter accepts.
        getHandlers().register("Gamma", new ElementHandler[]{new ElementHandler(this, "ApplyGamma")});
        getHandlers().register("Contrast", new ElementHandler[]{new ElementHandler(this, "ApplyContrast")});
        getHandlers().register("Brightness", new ElementHandler[]{new ElementHandler(this, "ApplyBrightness")});
        getHandlers().register("Sharpen", new ElementHandler[]{new ElementHandler(this, "ApplySharpen")});
        getHandlers().register("Blur", new ElementHandler[]{new ElementHandler(this, "ApplyBlur")});
        getHandlers().register("Denoise", new ElementHandler[]{new ElementHandler(this, "ApplyDenoise")});
        getHandlers().register("Transparency", new ElementHandler[]{new ElementHandler(this, "ApplyTransparency")});
    }

    public void applyGamma() {
        // Each apply method targets one cell of the image, and the inherited loadCell decides how
        // the value is read into it.
        loadCell(image.getGamma());
    }

    public void applyContrast() {
        loadCell(image.getContrast());
    }

    public void applyBrightness() {
        loadCell(image.getBrightness());
    }

    public void applySharpen() {
        loadCell(image.getSharpen());
    }

    public void applyBlur() {
        loadCell(image.getBlur());
    }

    public void applyDenoise() {
        loadCell(image.getDenoise());
    }

    public void applyTransparency() {
        loadCell(image.getTransparency());
    }
}
