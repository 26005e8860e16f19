/*
 * Static helpers that build XML readers and writers over diagram streams and zip entries, plus a
 * probe that guesses a stream's text encoding. createXmlWriter and createPartWriter wrap output,
 * and the latter first starts a new zip entry. createReader and openPart wrap input, and openPart
 * returns null when the entry is absent. detectEncoding reads up to 60 characters and looks for an
 * XML declaration or a UTF-16 pattern.
 */
package com.aspose.diagram;

import com.aspose.diagram.common.zip.ZipArchive;
import com.aspose.diagram.common.zip.ZipEntry;
import com.aspose.diagram.common.zip.ZipWriter;
import com.aspose.diagram.runtime.system.io.StreamReader;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamWriter;
import com.aspose.diagram.text.Utf8Encoding;

public class XmlPartFactory {
	public static XmlWriter createXmlWriter(DiagramModel stream, Encoding enc) throws Exception {
		StreamWriter snw = new StreamWriter(stream, enc);
		// Output written through this writer ends its lines with CRLF.
		snw.setNewLine("\r\n");
		return new XmlWriter(snw);	
	}

    public static XmlPullParser createReader(DiagramModel model) throws Exception {
        return new XmlPullParser(model);
    }

    public static XmlPullParser openPart(ZipArchive zip, String entryName, boolean namespaces) throws Exception {
        ZipEntry entry = zip.getEntry(entryName);
        // A missing entry yields null rather than an exception, so callers must check the result.
        if (entry == null)
            return null;

        DiagramModel stream = zip.openEntryStream(entry);
        XmlPullParser reader = new XmlPullParser(stream);
        if (reader != null) {
            reader.setNamespaces(namespaces);
        }
        return reader;
    }

    public static XmlWriter createPartWriter(String entryName, ZipWriter zip, boolean svgMode) throws Exception {
        // The entry is started and stamped with the current time before the writer exists, so
        // everything the writer emits lands in this entry.
        zip.putNextEntry(entryName).setLastWriteTime(DateTime.getNow());
        XmlWriter writer = new XmlWriter(zip, new Utf8Encoding(false), false);
        // Unicode escaping is turned on only in SVG mode.
        writer.setEscapeUnicode(svgMode);
        return writer;
    }

    static Encoding detectEncoding(DiagramModel stream) throws Exception {
        StreamReader sr = new StreamReader(stream);
        final int probeLen = 60;
        char[] buffer = new char[probeLen];
        int nRead = sr.read(buffer, 0, buffer.length);
        boolean isUTF16 = false;
        boolean hasDecl = false;

        // A leading "<?" marks a declaration. Otherwise a non-zero first char with zeros at
        // positions 1, 3 and 5, such as '<', 0, '?', 0, 'x', 0, is taken as UTF-16.
        if (buffer[0] == '<' && buffer[1] == '?') {
            hasDecl = true;
        } else if (buffer[0] != 0 && buffer[1] == 0 && buffer[3] == 0 && buffer[5] == 0) {
            isUTF16 = true;
        }

        if (hasDecl) {
            String decl = new String(buffer, 0, nRead);
            String encPref = "encoding=\"";
            int pos = decl.indexOf(encPref);
            int posSingle = decl.indexOf("encoding='");
            // A double-quoted value wins over a single-quoted one; for encoding="utf-8" the name
            // starts just after the 10-character prefix and ends at the next double quote, giving
            // utf-8.
            if (pos != -1) {
                int endPos = pos + encPref.length();
                pos = decl.indexOf('\"', endPos);
                return Encoding.getEncoding(new String(buffer, endPos, pos - endPos));
            } else if (posSingle != -1) {
                // The single-quote prefix is also 10 characters long, so encPref's length still
                // puts endPos just past the quote.
                int endPos = posSingle + encPref.length();
                posSingle = decl.indexOf('\'', endPos);
                return Encoding.getEncoding(new String(buffer, endPos, posSingle - endPos));
            }
            // A declaration without an encoding attribute falls back to UTF-8, as does input that
            // matches neither pattern.
            return Encoding.getUTF8();
        } else if (isUTF16) {
            return Encoding.getUnicode();
        } else
            return Encoding.getUTF8();
    }
}
