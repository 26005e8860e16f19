/*
 * Reads and writes the header and footer settings of one HeaderFooter object. finish loops over
 * child elements, matches each name through headerFooterKeys, and calls a read method that updates
 * the shared headerFooter. Names matching no case are ignored. loadBody reads the color attribute
 * and beforeWrite writes it back. writeContent writes the nine child elements in the same order as
 * the key list. Each read falls back to the object's current value when an attribute is missing,
 * so a read changes only what the input supplies.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class HeaderFooterSerializer extends AbstractElementLoader {
    private HeaderFooter headerFooter;

    /**
     * A name's position in this list is its case number in finish, so adding or reordering names
     * requires renumbering the switch.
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

    /**
     * The base class receives the header-footer's own context together with the caller's record;
     * headerFooter is the target of every read and write below.
     */
    public HeaderFooterSerializer(HeaderFooter headerFooter, BinaryRecordBase context) throws Exception {
        super(headerFooter.getContext(), context);
        this.headerFooter = headerFooter;
    }

    @Override
    protected void finish() throws Exception {
        // One cursor is reused across the loop and holds the current element name on each pass.
        ElementCursor cursor = new ElementCursor();
        // Each pass dispatches one element by name, and the loop stops when readTextUntil returns
        // false.
        while (getReader().readTextUntil(cursor, "HeaderFooter")) {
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
        // Written in the same order as headerFooterKeys; each method gets its element name from
        // here.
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
        // A missing attribute is parsed from #000000, so the color is always reset either from the
        // input or to that value.
        headerFooter.setHeaderFooterColor(ValueConverter.parseColor(getReader().getStringAttribute("HeaderFooterColor", "#000000")));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // Written as an attribute, so this has to run while the start element is still open,
        // before any child element is written.
        getWriter().writeAttribute("HeaderFooterColor", ValueConverter.colorToHex(headerFooter.getHeaderFooterColor()));
    }

    /**
     * Unit is read first, with the current unit formatted as its default, so a margin element
     * without Unit keeps its unit; the element's text then sets the numeric value.
     */
    public void readHeaderMargin() throws Exception {
        headerFooter.getHeaderMargin().getUfe().setUnit(ValueConverter.parseUnit(
                getReader().getStringAttribute("Unit", ValueConverter.formatUnit(headerFooter.getHeaderMargin().getUfe().getUnit()))));
        headerFooter.getHeaderMargin().setValue(getReader().readDoubleValue());
    }

    /**
     * Reads the footer margin the same way as readHeaderMargin: Unit first with the current unit
     * as default, then the element text as the value.
     */
    public void readFooterMargin() throws Exception {
        headerFooter.getFooterMargin().getUfe().setUnit(ValueConverter.parseUnit(
                getReader().getStringAttribute("Unit", ValueConverter.formatUnit(headerFooter.getFooterMargin().getUfe().getUnit()))));
        headerFooter.getFooterMargin().setValue(getReader().readDoubleValue());
    }

    /**
     * This and the other header and footer text readers replace the whole stored string with the
     * element's text.
     */
    public void readHeaderLeft() throws Exception {
        headerFooter.setHeaderLeft(getReader().readStringValue());
    }

    public void readHeaderCenter() throws Exception {
        headerFooter.setHeaderCenter(getReader().readStringValue());
    }

    public void readHeaderRight() throws Exception {
        headerFooter.setHeaderRight(getReader().readStringValue());
    }

    public void readFooterLeft() throws Exception {
        headerFooter.setFooterLeft(getReader().readStringValue());
    }

    public void readFooterCenter() throws Exception {
        headerFooter.setFooterCenter(getReader().readStringValue());
    }

    public void readFooterRight() throws Exception {
        headerFooter.setFooterRight(getReader().readStringValue());
    }

    /**
     * Every font attribute falls back to the current value, so an element that lists only some
     * attributes changes only those. Italic, Underline and StrikeOut are read as tri-state values.
     */
    public void readHeaderFooterFont() {
        HeaderFooterFont headerFooterFont = headerFooter.getHeaderFooterFont();
        headerFooterFont.setHeight(getReader().getIntAttribute("Height", headerFooterFont.getHeight()));
        headerFooterFont.setWidth(getReader().getIntAttribute("Width", headerFooterFont.getWidth()));
        headerFooterFont.setEscapement(getReader().getIntAttribute("Escapement", headerFooterFont.getEscapement()));
        headerFooterFont.setOrientation(getReader().getIntAttribute("Orientation", headerFooterFont.getOrientation()));

        headerFooterFont.setWeight(getReader().getIntAttribute("Weight", headerFooterFont.getWeight()));
        headerFooterFont.setItalic(getReader().getTriStateAttribute("Italic", headerFooterFont.getItalic()));
        headerFooterFont.setUnderline(getReader().getTriStateAttribute("Underline", headerFooterFont.getUnderline()));
        headerFooterFont.setStrikeOut(getReader().getTriStateAttribute("StrikeOut", headerFooterFont.getStrikeOut()));

        headerFooterFont.setCharSet(getReader().getIntAttribute("CharSet", headerFooterFont.getCharSet()));
        headerFooterFont.setOutPrecision(getReader().getIntAttribute("OutPrecision", headerFooterFont.getOutPrecision()));
        headerFooterFont.setClipPrecision(getReader().getIntAttribute("ClipPrecision", headerFooterFont.getClipPrecision()));
        headerFooterFont.setQuality(getReader().getIntAttribute("Quality", headerFooterFont.getQuality()));
        headerFooterFont.setPitchAndFamily(getReader().getIntAttribute("PitchAndFamily", headerFooterFont.getPitchAndFamily()));
        headerFooterFont.setFaceName(getReader().getStringAttribute("FaceName", headerFooterFont.getFaceName()));
    }

    /**
     * Writes the Unit attribute before the numeric text, matching readHeaderMargin, which reads
     * Unit before the value.
     */
    public void writeHeaderMargin(String tagName) throws Exception {
        getWriter().writeStartElement(tagName);
        getWriter().writeAttribute("Unit", ValueConverter.formatUnit(headerFooter.getHeaderMargin().getUfe().getUnit()));
        getWriter().writeDouble(headerFooter.getHeaderMargin().getValue());
        getWriter().endElement();
    }

    /**
     * Writes the footer margin with the same layout as writeHeaderMargin: Unit attribute, then
     * value text.
     */
    public void writeFooterMargin(String tagName) throws Exception {
        getWriter().writeStartElement(tagName);
        getWriter().writeAttribute("Unit", ValueConverter.formatUnit(headerFooter.getFooterMargin().getUfe().getUnit()));
        getWriter().writeDouble(headerFooter.getFooterMargin().getValue());
        getWriter().endElement();
    }

    /**
     * This and the other text writers emit the stored string as an element named by tagName.
     */
    public void writeHeaderLeft(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getHeaderLeft());
    }

    public void writeHeaderCenter(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getHeaderCenter());
    }

    public void writeHeaderRight(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getHeaderRight());
    }

    public void writeFooterLeft(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getFooterLeft());
    }

    public void writeFooterCenter(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getFooterCenter());
    }

    public void writeFooterRight(String tagName) throws Exception {
        getWriter().writeStringElement(tagName, headerFooter.getFooterRight());
    }

    /**
     * Writes all fourteen font attributes on one element. The three flag attributes correspond to
     * the tri-state reads in readHeaderFooterFont.
     */
    public void writeHeaderFooterFont(String tagName) throws Exception {
        getWriter().writeStartElement(tagName);
        HeaderFooterFont headerFooterFont = headerFooter.getHeaderFooterFont();
        getWriter().writeIntAttribute("Height", headerFooterFont.getHeight());
        getWriter().writeIntAttribute("Width", headerFooterFont.getWidth());
        getWriter().writeIntAttribute("Escapement", headerFooterFont.getEscapement());
        getWriter().writeIntAttribute("Orientation", headerFooterFont.getOrientation());
        getWriter().writeIntAttribute("Weight", headerFooterFont.getWeight());
        getWriter().writeFlagAttribute("Italic", headerFooterFont.getItalic());
        getWriter().writeFlagAttribute("Underline", headerFooterFont.getUnderline());
        getWriter().writeFlagAttribute("StrikeOut", headerFooterFont.getStrikeOut());
        getWriter().writeIntAttribute("CharSet", headerFooterFont.getCharSet());
        getWriter().writeIntAttribute("OutPrecision", headerFooterFont.getOutPrecision());
        getWriter().writeIntAttribute("ClipPrecision", headerFooterFont.getClipPrecision());
        getWriter().writeIntAttribute("Quality", headerFooterFont.getQuality());
        getWriter().writeIntAttribute("PitchAndFamily", headerFooterFont.getPitchAndFamily());
        getWriter().writeAttribute("FaceName", headerFooterFont.getFaceName());
        getWriter().endElement();
    }
}
