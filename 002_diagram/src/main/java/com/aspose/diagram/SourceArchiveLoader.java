/*
 * Copies a whole input stream into an in-memory buffer in 1024-byte reads, then opens that buffer
 * as a ZIP archive; both are kept in fields.
 */
package com.aspose.diagram;
import com.aspose.diagram.codec.DiagramException;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.common.zip.ZipArchive;

class SourceArchiveLoader {
    DiagramModel buffer = null;
    ZipArchive archive = null;

    void load(DiagramModel stream) throws Exception {
		long size = stream.getLength();
        // The buffer is sized with an int, so larger inputs are rejected.
        if (size > Integer.MAX_VALUE)
            throw new DiagramException("File Size is too large to process...");

        buffer = new ByteArrayStream((int) size);
		int bytesRead = 0;
        byte[] data = new byte[1024];
		do
		{
			bytesRead = stream.read(data, 0, data.length);
            buffer.write(data, 0, bytesRead);
		}
		while (bytesRead > 0);
        // Rewind so the archive reads from the first copied byte.
        buffer.setPosition(0L);

		archive = new ZipArchive(buffer);

    }
}
