/*
 * Loads the three glow cells of a ShapeExtras object's glow effect, using glow.getGlow() as the
 * base node. The cells can be reached through the handler table, registered by name string, or
 * through applyGlowAttribute, which maps a key to a read method via the glowNames index.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GlowReader extends BaseReader {

    private ShapeExtras glow;

    public GlowReader(ShapeExtras glow, ReaderContext context) {
        super(glow.getGlow(), context);
        this.glow = glow;
    }

    public void applyGlowAttribute(String key) {
        // A key whose index falls outside 0 to 2 matches no case and loads nothing.
        switch (glowNames.indexOf(key)) {
            case 0:
                readGlowColor();
                break;
            case 1:
                readGlowColorTrans();
                break;
            case 2:
                readGlowSize();
                break;
        }
    }

    /**
     * The order here fixes the case numbers in applyGlowAttribute; for example, GlowSize is 2.
     */
    private static final PerfectHashIndex glowNames = new PerfectHashIndex("GlowColor", "GlowColorTrans", "GlowSize");

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("GlowColor", new ElementHandler[]{new ElementHandler(this, "ReadGlowColor")});
        getHandlers().register("GlowColorTrans", new ElementHandler[]{new ElementHandler(this, "ReadGlowColorTrans")});
        getHandlers().register("GlowSize", new ElementHandler[]{new ElementHandler(this, "ReadGlowSize")});
    }

    public void readGlowColor() {
        loadCell(glow.getGlowEffect().getGlowColor());
    }

    public void readGlowColorTrans() {
        loadCell(glow.getGlowEffect().getGlowColorTrans());
    }

    public void readGlowSize() {
        loadCell(glow.getGlowEffect().getGlowSize());
    }
}
