/*
 * Loads the seven text-transform cells of a TextXForm by element name, with each handler passing
 * the matching cell to loadCell. A name reaches its handler either through dispatchField, which
 * maps the name to its position in TEXT_FIELD_NAMES, or through the handler table that
 * registerHandlers fills with one ElementHandler per name, bound to this reader and a method name.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class TextXFormReader extends BaseReader {

    private TextXForm textXForm;
    /**
     * The order of names here fixes the case numbers in dispatchField, so inserting or reordering
     * a name would route it to the wrong cell.
     */
    private static final PerfectHashIndex TEXT_FIELD_NAMES = 
    		new PerfectHashIndex(
    				"TxtPinX", "TxtPinY", "TxtWidth", "TxtHeight", "TxtLocPinX", "TxtLocPinY", "TxtAngle");

    public TextXFormReader(TextXForm textXForm, ReaderContext context) {
        super(textXForm.getNode(), context);
        this.textXForm = textXForm;
    }

    public void dispatchField(String Args) {
        // Any index other than 0 to 6 matches no case, so the call loads nothing.
        switch (TEXT_FIELD_NAMES.indexOf(Args)) {
            case 0:
                writeTxtPinX();
                break;
            case 1:
                writeTxtPinY();
                break;
            case 2:
                writeTxtWidth();
                break;
            case 3: 
                writeTxtHeight();
                break;
            case 4: 
                writeTxtLocPinX();
                break;
            case 5: 
                writeTxtLocPinY();
                break;
            case 6: 
                writeTxtAngle();
                break;
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Each name gets a one-element handler array bound to this reader and a method name
        // string.
        getHandlers().register("TxtPinX", new ElementHandler[]{new ElementHandler(this, "WriteTxtPinX")});
        getHandlers().register("TxtPinY", new ElementHandler[]{new ElementHandler(this, "WriteTxtPinY")});
        getHandlers().register("TxtWidth", new ElementHandler[]{new ElementHandler(this, "WriteTxtWidth")});
        getHandlers().register("TxtHeight", new ElementHandler[]{new ElementHandler(this, "WriteTxtHeight")});
        getHandlers().register("TxtLocPinX", new ElementHandler[]{new ElementHandler(this, "WriteTxtLocPinX")});
        getHandlers().register("TxtLocPinY", new ElementHandler[]{new ElementHandler(this, "WriteTxtLocPinY")});
        getHandlers().register("TxtAngle", new ElementHandler[]{new ElementHandler(this, "WriteTxtAngle")});
    }

    public void writeTxtPinX() {
        loadCell(this.textXForm.getTxtPinX());
    }

    public void writeTxtPinY() {
        loadCell(this.textXForm.getTxtPinY());
    }

    public void writeTxtWidth() {
        loadCell(this.textXForm.getTxtWidth());
    }

    public void writeTxtHeight() {
        loadCell(this.textXForm.getTxtHeight());
    }

    public void writeTxtLocPinX() {
        loadCell(this.textXForm.getTxtLocPinX());
    }

    public void writeTxtLocPinY() {
        loadCell(this.textXForm.getTxtLocPinY());
    }

    public void writeTxtAngle() {
        loadCell(this.textXForm.getTxtAngle());
    }
}
