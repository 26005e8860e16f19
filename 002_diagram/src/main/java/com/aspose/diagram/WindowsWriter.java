/*
 * Writes a WindowCollection as a Windows XML document. It writes the XML declaration, then the
 * root element with ClientWidth, ClientHeight and the namespaces, then one Window element per
 * entry in iteration order, and finally closes the root. Each Window element gets its attributes
 * first and then a fixed sequence of child elements, which includes a SnapAngles list only when
 * the window has any snap angles.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import java.util.Iterator;

class WindowsWriter {
    private WindowCollection windows;

    WindowsWriter(WindowCollection windows) {
        this.windows = windows;
    }

    void writeWindows(XmlWriter writer) throws Exception {
        // The declaration comes before any element, so the writer must be at the start of its
        // output when this is called.
        writer.writeXmlDeclaration(false);
        writer.writeStartElement("Windows");
        // The root's attributes must be written straight after writeStartElement and before any
        // child Window element, which is why this call comes before the loop.
        writeClientSize(writer);
        Iterator iterator = windows.iterator();
        while (iterator.hasNext()) {
            writeWindow((Window) iterator.next(), writer);
        }
        writer.closeElement();
        writer.writeNewlineIfIndented();
        writer.beginSection();
    }

    private void writeClientSize(XmlWriter writer) throws Exception {
        // A negative width is written as "0". For example, -1 is written as "0", while 800 is
        // formatted by ByteUtil.formatInt as "800".
        if (windows.getClientWidth() < 0)
            writer.writeAttributeIfNotEmpty("ClientWidth", "0");
        else
            writer.writeAttributeIfNotEmpty("ClientWidth", ByteUtil.formatInt(windows.getClientWidth()));
        // The height follows the same rule as the width: negative values are written as "0".
        if (windows.getClientHeight() < 0)
            writer.writeAttributeIfNotEmpty("ClientHeight", "0");
        else
            writer.writeAttributeIfNotEmpty("ClientHeight", ByteUtil.formatInt(windows.getClientHeight()));
        // The namespaces are written as part of the root's attributes, before any child element
        // opens.
        SectionWriter.writeNamespaces(writer);
    }

    private void writeWindow(Window sourceWindow, XmlWriter writer) throws Exception {
        writer.writeStartElement("Window");
        // Attributes go first because they can only be added while the Window start tag is still
        // open.
        writeWindowAttributes(sourceWindow, writer);
        writer.writeStringElement("StencilGroup", sourceWindow.getStencilGroup());
        writer.writeIntElement("StencilGroupPos", sourceWindow.getStencilGroupPos());
        writer.writeBoolElement("ShowRulers", sourceWindow.getShowRulers());
        writer.writeBoolElement("ShowGrid", sourceWindow.getShowGrid());
        writer.writeBoolElement("ShowPageBreaks", sourceWindow.getShowPageBreaks());
        writer.writeBoolElement("ShowGuides", sourceWindow.getShowGuides());
        writer.writeBoolElement("ShowConnectionPoints", sourceWindow.getShowConnectionPoints());
        writer.writeIntElement("GlueSettings", sourceWindow.getGlueSettings());
        writer.writeIntElement("SnapSettings", sourceWindow.getSnapSettings());
        writer.writeIntElement("SnapExtensions", sourceWindow.getSnapExtensions());
        // SnapAngles is placed between SnapExtensions and DynamicGridEnabled, which keeps the
        // child elements in this fixed order.
        writeSnapAngles(sourceWindow, writer);
        writer.writeBoolElement("DynamicGridEnabled", sourceWindow.getDynamicGridEnabled());
        writer.writeDoubleElement("TabSplitterPos", sourceWindow.getTabSplitterPos());
        writer.closeElement();
    }

    public void writeSnapAngles(Window window, XmlWriter writer) throws Exception {
        // An empty list writes nothing, not even an empty SnapAngles element. Each entry is cast
        // to Double and written as its own SnapAngle child.
        if (!window.getSnapAngles().isEmpty()) {
            writer.writeStartElement("SnapAngles");
            Iterator iterator = window.getSnapAngles().iterator();
            while (iterator.hasNext()) {
                writer.writeDoubleElement("SnapAngle", ((Double) iterator.next()).doubleValue());
            }
            writer.closeElement();
        }
    }

    private void writeWindowAttributes(Window sourceWindow, XmlWriter writer) throws Exception {
        writer.writeIntAttribute("ID", sourceWindow.getID());
        // Values written through writeAttributeIfNotEmpty are left out when the formatted text is
        // empty, whereas the int, double and bool attributes are always written.
        writer.writeAttributeIfNotEmpty("WindowType", ValueConverter.formatDrawingType(sourceWindow.getWindowType()));
        writer.writeIntAttribute("WindowState", sourceWindow.getWindowState());
        writer.writeAttributeIfNotEmpty("Document", sourceWindow.getDocument());
        writer.writeDoubleAttribute("WindowLeft", sourceWindow.getWindowLeft());
        writer.writeDoubleAttribute("WindowTop", sourceWindow.getWindowTop());
        writer.writeDoubleAttribute("WindowWidth", sourceWindow.getWindowWidth());
        writer.writeDoubleAttribute("WindowHeight", sourceWindow.getWindowHeight());
        // Master and Page are written only when the object is set, and they hold its ID rather
        // than the object itself.
        if (sourceWindow.getMaster() != null)
            writer.writeIntAttribute("Master", sourceWindow.getMaster().getID());
        writer.writeAttributeIfNotEmpty("ContainerType", ValueConverter.formatDocumentScope(sourceWindow.getContainerType()));
        writer.writeIntAttribute("Container", sourceWindow.getContainer());
        writer.writeIntAttribute("Sheet", sourceWindow.getSheet());
        writer.writeBoolAttribute("ReadOnly", sourceWindow.getReadOnly());
        writer.writeIntAttribute("ParentWindow", sourceWindow.getParentWindow());
        if (sourceWindow.getPage() != null)
            writer.writeIntAttribute("Page", (sourceWindow.getPage().getID()));
        writer.writeDoubleAttribute("ViewScale", sourceWindow.getViewScale());
        writer.writeDoubleAttribute("ViewCenterX", sourceWindow.getViewCenterX());
        writer.writeDoubleAttribute("ViewCenterY", sourceWindow.getViewCenterY());
    }
}
