/*
 * Reads files bundled in the resources folder beside the Diagram class's package on the classpath
 * and returns them as byte arrays or in-memory ByteArrayStreams. readResourceBytes throws when a
 * file is absent. openResourceStream and loadResourceBytes return null for a missing file and also
 * turn read errors into null. The XML character table is computed here, not loaded.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.Diagram;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceLoader {

    /**
     * Built from Diagram's package name with dots turned into slashes plus a leading slash, so
     * getResourceAsStream treats it as an absolute classpath path.
     */
    private static final String resourcePath =
            "/" + Diagram.class.getPackage().getName().replace('.', '/') + "/resources/";

    public static byte[] getPdfDestOutputData() {
        return readResourceBytes("PDF_A_DestOutputData.dat");
    }

    /**
     * XmlWriter's character table: bit 128 marks a char that XML text may carry as it is (a Char
     * of XML 1.0 other than &amp; &lt; &gt; " ' _ CR LF, which the writer handles itself); every
     * other char is written as a character reference. The table is built here, as no resource
     * holds it.
     */
    public static byte[] getAsposeXmlCharType() {
        // For example, 'A' (0x41) gets 128, while '&', 0x1F and 0xD800 stay zero.
        byte[] flags = new byte[65536];
        for (int c = 0; c < flags.length; c++) {
            boolean xmlChar = c == '\t' || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (xmlChar && "&<>\"'_\r\n".indexOf(c) < 0)
                flags[c] = (byte) 128;
        }
        return flags;
    }

    /**
     * Both stencil getters return null when the stencil file is absent or cannot be read.
     */
    public static DiagramModel getFlowchartStencil() throws Exception {
        return loadResourceBytes("flowchat.vssx");
    }

    public static DiagramModel getSequenceDiagramStencil() throws Exception {
        return loadResourceBytes("sequenceDiagram.vssx");
    }

    private static byte[] readResourceBytes(String file) {
        DiagramModel strm = openResourceStream(file);
        if (strm == null) {
            throw new RuntimeException(file + " not found.");
        }
        byte[] dat = StreamUtil.readAll(strm, true);
        return dat;
    }

    public static DiagramModel openResourceStream(String name) {
        DiagramModel strm = null;
        try {
            InputStream in = getResourceStream(name);
            if (in == null) {
                return null;
            }
            strm = new ByteArrayStream(in);
        } catch (Exception e) {
        }
        return strm;
    }

    public static ByteArrayStream loadResourceBytes(String name) {
        ByteArrayStream bstrm = null;
        try {
            InputStream in = getResourceStream(name);
            if (in == null) {
                return null;
            }
            // Copies the input in 1024-byte chunks until read returns -1, then wraps the collected
            // bytes in one stream.
            ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
            byte[] buff = new byte[1024];
            for (int nb = in.read(buff); nb > -1; nb = in.read(buff)) {
                bout.write(buff, 0, nb);
            }
            bstrm = new ByteArrayStream(bout.toByteArray());
        } catch (Exception e) {
        }
        return bstrm;
    }

    public static InputStream getResourceStream(String name) throws Exception {
        // Class.getResourceAsStream returns null when no resource matches, and both loaders turn
        // that into a null result.
        return ResourceLoader.class.getResourceAsStream(resourcePath + name);
    }
}
