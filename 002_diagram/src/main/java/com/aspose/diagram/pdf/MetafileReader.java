/*
 * Detects the metafile type with ImageUtils.detectFormat and reads its headers once, in the
 * constructor. Types 3 to 5 get an EmfHeader, type 2 gets a WmfPlaceableHeader followed by a
 * RecordHeader, and type 1 gets only a RecordHeader. Width, height, bounds and page count are then
 * answered from whichever header was read. The exception is type 1 bounds, which take a full pass
 * over the records through CommandParser and BoundsCollector. Any other type makes getWidth,
 * getHeight and getBounds throw IllegalStateException.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.SizeF;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;

/**
 * Reads the header of a WMF or EMF metafile.
 */
public class MetafileReader {

    private final DiagramModel stream;
    private final int type;

    private RecordHeader header;

    // Placeable header, read only for type 2
    private WmfPlaceableHeader secondaryHeader;

    private EmfHeader emfHeader;

    /**
     * Starts empty, and parseBounds treats an empty value as not yet computed.
     */
    private RectangleF cachedBounds;

    public MetafileReader(byte[] data) throws Exception {
        this(new ByteArrayStream(data));
    }

    public MetafileReader(DiagramModel stream) throws Exception {
        this.cachedBounds = RectangleF.empty();
        this.stream = stream;
        this.type = ImageUtils.detectFormat(stream);
        initialize();
    }

    /**
     * Reads the headers from the start of the stream.
     */
    private void initialize() throws Exception {
        // Seeks to the start so the headers are read from offset 0, whatever position format
        // detection left behind.
        stream.seek(0);
        BinaryStreamReader reader = new BinaryStreamReader(stream);
        if (isEmfType()) {
            emfHeader = new EmfHeader();
            emfHeader.read(reader);
        } else {
            if (isType2()) {
                secondaryHeader = new WmfPlaceableHeader();
                secondaryHeader.read(reader);
            }

            header = new RecordHeader();
            header.read(reader);
        }

        // Reading began at offset 0, so this position is the combined byte size of the headers
        // just read.
        this.length = (int) stream.getPosition();
    }

    public DiagramModel getStream() {
        return stream;
    }

    /**
     * The number of bytes read for the headers
     */
    private int length;

    public int getLength() {
        return length;
    }

    /**
     * Gets the type of the metafile.
     */
    public int getType() {
        return type;
    }

    public boolean isType2() {
        return type == 2;
    }

    public boolean isType3() {
        return type == 3;
    }

    public boolean isType5() {
        return type == 5;
    }

    public boolean isType4() {
        return type == 4;
    }

    public boolean isType4Or5() {
        return isType5() || isType4();
    }

    /**
     * Indicates whether the metafile has an EMF header.
     */
    public boolean isEmfType() {
        return isType3() || isType4Or5();
    }

    public float getWidth() {
        switch (type) {
        case 1:
        case 2:
            // Types 1 and 2 report units per inch here: the placeable header's value for type 2,
            // and 96 for type 1.
            return getDefaultDpi();
        case 3:
        case 4:
        case 5:
            return emfHeader.getScaleX();
        default:
            throw new IllegalStateException("Unknown metafile type.");
        }
    }

    public float getHeight() {
        switch (type) {
        case 1:
        case 2:
            return getDefaultDpi();
        case 3:
        case 4:
        case 5:
            return emfHeader.getScaleY();
        default:
            throw new IllegalStateException("Unknown metafile type.");
        }
    }

    /**
     * Bounds used when a type 2 metafile has no usable placeable header
     */
    public static final RectangleF DEFAULT_BOUNDS = new RectangleF(0, 0, 1280, 1024);

    /**
     * Size of DEFAULT_BOUNDS
     */
    public static final SizeF DEFAULT_SIZE = new SizeF(1280, 1024);

    /**
     * The bounding box of the metafile.
     */
    public RectangleF getBounds() throws Exception {
        switch (type) {
        case 1:
            return parseBounds();
        case 2:
            // A type 2 file whose placeable header has no area falls back to the fixed 1280 x 1024
            // DEFAULT_BOUNDS.
            if (secondaryHeader.hasArea()) {
                return secondaryHeader.getBounds();
            }
            return DEFAULT_BOUNDS;
        case 3:
        case 4:
        case 5:
            return emfHeader.getBounds();
        default:
            throw new IllegalStateException("Unknown metafile type.");
        }
    }

    /**
     * Size of the bounds returned by getBounds
     */
    public SizeF getSize() throws Exception {
        RectangleF bounds = getBounds();
        return new SizeF(bounds.getWidth(), bounds.getHeight());
    }

    public int getPageCount() {
        // EMF-type files report 0; otherwise the value is the record header's getSize.
        return isEmfType() ? 0 : header.getSize();
    }

    private float getDefaultDpi() {
        return isType2() ? secondaryHeader.getUnitsPerInch() : 96;
    }

    /**
     * Computes the bounds by parsing the records once and caches the result.
     */
    private RectangleF parseBounds() throws Exception {
        // Parsing happens only while the cache is empty, so a result that is itself empty triggers
        // a fresh parse on every call.
        if (cachedBounds.isEmpty()) {
            CommandParser vectorParser = new CommandParser();
            BoundsCollector boundsCollector = new BoundsCollector(vectorParser);
            // Runs the parser over this reader with the collector attached, and the collector's
            // getBounds then supplies the result.
            vectorParser.render(this, boundsCollector, new RenderCallback());
            cachedBounds = boundsCollector.getBounds();
        }

        return cachedBounds;
    }
}
