/*
 * Wraps a record that locates a shape's bytes in a document buffer. The constructor loads the
 * content block at once, and the node keeps child nodes and connection records alongside it.
 * Children are matched by their record's type, which also serves as the node's index.
 */
package com.aspose.diagram;

class ShapeNode {
    private ByteBlock content;
    private IndexedCollection children = new IndexedCollection();
    private RecordList connections = new RecordList();
    private BiffRecord shapeData;

    ShapeNode(BiffRecord shapeData, byte[] doc) throws Exception {
        this.shapeData = shapeData;
        load(doc);
    }

    public ByteBlock getContent() {
        return content;
    }

    public IndexedCollection getChildren() {
        return children;
    }

    public RecordList getConnections() {
        return connections;
    }

    BiffRecord getShapeData() {
        return shapeData;
    }

    public int getIndex() {
        return shapeData.getType();
    }

    /**
     * Returns the first child whose record type equals id, or null when none matches;
     * findChildrenById collects every match into a new collection.
     */
    public ShapeNode findChildById(int id) {
        for (int idx = 0; idx < getChildren().getCount(); idx++) {
            if (((ShapeNode)getChildren().get(idx)).getShapeData().getType() == id)
                return (ShapeNode)getChildren().get(idx);
        }

        return null;
    }

    public IndexedCollection findChildrenById(int id) {
        IndexedCollection result = new IndexedCollection();
        for (int idx = 0; idx < getChildren().getCount(); idx++) {
            if (((ShapeNode)getChildren().get(idx)).getShapeData().getType() == id)
                result.addItem((ShapeNode)getChildren().get(idx));
        }

        return result;
    }

    // Falls back to an empty block when the record's range lies outside the buffer.
    public void load(byte[] sourceBuffer) throws Exception {
        // An offset of zero or less, an offset or length reaching the buffer size, or a range
        // running past the end all yield an empty block; in a 100-byte buffer, offset 90 with
        // length 20 falls back.
        if (shapeData.getOffset() >= sourceBuffer.length || shapeData.getOffset() <= 0 || shapeData.getLength() >= sourceBuffer.length || shapeData.getLength() + shapeData.getOffset() > sourceBuffer.length)
            content = new ByteBlock(sourceBuffer, 0, 0);
        else
            content = shapeData.isEmpty() ? new PackedByteBlock(sourceBuffer, shapeData.getLength(), shapeData.getOffset(), shapeData.isChain() ? 0 : 4) : new ByteBlock(sourceBuffer, shapeData.getLength(), shapeData.getOffset());
    }
}
