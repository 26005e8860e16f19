/*
 * Loads the four endpoint cells of a one-dimensional transform: BeginX, BeginY, EndX and EndY.
 * applyEndpoint maps an element name to the matching apply method, and each of those loads the
 * current element into the corresponding XForm1D cell through loadCell. registerHandlers maps the
 * same four names to handler method names.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class XForm1DEndpointReader extends BaseReader {

    private XForm1D xForm;

    private static final PerfectHashIndex KEYS = new PerfectHashIndex(
            "BeginX",
            "BeginY",
            "EndX",
            "EndY");

    public XForm1DEndpointReader(XForm1D xForm, ReaderContext rc) {
        super(xForm.getNode(), rc);
        this.xForm = xForm;
    }

    /**
     * The case numbers follow the order of KEYS. For example, "EndX" is at position 2, so it
     * reaches applyEndX. Names not in KEYS fall into default and are ignored.
     */
    public void applyEndpoint(String elementName) {
        switch (KEYS.indexOf(elementName)) {
            case 0:
                applyBeginX();
                break;
            case 1:
                applyBeginY();
                break;
            case 2:
                applyEndX();
                break;
            case 3:
                applyEndY();
                break;
            default:
                break;
        }
    }

    /**
     * Each handler name here matches one of the four apply methods used by applyEndpoint.
     */
    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("BeginX",
                new ElementHandler[]{new ElementHandler(this, "ApplyBeginX")});
        getHandlers().register("BeginY",
                new ElementHandler[]{new ElementHandler(this, "ApplyBeginY")});
        getHandlers().register("EndX",
                new ElementHandler[]{new ElementHandler(this, "ApplyEndX")});
        getHandlers().register("EndY",
                new ElementHandler[]{new ElementHandler(this, "ApplyEndY")});
    }

    public void applyBeginX() {
        loadCell(xForm.getBeginX());
    }

    public void applyBeginY() {
        loadCell(xForm.getBeginY());
    }

    public void applyEndX() {
        loadCell(xForm.getEndX());
    }

    public void applyEndY() {
        loadCell(xForm.getEndY());
    }
}
