/*
 * Writes a Diagram as the VisioDocument XML element through a single XmlWriter, shared by every
 * helper writer so that each one's output lands inside whichever element is open at that moment.
 * writeDocument opens the root with its namespace attributes and then writes settings, colors,
 * face names, style sheets, the document sheet, the event list, and the header and footer, in that
 * order, before closing the root. Each private method opens one container element, writes its
 * entries through a per-item writer, and closes it, so each closeElement pairs with the start
 * element written just before it.
 */
package com.aspose.diagram;

/**
 * Writes the document part (visio/document.xml) of a package: the document settings, colors,
 * fonts, style sheets, the document sheet, the event list and the header and footer.
 */
class DocumentXmlWriter {
    private Diagram diagram;
    private XmlWriter writer;

    DocumentXmlWriter(Diagram diagram, XmlWriter writer) {
        this.diagram = diagram;
        this.writer = writer;
    }

    /**
     * The parts come out in the order the document part lists them.
     */
    void writeDocument() throws Exception {
        writer.writeXmlDeclaration(true);
        writer.writeStartElement("VisioDocument");
        // These attributes go through writeAttributeIfNotEmpty, but the values passed here are
        // constant and non-empty.
        writer.writeAttributeIfNotEmpty("xmlns", "http://schemas.microsoft.com/office/visio/2012/main");
        writer.writeAttributeIfNotEmpty("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        writer.writeAttributeIfNotEmpty("xml:space", "preserve");

        new DocumentSettingsWriter(diagram.getDocumentSettings(), writer).write();
        writeColors();
        writeFaceNames();
        writeStyleSheets();
        new DocumentSheetWriter(diagram.getDocumentSheet(), writer).write();
        writeEventList();
        new HeaderFooterXmlWriter(diagram.getHeaderFooter(), writer).writeHeaderFooter();

        // Closes VisioDocument. Every helper call above has to leave the element depth as it found
        // it, or this call closes a different element.
        writer.closeElement();
        writer.writeNewlineIfIndented();
    }

    private void writeColors() throws Exception {
        // The Colors, FaceNames, StyleSheets and EventList containers are written even when their
        // lists are empty.
        writer.writeStartElement("Colors");
        for (ColorEntry entry : diagram.getColors())
            new ColorEntryWriter(entry, writer).write();
        writer.closeElement();
    }

    private void writeFaceNames() throws Exception {
        writer.writeStartElement("FaceNames");
        for (Font font : diagram.getFonts())
            new FontFaceNameWriter(font, writer).write();
        writer.closeElement();
    }

    private void writeStyleSheets() throws Exception {
        writer.writeStartElement("StyleSheets");
        for (StyleSheet sheet : diagram.getStyleSheets())
            writeStyleSheet(sheet);
        writer.closeElement();
    }

    /**
     * A style sheet is written like a shape sheet: its IDs and names and the styles it inherits
     * from as attributes, then the sections it holds, through the same section writers.
     */
    private void writeStyleSheet(StyleSheet sheet) throws Exception {
        writer.writeStartElement("StyleSheet");
        // ID is always written. The names go through writeAttributeIfNotEmpty, and each inherited
        // style is written only when its reference is not null, so a sheet with no parent style
        // gets no such attribute.
        writer.writeIntAttribute("ID", sheet.getID());
        writer.writeAttributeIfNotEmpty("NameU", sheet.getNameU());
        writer.writeAttributeIfNotEmpty("Name", sheet.getName());
        if (sheet.getLineStyle() != null)
            writer.writeIntAttribute("LineStyle", sheet.getLineStyle().getID());
        if (sheet.getFillStyle() != null)
            writer.writeIntAttribute("FillStyle", sheet.getFillStyle().getID());
        if (sheet.getTextStyle() != null)
            writer.writeIntAttribute("TextStyle", sheet.getTextStyle().getID());

        new LinePropsWriter(sheet.getLine(), writer).writeAll();
        new FillWriter(sheet.getFill(), writer).writeAll();
        new TextBlockWriter(sheet.getTextBlock(), writer).write();
        new EventWriter(sheet.getEvent(), writer).writeAll();
        new ProtectionXmlWriter(sheet.getProtection(), writer).writeProtection();
        new HelpWriter(sheet.getHelp(), writer).writeAll();
        new MiscWriter(sheet.getMisc(), writer).writeAll();
        new ImageEffectsWriter(sheet.getImage(), writer).writeEffects();
        new GroupPropsWriter(sheet.getGroup(), writer).writeAll();
        new LayoutWriter(sheet.getLayout(), writer).writeAll();
        new PageSettingsWriter(sheet.getPageProps(), writer).writePageProps();
        new PageLayoutWriter(sheet.getPageLayout(), writer).write();
        new RulerGridXmlWriter(sheet.getRulerGrid(), writer).writeAll();
        new PrintPropsWriter(sheet.getPrintProps(), writer).writeAll();
        // The four style flags are written directly as cells, after the section writers and before
        // the Character and Paragraph sections.
        writer.writeBoolCell("EnableLineProps", sheet.getStyleProp().getEnableLineProps());
        writer.writeBoolCell("EnableFillProps", sheet.getStyleProp().getEnableFillProps());
        writer.writeBoolCell("EnableTextProps", sheet.getStyleProp().getEnableTextProps());
        writer.writeBoolCell("HideForApply", sheet.getStyleProp().getHideForApply());

        // The Character and Paragraph sections are emitted only when they hold entries, so a sheet
        // with zero chars or paras gets no empty Section element.
        if (sheet.getChars().getCount() != 0) {
            writer.writeStartElement("Section");
            writer.writeAttributeIfNotEmpty("N", "Character");
            for (Char ch : sheet.getChars())
                new CharWriter(ch, writer).writeChar();
            writer.closeElement();
        }

        if (sheet.getParas().getCount() != 0) {
            writer.writeStartElement("Section");
            writer.writeAttributeIfNotEmpty("N", "Paragraph");
            for (Para para : sheet.getParas())
                new ParagraphWriter(para, writer).writeParagraph();
            writer.closeElement();
        }

        // Closes the StyleSheet element opened at the start of this method.
        writer.closeElement();
    }

    private void writeEventList() throws Exception {
        writer.writeStartElement("EventList");
        for (EventItem item : diagram.getEventItems())
            new EventItemWriter(item, writer).writeItem();
        writer.closeElement();
    }
}
