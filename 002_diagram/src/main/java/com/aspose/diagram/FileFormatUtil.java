package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/**
 * Finds the format of a document from its first bytes, and the parts of a file path.
 */
class FileFormatUtil {
    /**
     * The code of HTML text, which the HTML reader loads.
     */
    static final int HTML = 2;

    /**
     * The code of Mermaid text, which the Mermaid reader loads.
     */
    static final int MERMAID = 5;

    private FileFormatUtil() {
    }

    /**
     * The format of a text document from its start: HTML (2) when it begins with a doctype or
     * html tag, Mermaid (5) when its first word, after an optional line "mermaid", is flowchart,
     * graph or sequenceDiagram; 0 otherwise. The stream is left where it was; the reader and the
     * first eight bytes the caller read are not needed.
     */
    static int getFormatCode(DiagramModel stream, BinaryStreamReader reader, long firstBytes) throws Exception {
        long position = stream.getPosition();
        byte[] head = new byte[1024];
        int count = stream.read(head, 0, head.length);
        stream.setPosition(position);
        if (count <= 0) {
            return 0;
        }
        String text = new String(head, 0, count, "UTF-8");
        if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
            text = text.substring(1);
        }
        String lower = text.trim().toLowerCase();
        if (lower.startsWith("<!doctype html") || lower.startsWith("<html")) {
            return HTML;
        }
        if (lower.startsWith("mermaid")) {
            int lineEnd = lower.indexOf('\n');
            lower = lineEnd == -1 ? "" : lower.substring(lineEnd + 1).trim();
        }
        if (lower.startsWith("flowchart") || lower.startsWith("graph") || lower.startsWith("sequencediagram")) {
            return MERMAID;
        }
        return 0;
    }

    /**
     * The extension of the path with its dot, as ".bin"; "" when the name has none.
     */
    static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot);
    }

    /**
     * The last part of the path, after its last slash or backslash.
     */
    static String getFileName(String path) {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }
}
