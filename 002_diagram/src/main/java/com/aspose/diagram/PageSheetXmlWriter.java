/*
 * Serializes a PageSheet as a "PageSheet" XML element through one shared XmlWriter. It writes the
 * attributes first, then the XForm, page properties and theme defaults, then each section in a
 * fixed sequence, and finally the closing tag. Single-record parts are handed to dedicated writer
 * classes. Each collection becomes a "Section" element named by its N attribute, holding one row
 * per item. Empty collections, and a ruler grid in its default state, produce no output.
 */
package com.aspose.diagram;

class PageSheetXmlWriter {
    private PageSheet sheet;
    private XmlWriter writer;

    PageSheetXmlWriter(PageSheet sheet, XmlWriter writer) {
        this.sheet = sheet;
        this.writer = writer;
    }

    /**
     * The call order fixes the order of child elements in the output. Attributes must come before
     * any child is started, since writeSheetAttributes adds them to the still-open PageSheet
     * element.
     */
    void writePageSheet() throws Exception {
        writer.writeStartElement("PageSheet");
        writeSheetAttributes(sheet);

        writeXForm();
        writePageProps();
        writeDefaults();

        writeRulerGrid();
        writePageLayout();
        writePrintProps();
        writeScratches();
        writeConnections();
        writeConnectionABCDs();
        writeActions();
        writeLayers();
        writeUsers();
        writeProps();
        writeHyperlinks();
        writeSmartTagDefs();
        writeAnnotations();
        writeForeignData();

        // Closes the PageSheet element opened at the start. Every section method closes its own
        // Section element, so the nesting stays balanced.
        writer.closeElement();
    }

    /**
     * UniqueID is always written. Each style reference is written as its ID only when that style
     * is set, so a sheet with no fill style gets no FillStyle attribute.
     */
    private void writeSheetAttributes(PageSheet sheet) throws Exception {
        writer.writeAttribute("UniqueID", sheet.getUniqueID());

        if (this.sheet.getFillStyle() != null) {
            writer.writeIntAttribute("FillStyle", sheet.getFillStyle().getID());
        }

        if (this.sheet.getLineStyle() != null) {
            writer.writeIntAttribute("LineStyle", sheet.getLineStyle().getID());
        }

        if (this.sheet.getTextStyle() != null) {
            writer.writeIntAttribute("TextStyle", sheet.getTextStyle().getID());
        }
    }

    private void writePageProps() throws Exception {
        new PageSettingsWriter(sheet.getPageProps(), writer).writePageProps();
    }

    private void writeXForm() throws Exception {
        new ShapeXFormWriter(sheet.getXForm(), writer).writeAll();
    }

    /**
     * A ruler grid still at its defaults is skipped entirely rather than written as an empty
     * element.
     */
    private void writeRulerGrid() throws Exception {
        if (sheet.getRulerGrid().isDefault()) {
            return;
        }

        new RulerGridXmlWriter(sheet.getRulerGrid(), writer).writeAll();
    }

    private void writePageLayout() throws Exception {
        new PageLayoutWriter(sheet.getPageLayout(), writer).write();
    }

    private void writePrintProps() throws Exception {
        new PrintPropsWriter(sheet.getPrintProps(), writer).writeAll();
    }

    /**
     * Every section writer below follows one pattern. It returns with nothing written when the
     * collection is empty; otherwise it opens a Section tagged with N, writes each item in
     * iteration order, and closes it. For example, three scratches yield one Section holding three
     * rows.
     */
    private void writeScratches() throws Exception {
        if (sheet.getScratchs().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Scratch");
        for (Scratch scratch : sheet.getScratchs()) {
            new ScratchWriter(scratch, writer).write();
        }
        writer.closeElement();
    }

    public void writeConnections() throws Exception {
        if (sheet.getConnections().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Connection");
        for (Connection connection : sheet.getConnections()) {
            new ConnectionXmlWriter(connection, writer).writeConnection();
        }
        writer.closeElement();
    }

    public void writeConnectionABCDs() throws Exception {
        if (sheet.getConnectionABCDs().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "ConnectionABCD");
        for (ConnectionABCD abcd : sheet.getConnectionABCDs()) {
            new ConnectionWriter(abcd, writer).writeRow();
        }
        writer.closeElement();
    }

    public void writeActions() throws Exception {
        if (sheet.getActs().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Actions");
        for (Act act : sheet.getActs()) {
            new ActWriter(act, writer).writeRow();
        }
        writer.closeElement();
    }

    public void writeLayers() throws Exception {
        if (sheet.getLayers().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Layer");
        for (Layer layer : sheet.getLayers()) {
            new LayerRowWriter(layer, writer).writeLayer();
        }
        writer.closeElement();

    }

    public void writeUsers() throws Exception {
        if (sheet.getUsers().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "User");
        for (User user : sheet.getUsers()) {
            new UserWriter(user, writer, null).writeUser();
        }
        writer.closeElement();
    }

    public void writeProps() throws Exception {
        if (sheet.getProps().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Property");
        for (Prop prop : sheet.getProps()) {
            new PropRowWriter(prop, writer, null).writeRow();
        }
        writer.closeElement();
    }

    public void writeHyperlinks() throws Exception {
        if (sheet.getHyperlinks().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Hyperlink");
        for (Hyperlink hyperlink : sheet.getHyperlinks()) {
            new HyperlinkWriter(hyperlink, writer).write();
        }
        writer.closeElement();
    }


    /**
     * Theme attributes from the sheet's theme holder are written here, between the page properties
     * and the ruler grid.
     */
    private void writeDefaults() throws Exception {
        new ThemeAttributeWriter(sheet.getThemeHolder(), writer).writeAll();
    }

    public void writeSmartTagDefs() throws Exception {
        if (sheet.getSmartTagDefs().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "SmartTagDef");
        for (SmartTagDef smartTagDef : sheet.getSmartTagDefs()) {
            new SmartTagSerializer(smartTagDef, writer).writeSmartTag();
        }
        writer.closeElement();
    }

    public void writeAnnotations() throws Exception {
        if (sheet.getAnnotations().getCount() == 0) {
            return;
        }

        writer.writeStartElement("Section");
        writer.writeAttributeIfNotEmpty("N", "Annotation");
        for (Annotation annotation : sheet.getAnnotations()) {
            new AnnotationRowWriter(annotation, writer).writeRow();
        }
        writer.closeElement();
    }

    /**
     * Foreign data is written last, after all sections, with no empty check at this level.
     */
    private void writeForeignData() throws Exception {
        new ForeignDataXmlWriter(sheet.getForeignData(), writer).writeForeignData();
    }

}
