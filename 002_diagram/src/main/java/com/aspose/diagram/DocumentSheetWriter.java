/*
 * Serializes a DocumentSheet as a single DocumentSheet XML element. write opens the element and
 * writes the sheet's attributes, then its doc property cells, then each row collection as its own
 * section, and finally closes the element. Each section method opens its section through the
 * shared SectionWriter, hands every row to a per-row writer on the same XmlWriter, and closes the
 * section with closeElement. A collection with no rows writes no section at all. The sheet's
 * attributes are written straight after the start tag because they belong to that tag and must
 * come before any child content.
 */
package com.aspose.diagram;

class DocumentSheetWriter {
    private DocumentSheet sheet;
    private XmlWriter writer;
    /**
     * Built on the same XmlWriter, so a section it opens is closed with writer.closeElement in the
     * section methods below.
     */
    private SectionWriter sectionWriter;


    DocumentSheetWriter(DocumentSheet sheet, XmlWriter dw) {
        this.sheet = sheet;
        this.writer = dw;
        this.sectionWriter = new SectionWriter(dw);
    }

    /**
     * The order of these calls is the order of the children in the output.
     */
    void write() throws Exception {
        this.writer.writeStartElement("DocumentSheet");
        this.writeSheetAttributes();
        this.writeDocProps();
        this.writeScratches();
        this.writeConnections();
        this.writeConnectionABCDs();
        this.writeUsers();
        this.writeProps();
        this.writeHyperlinks();
        this.writeReviewers();
        this.writeAnnotations();
        // Closes the DocumentSheet element opened at the top, once every section has closed its
        // own element.
        this.writer.closeElement();
    }

    private void writeSheetAttributes() throws Exception {
        // Name and NameU are left out when empty, but UniqueID is always written.
        this.writer.writeAttributeIfNotEmpty("Name", this.sheet.getName());
        this.writer.writeAttributeIfNotEmpty("NameU", this.sheet.getNameU());
        this.writer.writeAttribute("UniqueID", this.sheet.getUniqueID());
        // Each style is written only as a reference to its ID, and only when the sheet has that
        // style set.
        if (this.sheet.getLineStyle() != null) {
            this.writer.writeIntAttribute("LineStyle", this.sheet.getLineStyle().getID());
        }
        if (this.sheet.getFillStyle() != null) {
            this.writer.writeIntAttribute("FillStyle", this.sheet.getFillStyle().getID());
        }
        if (this.sheet.getTextStyle() != null) {
            this.writer.writeIntAttribute("TextStyle", this.sheet.getTextStyle().getID());
        }
    }

    public void writeDocProps() throws Exception {
        // Unlike the row sections, doc props are written with no emptiness check.
        new DocPropsCellsWriter(this.sheet.getDocProps(), this.writer).writeAll();
    }

    public void writeScratches() throws Exception {
        // This early return keeps an empty section element out of the output; the same guard is
        // repeated in each section method below.
        if (this.sheet.getScratchs().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Scratch");
        for (Scratch scratch : this.sheet.getScratchs()) {
            new ScratchWriter(scratch, this.writer).write();
        }
        // Closes the Scratch section opened by writeSection; leaving it out would nest later
        // sections inside this one.
        this.writer.closeElement();
    }

    public void writeConnections() throws Exception {
        if (this.sheet.getConnections().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Connection");
        for (Connection connection : this.sheet.getConnections()) {
            new ConnectionXmlWriter(connection, this.writer).writeConnection();
        }
        this.writer.closeElement();
    }

    public void writeConnectionABCDs() throws Exception {
        if (this.sheet.getConnectionABCDs().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("ConnectionABCD");
        for (ConnectionABCD connectionABCD : this.sheet.getConnectionABCDs()) {
            new ConnectionWriter(connectionABCD, this.writer).writeRow();
        }
        this.writer.closeElement();
    }

    public void writeUsers() throws Exception {
        if (this.sheet.getUsers().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("User");
        for (User user : this.sheet.getUsers()) {
            new UserWriter(user, this.writer, null).writeUser();
        }
        this.writer.closeElement();
    }

    public void writeProps() throws Exception {
        if (this.sheet.getProps().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Property");
        for (Prop prop : this.sheet.getProps()) {
            new PropRowWriter(prop, this.writer, null).writeRow();
        }
        this.writer.closeElement();
    }

    public void writeHyperlinks() throws Exception {
        if (this.sheet.getHyperlinks().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Hyperlink");
        for (Hyperlink hyperlink : this.sheet.getHyperlinks()) {
            new HyperlinkWriter(hyperlink, this.writer).write();
        }
        this.writer.closeElement();
    }

    public void writeReviewers() throws Exception {
        if (this.sheet.getReviewers().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Reviewer");
        for (Reviewer reviewer : this.sheet.getReviewers()) {
            new ReviewerWriter(reviewer, this.writer).write();
        }
        this.writer.closeElement();
    }

    public void writeAnnotations() throws Exception {
        if (this.sheet.getAnnotations().getCount() == 0) {
            return;
        }
        this.sectionWriter.writeSection("Annotation");
        for (Annotation annotation : this.sheet.getAnnotations()) {
            new AnnotationRowWriter(annotation, this.writer).writeRow();
        }
        this.writer.closeElement();
    }
}
