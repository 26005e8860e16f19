/*
 * Writes named zip entries into a DiagramModel stream through a ZipWriter set to compression level
 * 1, copying each source stream in 1024-byte chunks; close ends the open entry and then the
 * writer.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.common.zip.ZipEntry;
import com.aspose.diagram.common.zip.ZipWriter;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class EntryWriter {

    private ZipWriter writer;

    public EntryWriter(DiagramModel strm) throws Exception {
        writer = new ZipWriter(strm);
        writer.setCompressionLevel(1);
    }

    public void writeEntry(String name, DiagramModel strm) throws Exception {
        ZipEntry ze = new ZipEntry(name);
        ze.setTime(DateTime.getNow());
        writer.putNextEntry(ze);
        byte[] buff = new byte[1024];
        do {
            // Each chunk is written before its count is checked, so the final read that returns
            // zero or less also reaches write before the loop stops.
            int read = strm.read(buff, 0, buff.length);
            writer.write(buff, 0, read);
            if (read > 0) {
                continue;
            }
            break;
        } while (true);
        writer.closeEntry();
    }

    public void close() throws Exception {
        writer.closeEntry();
        writer.close();
    }
}
