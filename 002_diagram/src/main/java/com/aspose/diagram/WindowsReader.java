/*
 * Reads the windows section of an XML diagram. It walks the child elements, turns each "Window"
 * element into a Window added to the diagram's collection, and takes the client size from the
 * "Windows" element.
 */
package com.aspose.diagram;

class WindowsReader extends BaseReader {
    private Diagram diagram;

    public WindowsReader(Diagram diagram, ReaderContext context) {
        super(diagram.getWindows().getContext(), context);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        // The depth is taken before the loop and passed to every readElementUntil call.
        int startDepth = getReader().getDepth();
        while (reader.readElementUntil(cursor, startDepth)) {
            if ("Window".equals(cursor.getValue()))
                readWindow();
            else if ("Windows".equals(cursor.getValue())) {
                // If an attribute is missing, the current width or height is passed as the
                // default, so the existing value is kept.
                diagram.getWindows().setClientWidth(getReader().getIntAttribute("ClientWidth", diagram.getWindows().getClientWidth()));
                diagram.getWindows().setClientHeight(getReader().getIntAttribute("ClientHeight", diagram.getWindows().getClientHeight()));
            }
        }
    }

    public void readWindow() throws Exception {
        diagram.notifyMonitor();
        Window window = new Window(diagram.getWindows().getContext());
        new WindowReader(diagram, window, getReader()).load();
        // The window is added only after its reader finishes. If loading throws, nothing is added.
        diagram.getWindows().add(window);
    }
}
