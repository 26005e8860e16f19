/*
 * Splits a record's byte content into chunks when the node is built: the constructor prepares the
 * content, then readChunks walks its bytes, asking the format reader factory to parse a chunk at
 * each offset and adding each accepted chunk to the node's connections, whose count toString
 * reports as the number of chunks.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class ChunkStream extends ShapeNode {
    private FormatReaderFactory chunkFactory;

    ChunkStream(BiffRecord content, byte[] data, FormatReaderFactory formatReaderFactory) throws Exception {
        super(content, data);
        this.chunkFactory = formatReaderFactory;
        getContent().prepare();
        readChunks();
    }

    @Override
    public String toString() {
        return StringHelper.format("Chunk stream: format={0}, type={1}, number of chunks={2}.",
                getShapeData().getFlags(),
                getShapeData().getType(),
                getConnections().getCount());
    }

     private void readChunks() throws Exception {
        byte[] data = getContent().getBytes();
        int totalLength = data.length;
        int offset = 0;

        while (offset < totalLength) {
            if (chunkFactory.getVersion() < 6) {
                // Reading stops unless more than 12 bytes remain (more than 19 from version 6 on):
                // with 100 bytes, offset 88 stops since 88 + 12 >= 100, while offset 87 reads a
                // chunk.
                if (offset + 12 >= totalLength) {
                    offset = totalLength;
                    break;
                }
            } else {
                if (offset + 19 >= totalLength) {
                    offset = totalLength;
                    break;
                }
            }

            Chunk chunk = chunkFactory.readRecord(data, offset);
            if (chunk != null) {
                // A chunk whose header would run past the end is not added and ends the loop;
                // otherwise the offset advances by the chunk's whole size.
                if (offset + chunk.getHeader().getHeaderSize() <= totalLength) {
                    getConnections().add(chunk);
                    offset += chunk.getTotalSize();
                } else {
                    offset = totalLength;
                }
            } else {
                offset = totalLength;
            }
        }
    }
}
