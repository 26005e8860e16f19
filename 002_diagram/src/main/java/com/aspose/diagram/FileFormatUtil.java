package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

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

    /*
     * The format codes of embedded objects (ForeignData). 1 (Visio drawing), 22 (written as a
     * plain binary part), 28 (Word 97 document), 32 (OLE package) and 255 (unknown) are the codes
     * the readers and writers test.
     */
    static final int OLE_VSD = 1;
    static final int OLE_VSDX = 3;
    static final int OLE_XLS = 10;
    static final int OLE_XLSX = 11;
    static final int OLE_XLSM = 12;
    static final int OLE_XLTX = 13;
    static final int OLE_XLTM = 14;
    static final int OLE_PDF = 22;
    static final int OLE_DOC = 28;
    static final int OLE_DOCX = 29;
    static final int OLE_DOCM = 30;
    static final int OLE_DOT = 31;
    static final int OLE_DOTX = 33;
    static final int OLE_DOTM = 34;
    static final int OLE_PACKAGE = 32;
    static final int OLE_PPT = 40;
    static final int OLE_PPTX = 41;
    static final int OLE_PPTM = 42;
    static final int OLE_SLDX = 43;
    static final int OLE_UNKNOWN = 255;

    private static final int[] OLE_CODES = { OLE_VSD, OLE_VSDX, OLE_XLS, OLE_XLSX, OLE_XLSM, OLE_XLTX,
            OLE_XLTM, OLE_PDF, OLE_DOC, OLE_DOCX, OLE_DOCM, OLE_DOT, OLE_DOTX, OLE_DOTM, OLE_PPT, OLE_PPTX,
            OLE_PPTM, OLE_SLDX };
    private static final String[] OLE_EXTENSIONS = { "vsd", "vsdx", "xls", "xlsx", "xlsm", "xltx", "xltm",
            "pdf", "doc", "docx", "docm", "dot", "dotx", "dotm", "ppt", "pptx", "pptm", "sldx" };

    private FileFormatUtil() {
    }

    /**
     * The extension, with its dot, of an object format code; the default for a code with none.
     */
    static String getExtension(int fileFormatType, String defaultExtension) {
        for (int i = 0; i < OLE_CODES.length; i++) {
            if (OLE_CODES[i] == fileFormatType) {
                return "." + OLE_EXTENSIONS[i];
            }
        }
        return defaultExtension;
    }

    /**
     * The object format code of an extension given without its dot (any case); the default for
     * an extension with none.
     */
    static int getFormatTypeByExtension(String extension, int defaultFormat) {
        if (extension == null) {
            return defaultFormat;
        }
        String lower = extension.toLowerCase();
        for (int i = 0; i < OLE_EXTENSIONS.length; i++) {
            if (OLE_EXTENSIONS[i].equals(lower)) {
                return OLE_CODES[i];
            }
        }
        return defaultFormat;
    }

    /**
     * The object format of the data in the stream, from its signature: a compound file by the
     * streams of its root storage, a zip package by its part names, PDF by "%PDF". The stream is
     * read from its start.
     */
    static FileFormatInfo detectFormat(ByteArrayStream stream) throws Exception {
        byte[] data = stream.toArray();
        if (CompoundFileHeader.isCompoundFile(data)) {
            return detectStorageFormat(new CompoundStreamWriter(new ByteArrayStream(data)).getRootStorage());
        }
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return new FileFormatInfo(detectPackageFormat(data));
        }
        if (data.length >= 4 && data[0] == '%' && data[1] == 'P' && data[2] == 'D' && data[3] == 'F') {
            return new FileFormatInfo(OLE_PDF);
        }
        return new FileFormatInfo(OLE_UNKNOWN);
    }

    /**
     * The object format of a compound file from the streams of its root storage.
     */
    static FileFormatInfo detectStorageFormat(OleStorage root) throws Exception {
        if (root.getStream("VisioDocument") != null) {
            return new FileFormatInfo(OLE_VSD);
        }
        if (root.getStream("WordDocument") != null) {
            return new FileFormatInfo(OLE_DOC);
        }
        if (root.getStream("Workbook") != null || root.getStream("Book") != null) {
            return new FileFormatInfo(OLE_XLS);
        }
        if (root.getStream("PowerPoint Document") != null) {
            return new FileFormatInfo(OLE_PPT);
        }
        if (root.getStream("\u0001Ole10Native") != null) {
            return new FileFormatInfo(OLE_PACKAGE);
        }
        return new FileFormatInfo(OLE_UNKNOWN);
    }

    /**
     * The format of a zip package from its part names: the main part's folder, and a macro part
     * or a template or slide content type.
     */
    private static int detectPackageFormat(byte[] data) throws Exception {
        boolean word = false, excel = false, powerPoint = false, visio = false, macros = false;
        String contentTypes = "";
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
        try {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                String name = entry.getName();
                word |= name.startsWith("word/");
                excel |= name.startsWith("xl/");
                powerPoint |= name.startsWith("ppt/");
                visio |= name.startsWith("visio/");
                macros |= name.endsWith("vbaProject.bin");
                if ("[Content_Types].xml".equals(name)) {
                    contentTypes = new String(zip.readAllBytes(), "UTF-8");
                }
            }
        } finally {
            zip.close();
        }
        boolean template = contentTypes.indexOf(".template") != -1;
        if (word) {
            return template ? (macros ? OLE_DOTM : OLE_DOTX) : (macros ? OLE_DOCM : OLE_DOCX);
        }
        if (excel) {
            return template ? (macros ? OLE_XLTM : OLE_XLTX) : (macros ? OLE_XLSM : OLE_XLSX);
        }
        if (powerPoint) {
            if (contentTypes.indexOf("presentationml.slide+xml") != -1 && contentTypes.indexOf("presentation.main+xml") == -1) {
                return OLE_SLDX;
            }
            return macros ? OLE_PPTM : OLE_PPTX;
        }
        return visio ? OLE_VSDX : OLE_UNKNOWN;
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
