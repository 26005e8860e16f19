/*
 * Loads the line gradient cells of a Line into the GradientFill object that the line exposes.
 * dispatchElement maps an element name to one of four readers by its position in
 * gradientPropertyNames. registerHandlers registers the same four names, each with a read handler
 * only. Three readers load one cell each, while the stops reader changes the line's fill type and
 * loads the stop section.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class GradientFillHandler extends BaseReader {

    private Line line;
    private GradientFill gradientFill;

    public GradientFillHandler(Line line, ReaderContext context) {
        super(line.getNode(), context);
        this.line = line;
        // The gradient object is fetched once here, so the readers fill whatever object the line
        // returned at construction.
        this.gradientFill = line.getGradientLine();
    }

    public void dispatchElement(String text) throws Exception {
        // Case numbers follow the order of gradientPropertyNames; an unknown name gives an index
        // that matches no case and is ignored.
        switch (gradientPropertyNames.indexOf(text)) {
        case 0:
            readGradientDir();
            break;
        case 1:
            readGradientAngle();
            break;
        case 2:
            readGradientEnabled();
            break;
        case 3:
            readGradientStops();
            break;
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("LineGradientDir", new ElementHandler[]{
                new ElementHandler(this, "ReadGradientDir") }
            );
        getHandlers().register("LineGradientAngle", new ElementHandler[]{
                new ElementHandler(this, "ReadGradientAngle") }
            );
        getHandlers().register("LineGradientEnabled", new ElementHandler[]{
                new ElementHandler(this, "ReadGradientEnabled") }
            );
        getHandlers().register("LineGradient", new ElementHandler[]{
                new ElementHandler(this, "ReadGradientStops") }
            );
    }

    private static final PerfectHashIndex gradientPropertyNames = new PerfectHashIndex(
            "LineGradientDir", "LineGradientAngle", "LineGradientEnabled", 
            "LineGradient");

    public void readGradientDir() {
        loadCell(gradientFill.getGradientDir());
    }

    public void readGradientAngle() {
        loadCell(gradientFill.getGradientAngle());
    }

    public void readGradientEnabled() {
        loadCell(gradientFill.getGradientEnabled());
    }

    public void readGradientStops() throws Exception {
        // Reaching stop data sets the line's fill type to 3 before any stop is loaded.
        line.setFillType(3);
        // The section shares this reader, so loading it consumes the stop rows from the current
        // stream position.
        GradientStopSection section = new GradientStopSection(gradientFill.getNode(), gradientFill.getGradientStops(), getReader());
        section.load();
    }

}
