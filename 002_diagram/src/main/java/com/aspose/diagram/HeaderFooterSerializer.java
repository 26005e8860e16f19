package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes the header/footer settings of one HeaderFooter. On load, child elements are
 * matched by name, so their order in the input does not matter.
 */
class HeaderFooterSerializer extends AbstractElementLoader {
    private HeaderFooter headerFooter;

    /**
     * The position of each name must equal its case number in finish(). Reordering this list
     * without renumbering the cases sends values to the wrong reader.
     */
    private static final PerfectHashIndex headerFooterKeys = new PerfectHashIndex(
            "HeaderMargin",
            "FooterMargin",
            "HeaderLeft",
            "HeaderCenter",
            "HeaderRight",
            "FooterLeft",
            "FooterCenter",
            "FooterRight",
            "HeaderFooterFont");

    public HeaderFooterSerializer(HeaderFooter headerFooter, ReaderContext context) throws Exception {
        // The base loader is bound to the HeaderFooter's owner rather than to the HeaderFooter,
        // which is kept separately for the read and write calls.
        super(headerFooter.getOwner(), context);
        this.headerFooter = headerFooter;
    }

    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();
        // Any index outside 0–8 matches no case, so an unrecognised child of HeaderFooter is
        // skipped silently.
        while (getShape2().moveToNextChild(cursor, "HeaderFooter")) {
            switch (headerFooterKeys.indexOf(cursor.getValue())) {
                case 0:
                    readHeaderMargin();
                    break;
                case 1:
                    readFooterMargin();
                    break;
                case 2:
                    readHeaderLeft();
                    break;
                case 3:
                    readHeaderCenter();
                    break;
                case 4:
                    readHeaderRight();
                    break;
                case 5:
                    readFooterLeft();
                    break;
                case 6:
                    readFooterCenter();
                    break;
                case 7:
                    readFooterRight();
                    break;
                case 8:
                    readHeaderFooterFont();
                    break;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // The output order is fixed here and does not depend on the order the children were read
        // in.
        writeHeaderMargin("HeaderMargin");
        writeFooterMargin("FooterMargin");
        writeHeaderLeft("HeaderLeft");
        writeHeaderCenter("HeaderCenter");
        writeHeaderRight("HeaderRight");
        writeFooterLeft("FooterLeft");
        writeFooterCenter("FooterCenter");
        writeFooterRight("FooterRight");
        writeHeaderFooterFont("HeaderFooterFont");
    }

    @Override
    protected void loadBody() {
        // When the HeaderFooterColor attribute is absent, "#000000" is parsed instead.
        headerFooter.setHeaderFooterColor(UnitConverter3.parseColor(getShape2().readAttribute("HeaderFooterColor", "#000000")));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // This is an attribute of the element, so it has to be written before any child element is
        // started.
        getText2().writeAttribute("HeaderFooterColor", UnitConverter3.formatColor(headerFooter.getHeaderFooterColor()));
    }

    public void readHeaderMargin() throws Exception {
        // An absent Unit attribute falls back to the margin's current unit, leaving the unit
        // unchanged. The unit attribute is taken before the element's numeric content.
        headerFooter.getHeaderMargin().setUnit(UnitConverter3.parseUnit(
                getShape2().readAttribute("Unit", UnitConverter3.formatUnit(headerFooter.getHeaderMargin().getUnit()))));
        // The margin value is the element's text, read as a double.
        headerFooter.getHeaderMargin().setValue(getShape2().readDouble());
    }

    public void readFooterMargin() throws Exception {
        headerFooter.getFooterMargin().setUnit(UnitConverter3.parseUnit(
                getShape2().readAttribute("Unit", UnitConverter3.formatUnit(headerFooter.getFooterMargin().getUnit()))));
        headerFooter.getFooterMargin().setValue(getShape2().readDouble());
    }

    public void readHeaderLeft() throws Exception {
        headerFooter.setHeaderLeft(getShape2().readString());
    }

    public void readHeaderCenter() throws Exception {
        headerFooter.setHeaderCenter(getShape2().readString());
    }

    public void readHeaderRight() throws Exception {
        headerFooter.setHeaderRight(getShape2().readString());
    }

    public void readFooterLeft() throws Exception {
        headerFooter.setFooterLeft(getShape2().readString());
    }

    public void readFooterCenter() throws Exception {
        headerFooter.setFooterCenter(getShape2().readString());
    }

    public void readFooterRight() throws Exception {
        headerFooter.setFooterRight(getShape2().readString());
    }

    public void readHeaderFooterFont() {
        HeaderFooterFont headerFooterFont = headerFooter.getHeaderFooterFont();
        // Every attribute below falls back to the font's current value, so a missing attribute
        // leaves that field as it was.
        headerFooterFont.setHeight(getShape2().readIntAttribute("Height", headerFooterFont.getHeight()));
        headerFooterFont.setWidth(getShape2().readIntAttribute("Width", headerFooterFont.getWidth()));
        headerFooterFont.setEscapement(getShape2().readIntAttribute("Escapement", headerFooterFont.getEscapement()));
        headerFooterFont.setOrientation(getShape2().readIntAttribute("Orientation", headerFooterFont.getOrientation()));

        headerFooterFont.setWeight(getShape2().readIntAttribute("Weight", headerFooterFont.getWeight()));
        headerFooterFont.setItalic(getShape2().readFlagAttribute("Italic", headerFooterFont.getItalic()));
        headerFooterFont.setUnderline(getShape2().readFlagAttribute("Underline", headerFooterFont.getUnderline()));
        headerFooterFont.setStrikeOut(getShape2().readFlagAttribute("StrikeOut", headerFooterFont.getStrikeOut()));

        headerFooterFont.setCharSet(getShape2().readIntAttribute("CharSet", headerFooterFont.getCharSet()));
        headerFooterFont.setOutPrecision(getShape2().readIntAttribute("OutPrecision", headerFooterFont.getOutPrecision()));
        headerFooterFont.setClipPrecision(getShape2().readIntAttribute("ClipPrecision", headerFooterFont.getClipPrecision()));
        headerFooterFont.setQuality(getShape2().readIntAttribute("Quality", headerFooterFont.getQuality()));
        headerFooterFont.setPitchAndFamily(getShape2().readIntAttribute("PitchAndFamily", headerFooterFont.getPitchAndFamily()));
        headerFooterFont.setFaceName(getShape2().readAttribute("FaceName", headerFooterFont.getFaceName()));
    }

    /**
     * Writes the unit as an attribute and the numeric margin as the element's text, the same shape
     * readHeaderMargin expects.
     */
    public void writeHeaderMargin(String tagName) throws Exception {
        getText2().writeStartElement(tagName);
        getText2().writeAttribute("Unit", UnitConverter3.formatUnit(headerFooter.getHeaderMargin().getUnit()));
        getText2().writeValue(headerFooter.getHeaderMargin().getValue());
        getText2().writeEndElement();
    }

    public void writeFooterMargin(String tagName) throws Exception {
        getText2().writeStartElement(tagName);
        getText2().writeAttribute("Unit", UnitConverter3.formatUnit(headerFooter.getFooterMargin().getUnit()));
        getText2().writeValue(headerFooter.getFooterMargin().getValue());
        getText2().writeEndElement();
    }

    public void writeHeaderLeft(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getHeaderLeft());
    }

    public void writeHeaderCenter(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getHeaderCenter());
    }

    public void writeHeaderRight(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getHeaderRight());
    }

    public void writeFooterLeft(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getFooterLeft());
    }

    public void writeFooterCenter(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getFooterCenter());
    }

    public void writeFooterRight(String tagName) throws Exception {
        getText2().writeElementString(tagName, headerFooter.getFooterRight());
    }

    /**
     * Writes the attributes that readHeaderFooterFont reads, under the same names, so a saved font
     * loads back into the same fields.
     */
    public void writeHeaderFooterFont(String tagName) throws Exception {
        getText2().writeStartElement(tagName);
        HeaderFooterFont headerFooterFont = headerFooter.getHeaderFooterFont();
        getText2().writeIntAttribute("Height", headerFooterFont.getHeight());
        getText2().writeIntAttribute("Width", headerFooterFont.getWidth());
        getText2().writeIntAttribute("Escapement", headerFooterFont.getEscapement());
        getText2().writeIntAttribute("Orientation", headerFooterFont.getOrientation());
        getText2().writeIntAttribute("Weight", headerFooterFont.getWeight());
        getText2().writeFlagAttribute("Italic", headerFooterFont.getItalic());
        getText2().writeFlagAttribute("Underline", headerFooterFont.getUnderline());
        getText2().writeFlagAttribute("StrikeOut", headerFooterFont.getStrikeOut());
        getText2().writeNumberAttribute("CharSet", headerFooterFont.getCharSet());
        getText2().writeNumberAttribute("OutPrecision", headerFooterFont.getOutPrecision());
        getText2().writeNumberAttribute("ClipPrecision", headerFooterFont.getClipPrecision());
        getText2().writeNumberAttribute("Quality", headerFooterFont.getQuality());
        getText2().writeNumberAttribute("PitchAndFamily", headerFooterFont.getPitchAndFamily());
        getText2().writeAttribute("FaceName", headerFooterFont.getFaceName());
        getText2().writeEndElement();
    }
}
