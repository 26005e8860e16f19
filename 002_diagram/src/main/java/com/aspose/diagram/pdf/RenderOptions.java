package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;

/**
 * A metafile to convert: its records, its header and how it is to be played. An enhanced
 * metafile keeps its EMR_HEADER and its records (type, data); a Windows metafile keeps its
 * records (function, data) and has no header.
 */
public class RenderOptions {
    private final int format;
    private final boolean conservative;
    private final ArrayList<DataBlock> records = new ArrayList<DataBlock>();
    private EmfHeader header;

    /**
     * @param data the metafile bytes
     * @param conservative true to play the plain EMF records even where EMF+ records are present
     */
    public RenderOptions(byte[] data, boolean conservative) throws Exception {
        this.conservative = conservative;
        this.format = ImageUtils.detectFormat(data);
        BinaryStreamReader reader = new BinaryStreamReader(new ByteArrayStream(data));
        if (isEmf()) {
            header = new EmfHeader();
            header.read(reader);
            reader.getBaseStream().setPosition(0);
            while (true) {
                DataBlock block = new DataBlock();
                block.readData(reader);
                if (block.isEmpty()) {
                    break;
                }
                records.add(block);
                // EMR_EOF
                if (block.getType() == 14) {
                    break;
                }
            }
        } else {
            // placeable header, then the 18-byte file header
            if (format == 2) {
                reader.skip(22);
            }
            reader.skip(18);
            while (reader.getBaseStream().getPosition() + 6 <= reader.getBaseStream().getLength()) {
                DataBlock block = new DataBlock();
                block.readHeader(reader);
                records.add(block);
                // META_EOF
                if (block.getType() == 0) {
                    break;
                }
            }
        }
    }

    private boolean isEmf() {
        return format >= 3;
    }

    /**
     * Enhanced metafiles address their objects by handle, with the stock objects in the table
     * from the start; Windows metafiles fill the first free slot.
     */
    public boolean usesObjectCache() {
        return isEmf();
    }

    public int getRecordCount() {
        return records.size();
    }

    public DataBlock getRecord(int index) {
        return records.get(index);
    }

    /**
     * The EMR_HEADER of an enhanced metafile; null for a Windows metafile.
     */
    public EmfHeader getHeader() {
        return header;
    }

    public RectangleF getBounds() {
        return header == null ? RectangleF.empty() : header.getBounds();
    }

    public float getDpiX() {
        return header == null ? 96f : header.getScaleX();
    }

    public float getDpiY() {
        return header == null ? 96f : header.getScaleY();
    }

    /**
     * True when the metafile holds EMF+ records (EMF+ only or dual).
     */
    public boolean isEmfPlusEnabled() {
        return format == 4 || format == 5;
    }

    public boolean isEmfPlusPreferred() {
        return !conservative;
    }

    public boolean isConservative() {
        return conservative;
    }

    /**
     * Options made from a picture's bytes play the whole picture at its own size: never scaled,
     * tiled or cropped.
     */
    public boolean isScaled() {
        return false;
    }

    public boolean isTiled() {
        return false;
    }

    public boolean isCropped() {
        return false;
    }
}
