/*
 * Builds Font entries into the given FontCollection from a source node, choosing one of three
 * layouts by the version string. For "5" and "6" it scans the node's connections for chunks of one
 * type and reads a name at a fixed offset. Any other version scans child nodes of one shape-data
 * type and decodes records of at least 106 bytes holding flags, name, Unicode ranges, character
 * sets and ten single bytes. execute is the only entry point and only appends; it never clears the
 * collection first.
 */
package com.aspose.diagram;

class FontTableReader extends ElementProcessor {
    private String version;
    private FontCollection fonts;

    public FontTableReader(FontCollection fonts, ShapeNode source, String version) throws Exception {
        super(fonts.getContext(), source);
        this.fonts = fonts;
        this.version = version;
    }

    @Override
    protected void execute() {
        if ("5".equals(version)) {
            for (int i = 0; i < getNode().getConnections().getCount(); i++) {
                Chunk chunk = (Chunk) getNode().getConnections().get(i);
                if (chunk.getChunkType() == 0x00000019) {
                    byte[] data = chunk.getData();
                    Font font = new Font();
                    font.setName(ByteReader.readString(data, 4));
                    // The ID is the connection index minus one, so a matching chunk at index 1
                    // gets ID 0 and one at index 0 would get -1.
                    font.setID(i - 1);
                    fonts.add(font);
                }
            }
        } else if ("6".equals(version)) {

            for (int i = 0; i < getNode().getConnections().getCount(); i++) {
                Chunk chunk = (Chunk) getNode().getConnections().get(i);
                if (chunk.getChunkType() == 0x00000019) {
                    byte[] data = chunk.getData();
                    Font font = new Font();
                    // names flagged with 128 are stored in code page 932
                    if ((data[2] & 0xFF) == 128)
                        font.setName(Encoding.getEncoding(932).getString(data, 6, data.length - 7));
                    else
                        font.setName(ByteReader.readString(data, 6));

                    font.setID(i - 1);
                    fonts.add(font);
                }
            }
        } else {
            IndexedCollection nodes = getNode().getChildren();
            for (int i = 0; i < nodes.getCount(); i++) {
                ShapeNode node = (ShapeNode) nodes.get(i);
                if (node.getShapeData().getType() == 0x00000D7) {
                    byte[] data = node.getContent().getBytes();
                    // Shorter records are skipped, since the reads below reach byte 101.
                    if (data.length >= 106) {
                        Font font = new Font();
                        font.setFlags(ByteReader.readInt(data, 0));
                        font.setName(ByteReader.readUnicodeString(data, 4));
                        // The four ints at offsets 68, 72, 76 and 80 are joined with single
                        // spaces, for example "0 0 0 0"; the two at 84 and 88 are joined the same
                        // way below.
                        font.setUnicodeRanges(ByteReader.readInt(data, 68) + " " + ByteReader.readInt(data, 72) + " " + ByteReader.readInt(data, 76) + " " + ByteReader.readInt(data, 80));
                        font.setCharSets(ByteReader.readInt(data, 84) + " " + ByteReader.readInt(data, 88));
                        font.setPanos((data[92] & 0xFF) + " " + (data[93] & 0xFF) + " " + (data[94] & 0xFF) + " " + (data[95] & 0xFF) + " " + (data[96] & 0xFF) + " " + (data[97] & 0xFF) + " " + (data[98] & 0xFF) + " " + (data[99] & 0xFF) + " " + (data[100] & 0xFF) + " " + (data[101] & 0xFF));
                        // Here the ID is the child index itself, unlike the minus-one numbering of
                        // the chunk-based layouts.
                        font.setID(i);
                        fonts.add(font);
                    }
                }
            }
        }
    }
}
