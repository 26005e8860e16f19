/*
 * Static helpers that build an ElementContainer, either from diagram text or from a DiagramModel,
 * plus a small character-fill routine.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

public class ReaderFactory {

    public static ElementContainer createFromString(String diagramText, ShapeResolver shapeResolver, boolean preserveVersionAsStack) throws Exception {
        ElementContainer container = new ElementContainer();
        // The text and the preserveVersionAsStack flag are passed on to writeToFile, which loads
        // the new container.
        container.writeToFile(diagramText, preserveVersionAsStack);

        return container;
    }

    public static ElementContainer createFromSource(DiagramModel document) throws Exception {
        ElementContainer container = new ElementContainer();
        container.writeContents(document, false);

        return container;
    }

    /**
     * Sets buffer[begin] through buffer[end - 1] to value. For example, begin 2 and end 5 fill
     * indices 2, 3 and 4. Nothing changes when begin is at least end.
     */
    static void fillChars(char[] buffer, int begin, int end, char value) {
        while (begin < end) buffer[begin++] = value;
    }
}
