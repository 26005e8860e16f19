/*
 * Writes a DocumentSettings object as one XML element through an XmlWriter. Top-level style and
 * page values go out first as attributes, then scalar settings, snap angles and optional toolbar
 * data follow as child elements in a fixed order, and write both opens and closes the element.
 */
package com.aspose.diagram;

import java.util.Iterator;

class DocumentSettingsWriter {
    private DocumentSettings settings;
    private XmlWriter writer;

    DocumentSettingsWriter(DocumentSettings settings, XmlWriter writer) {
        this.settings = settings;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("DocumentSettings");

        // Called straight after the start tag, so its five values become attributes of
        // DocumentSettings, ahead of any child element.
        writeTopPages();
        writer.writeIntElement("GlueSettings", settings.getGlueSettings());
        writer.writeIntElement("SnapSettings", settings.getSnapSettings());
        writer.writeIntElement("SnapExtensions", settings.getSnapExtensions());
        writeSnapAngles();
        writer.writeBoolElement("DynamicGridEnabled", settings.getDynamicGridEnabled());
        writer.writeBoolElement("ProtectStyles", settings.getProtectStyles());
        writer.writeBoolElement("ProtectShapes", settings.getProtectShapes());
        writer.writeBoolElement("ProtectMasters", settings.getProtectMasters());
        writer.writeBoolElement("ProtectBkgnds", settings.getProtectBkgnds());
        writer.writeStringElement("CustomMenusFile", settings.getCustomMenusFile());
        writer.writeStringElement("CustomToolbarsFile", settings.getCustomToolbarsFile());
        // The toolbars are kept as bytes and written as base64 text, which is how they are read.
        if (settings.getAttachedToolbars() != null)
            writer.writeStringElement("AttachedToolbars", java.util.Base64.getEncoder().encodeToString(settings.getAttachedToolbars()));

        // closeElement ends DocumentSettings, so every element written above lands inside it.
        writer.closeElement();
    }

    public void writeSnapAngles() throws Exception {
        // An empty list writes nothing, not even an empty SnapAngles element.
        if (!settings.getSnapAngles().isEmpty()) {
            writer.writeStartElement("SnapAngles");

            Iterator iterator = settings.getSnapAngles().iterator();
            while (iterator.hasNext()) {
                // Each entry is a boxed Double and becomes its own SnapAngle child, in list order.
                double value = (Double) iterator.next();
                writer.writeDoubleElement("SnapAngle", value);
            }

            writer.closeElement();
        }
    }

    private void writeTopPages() throws Exception {
        writer.writeIntAttribute("TopPage", settings.getTopPage());
        writer.writeIntAttribute("DefaultTextStyle", settings.getDefaultTextStyle());
        writer.writeIntAttribute("DefaultLineStyle", settings.getDefaultLineStyle());
        writer.writeIntAttribute("DefaultFillStyle", settings.getDefaultFillStyle());
        writer.writeIntAttribute("DefaultGuideStyle", settings.getDefaultGuideStyle());
    }
}
