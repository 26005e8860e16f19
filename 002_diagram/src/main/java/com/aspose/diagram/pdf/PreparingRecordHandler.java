package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The first pass over a metafile at its own size. An enhanced metafile is drawn into the
 * renderer. A Windows metafile is searched for the enhanced metafile it may carry in its
 * META_ESCAPE comment records (identifier "WMFC"); when it carries one, getConvertedData returns
 * it, to be drawn instead.
 */
public class PreparingRecordHandler {
    private final WmfWriter context;
    private final GdiShapeRenderer renderer;
    private byte[] convertedData;

    public PreparingRecordHandler(WmfWriter context, GdiShapeRenderer renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void parse(PointF offset, PointF scale) throws Exception {
        RenderOptions source = context.getSource();
        if (source.getHeader() != null) {
            new DrawingRecordHandler(context, renderer).render(offset, scale);
            return;
        }

        ByteArrayStream emf = new ByteArrayStream();
        long expected = -1;
        for (int i = 0; i < source.getRecordCount(); i++) {
            DataBlock block = source.getRecord(i);
            // META_ESCAPE with at least the comment header of an embedded enhanced metafile
            if (block.getType() != 0x0626 || block.getLength() < 38) {
                continue;
            }
            BinaryStreamReader reader = new BinaryStreamReader(new ByteArrayStream(block.getData()));
            // MFCOMMENT escape, "WMFC" identifier, comment type 1
            if (reader.readUInt16() != 0x000F) {
                continue;
            }
            reader.readUInt16();
            if (reader.readInt32() != 0x43464D57 || reader.readInt32() != 1) {
                continue;
            }
            reader.readInt32(); // version
            reader.readUInt16(); // checksum
            reader.readInt32(); // flags
            reader.readInt32(); // comment record count
            int currentSize = reader.readInt32();
            reader.readInt32(); // remaining bytes
            expected = reader.readUInt32();
            if (currentSize > 0 && 38 + currentSize <= block.getLength()) {
                emf.write(block.getData(), 38, currentSize);
            }
        }

        if (expected > 0 && emf.getLength() >= expected) {
            convertedData = emf.toArray();
        }
    }

    /**
     * The enhanced metafile a Windows metafile carries, or null.
     */
    public byte[] getConvertedData() {
        return convertedData;
    }
}
