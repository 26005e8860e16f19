/*
 * Replays a stream of binary drawing records onto the inherited canvas and graphics state.
 * renderContent walks the stream one record at a time, reading a size and an opcode, and passes
 * each opcode to dispatchOpcode. dispatchOpcode calls a small handler that reads its operands from
 * the shared reader. Handlers change the current state (fill and line indexes, opacity, clip,
 * offsets and scales), add regions, paths, fonts and text to the indexed record table, or draw
 * directly; later records refer back to table objects by index. After each handler the stream is
 * moved to the record's computed end, so a handler that reads too little or nothing still leaves
 * the next record in place.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.graphics.AreaRegion;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import java.util.ArrayList;

public class CommandParser extends MetafileRenderer {
    /**
     * Created anew by renderContent over the metafile stream. Every handler reads from it, so
     * dispatchOpcode can only run after renderContent has set it.
     */
    private PayloadReader reader;

    @Override
    protected void renderContent() throws Exception {
        DiagramModel model = getMetafile().getStream();
        // Reading begins at the offset given by getMetafile().getLength(), not at 0.
        model.setPosition(getMetafile().getLength());
        reader = new PayloadReader(model);

        while (model.getPosition() < model.getLength()) {
            // record size is counted in 16-bit words and includes the 6-byte record header
            int sizeInWords = reader.readInt();
            int opcode = reader.readUnsignedShort() & 0xFFFF;
            // Payload start, just past the 4-byte size and the 2-byte opcode already read.
            int start = (int) model.getPosition();
            // Payload bytes: for example, 5 words is 10 bytes, and removing the 6 header bytes
            // leaves 4.
            int length = sizeInWords * 2 - 6;
            // Only opcode 0 returns false, which ends the loop. Unknown opcodes return true and
            // are skipped by the seek below.
            if (!dispatchOpcode(opcode, length)) {
                break;
            }
            int target = start + length;
            // A size under 3 words gives a negative length, and a very large size can overflow
            // target to a negative value. Either case stops rendering instead of seeking.
            if (length < 0 || target < 0) {
                break;
            }
            // Re-seeks to the end computed from the size field, whatever the handler consumed, so
            // the next size and opcode are read from the right offset.
            if (model.getPosition() != target) {
                model.setPosition(target);
            }
        }
    }

    /**
     * Each handler consumes its operands from reader in record order. Only the three image-related
     * opcodes receive the payload length, because they derive the size of their trailing image
     * bytes from it.
     */
    protected boolean dispatchOpcode(int opcode, int length) throws Exception {
        switch (opcode) {
            case 0:
                return false;
            case 30:
                saveState();
                break;
            case 247:
                addPathRecord();
                break;
            case 258:
                setMode(reader.readShort());
                break;
            case 259:
                setLineWidth(reader.readShort());
                break;
            case 260:
                setLineStyle();
                break;
            case 262:
                setFillStyle();
                break;
            case 264:
                setOpacity();
                break;
            case 295:
                restoreState();
                break;
            case 298:
                invertRegion();
                break;
            case 299:
                paintRegion();
                break;
            case 300:
                setGroupShapes();
                break;
            case 301:
                setClipIndex(reader.readUnsignedShort() & 0xFFFF);
                break;
            case 302:
                setFillStyle(reader.readUnsignedShort() & 0xFFFF);
                break;
            case 322:
                readPackedTextRecord();
                break;
            case 496:
                addObjectRecord(reader.readUnsignedShort() & 0xFFFF);
                break;
            case 505:
                readTextRecordAlt();
                break;
            case 513:
                setColor(reader.readColor());
                break;
            case 521:
                setTextColor(reader.readColor());
                break;
            case 523:
                moveTo(reader.readShortPoint());
                break;
            case 524:
                scaleBy(reader.readShortSize());
                break;
            case 525:
                applyOffset(reader.readShortPoint());
                break;
            case 526:
                applyScale(reader.readShortSize());
                break;
            case 527:
                translateCurrent();
                break;
            case 529:
                translateOther();
                break;
            case 531:
                beginPath(reader.readShortPoint());
                break;
            case 532:
                endPath(reader.readShortPoint());
                break;
            case 544:
                moveBy(reader.readShortSize());
                break;
            case 552:
                fillRegion();
                break;
            case 762:
                readPathRecord();
                break;
            case 763:
                readColorRecord();
                break;
            case 764:
                readTextRecord();
                break;
            case 804:
                drawPolygon();
                break;
            case 805:
                clipToRect();
                break;
            case 1040:
                // The current matrix scale is multiplied by the two ratios that scalePoint reads,
                // and the result goes to scaleBy.
                scaleBy(scalePoint(getState().getMatrix().getScale()));
                break;
            case 1042:
                // The same ratio scaling is applied to the transform's size before applyBounds.
                applyBounds(scalePoint(getTransform().getSize()));
                break;
            case 1045:
                clipRect(reader.readRectIntsReversed());
                break;
            case 1046:
                fillRect(reader.readRectIntsReversed());
                break;
            case 1048:
                drawOval();
                break;
            case 1051:
                drawRect(reader.readRectIntsReversed());
                break;
            case 1055:
                drawPixel();
                break;
            case 1065:
                frameRegion();
                break;
            case 1313:
                drawTextAt();
                break;
            case 1336:
                fillRect();
                break;
            case 1564:
                drawRoundRect();
                break;
            case 1565:
                patternFillRect();
                break;
            case 1574:
                skipFillRecord();
                break;
            case 1791:
                addRegionRecord();
                break;
            case 2071:
                drawArc();
                break;
            case 2074:
                drawEllipse();
                break;
            case 2096:
                drawChord();
                break;
            case 2368:
                readBitmapRecord(length);
                break;
            case 2610:
                drawExtendedText();
                break;
            case 2881:
                skipOpaqueRecord(length);
                break;
            case 3907:
                readOpaqueRecord22(length);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Operands are a region index and then a brush index. If the table slot is not a ClipRegion,
     * nothing is drawn and renderContent skips the rest of the record.
     */
    private void fillRegion() throws Exception {
        int regionIndex = reader.readUnsignedShort() & 0xFFFF;
        int brushIndex = reader.readUnsignedShort() & 0xFFFF;
        ClipRegion region = regionAt(regionIndex);
        if (region == null) {
            return;
        }
        canvas.fillWithBrush(region, null, getState().getBrushAt(brushIndex));
    }

    /**
     * A null slot and an object of any other record type both yield null, since instanceof is
     * false for each.
     */
    private ClipRegion regionAt(int index) {
        IndexedRecord value = getRecords().getObject(index);
        return value instanceof ClipRegion ? (ClipRegion) value : null;
    }

    /**
     * Operands are the region index, the brush index, one ignored short and then the pen width.
     * The region is outlined with that brush and width and is not filled.
     */
    private void frameRegion() throws Exception {
        int regionIndex = reader.readUnsignedShort() & 0xFFFF;
        int brushIndex = reader.readUnsignedShort() & 0xFFFF;
        reader.readShort();
        short width = reader.readShort();
        ClipRegion region = regionAt(regionIndex);
        if (region == null) {
            return;
        }
        Pen pen = new Pen(getState().getBrushAt(brushIndex), width);
        canvas.fillWithBrush(region, pen, null);
    }

    private void invertRegion() throws Exception {
        int regionIndex = reader.readUnsignedShort() & 0xFFFF;
        ClipRegion region = regionAt(regionIndex);
        if (region == null) {
            return;
        }
        // Outlined with a pen of DrawColor.ARGB_FF000000 and no fill brush.
        canvas.fillWithBrush(region, new Pen(DrawColor.ARGB_FF000000), null);
    }

    private void paintRegion() throws Exception {
        int regionIndex = reader.readUnsignedShort() & 0xFFFF;
        ClipRegion region = regionAt(regionIndex);
        if (region == null) {
            return;
        }
        // Filled with the state's current brush rather than an indexed one.
        canvas.fillWithBrush(region, null, getState().getCurrentBrush());
    }

    /**
     * Sets the position to the matrix offset plus a read delta: offset (10, 20) with delta (3, -5)
     * gives (13, 15).
     */
    private void translateCurrent() throws Exception {
        PointF origin = getState().getMatrix().getOffset();
        PointF delta = reader.readShortPoint();
        getState().setPosition(new PointF(origin.getX() + delta.getX(), origin.getY() + delta.getY()));
        getState().update();
    }

    /**
     * Same as translateCurrent, but it starts from the transform location and stores the sum
     * through setOffset.
     */
    private void translateOther() throws Exception {
        PointF origin = getTransform().getLocation();
        PointF delta = reader.readShortPoint();
        setOffset(new PointF(origin.getX() + delta.getX(), origin.getY() + delta.getY()));
        getState().update();
    }

    /**
     * Reads the y denominator, y numerator, x denominator and x numerator in that order, then
     * multiplies each coordinate by its ratio. Point (100, 50) with x 3/2 and y 1/4 gives (150,
     * 12.5). A zero denominator throws and ends rendering.
     */
    private PointF scalePoint(PointF point) throws Exception {
        short yDenominator = reader.readShort();
        short yNumerator = reader.readShort();
        short xDenominator = reader.readShort();
        short xNumerator = reader.readShort();
        if (yDenominator == 0 || xDenominator == 0) {
            throw new IllegalStateException("Invalid scale values.");
        }
        return new PointF(point.getX() * xNumerator / xDenominator, point.getY() * yNumerator / yDenominator);
    }

    /**
     * Adds an empty PathRecord without reading any operands; renderContent's seek skips the
     * record's payload.
     */
    private void addPathRecord() {
        addRecord(new PathRecord());
    }

    /**
     * The region reads its own payload and is then added to the record table, where regionAt and
     * setGroupShapes look it up by index.
     */
    private void addRegionRecord() throws Exception {
        ClipRegion region = new ClipRegion();
        region.read(reader);
        addRecord(region);
    }

    private void readPathRecord() throws Exception {
        PathRecord path = new PathRecord();
        path.read(reader);
        addRecord(path);
    }

    private void readTextRecord() throws Exception {
        TextRecord text = new TextRecord();
        text.read(reader);
        addRecord(text);
    }

    private void readColorRecord() throws Exception {
        FontRecord font = new FontRecord();
        font.read(reader);
        addRecord(font);
    }

    private void readTextRecordAlt() throws Exception {
        TextRecord text = new TextRecord();
        text.readAlt(reader);
        addRecord(text);
    }

    /**
     * A leading int is read and discarded before the packed text data.
     */
    private void readPackedTextRecord() throws Exception {
        reader.readInt();
        TextRecord text = new TextRecord();
        text.readPacked(reader);
        addRecord(text);
    }

    private void setFillStyle() throws Exception {
        getState().setFillIndex(reader.readUnsignedShort() & 0xFFFF);
    }

    private void setLineStyle() throws Exception {
        getState().setLineIndex(reader.readUnsignedShort() & 0xFFFF);
    }

    private void setOpacity() throws Exception {
        short opacity = reader.readShort();
        getState().setOpacity(opacity);
    }

    /**
     * Operands are a byte length, the string bytes, an optional pad byte and then the point.
     */
    private void drawTextAt() throws Exception {
        String text = decodeString(reader.readUnsignedShort() & 0xFFFF);
        // the string is padded to an even number of bytes
        if (ByteUtil.isOdd(reader.getStream().getPosition())) {
            reader.getStream().setPosition(reader.getStream().getPosition() + 1L);
        }
        PointF point = reader.readShortPoint();
        canvas.drawString(point, text);
    }

    /**
     * Operands are a point, the string length, options, a rectangle only when options is nonzero,
     * and then the string bytes. A non-empty string is drawn at the point. An empty string with
     * option bit 2 set clips to the rectangle instead: length 0 with options 2 clips, while length
     * 0 with options 0 does nothing.
     */
    private void drawExtendedText() throws Exception {
        PointF point = reader.readShortPoint();
        int length = reader.readUnsignedShort() & 0xFFFF;
        short options = reader.readShort();
        RectangleF rect = RectangleF.empty();
        if (options != 0) {
            rect = reader.readRectInts();
        }
        if (length != 0) {
            String text = decodeString(length);
            canvas.drawString(point, text);
        } else if ((options & 2) != 0) {
            canvas.clipRegion(rect);
        }
    }

    /**
     * Uses the current font's encoding unless the font's charset is 2 or its face name is a symbol
     * font. In that case each byte is taken as an unsigned char from 0 to 255 and mapped through
     * SymbolFontUtils.addSymbolOffset one at a time.
     */
    private String decodeString(int length) throws Exception {
        byte[] bytes = reader.readBytes(length);
        if (getState().getFont().getCharset() != 2 && !SymbolFontUtils.isSymbolFont(getState().getFont().getFaceName())) {
            return getState().getFont().getEncoding().getString(bytes);
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(SymbolFontUtils.addSymbolOffset((char) (b & 0xFF & 0xFF)));
        }
        return builder.toString();
    }

    /**
     * Reads a color before the point and passes both to canvas.drawText.
     */
    private void drawPixel() throws Exception {
        DrawColor color = reader.readColor();
        PointF point = reader.readShortPoint();
        canvas.drawText(point, color);
    }

    /**
     * Reads a counted point array and passes it to canvas.polyline.
     */
    private void clipToRect() throws Exception {
        canvas.polyline(reader.readPointArrayCounted());
    }

    private void drawPolygon() throws Exception {
        canvas.polygon(reader.readPointArrayCounted());
    }

    /**
     * Reads several point arrays for a single polyPolygon call.
     */
    private void fillRect() throws Exception {
        canvas.polyPolygon(reader.readPointArrays());
    }

    private void drawArc() throws Exception {
        PointF point = reader.readShortPoint();
        PointF point2 = reader.readShortPoint();
        RectangleF rect = reader.readRectIntsReversed();
        // The points are passed in the reverse of their read order, after the rectangle that
        // follows them in the record; drawEllipse and drawChord do the same.
        canvas.arcTo(rect, point2, point);
    }

    private void drawOval() throws Exception {
        canvas.closeFigure(reader.readRectIntsReversed());
    }

    private void drawEllipse() throws Exception {
        PointF point = reader.readShortPoint();
        PointF point2 = reader.readShortPoint();
        RectangleF rect = reader.readRectIntsReversed();
        canvas.curveTo(rect, point2, point);
    }

    private void drawChord() throws Exception {
        PointF point = reader.readShortPoint();
        PointF point2 = reader.readShortPoint();
        RectangleF rect = reader.readRectIntsReversed();
        canvas.cubicTo(rect, point2, point);
    }

    /**
     * Reads a size before the rectangle and passes both to canvas.drawBitmap.
     */
    private void drawRoundRect() throws Exception {
        PointF size = reader.readShortSize();
        RectangleF rect = reader.readRectIntsReversed();
        canvas.drawBitmap(rect, size);
    }

    private void readOpaqueRecord22(int length) throws Exception {
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        // The image byte count is the payload minus 22 bytes of fields read before the image,
        // including the three shorts here. A 122-byte payload leaves 100.
        emitBlock(length - 22);
    }

    private void skipOpaqueRecord(int length) throws Exception {
        reader.readUnsignedShort();
        reader.readUnsignedShort();
        // Same as readOpaqueRecord22 but with two leading shorts, so 20 bytes are subtracted.
        emitBlock(length - 20);
    }

    private void emitBlock(int length) throws Exception {
        // Java evaluates arguments left to right, so the first rectangle in the stream becomes
        // rect1 and the second becomes rect2.
        emitBlockData(length, reader.readRectIntsFromArray(), reader.readRectIntsFromArray());
    }

    private void emitBlockData(int length, RectangleF rect1, RectangleF rect2) throws Exception {
        // A zero or negative image length draws nothing and reads no further bytes.
        if (length > 0) {
            byte[] bytes = ImageUtils.buildBmpFromDib(reader, length);
            canvas.drawImageData(rect1, rect2, bytes);
        }
    }

    private void readBitmapRecord(int length) throws Exception {
        // matchesLength is true when the payload differs from the 18 or 19 bytes implied by the
        // opcode's high byte, and such records are handled as image records. A length of 18 takes
        // the else branch.
        if (matchesLength(length, 2368)) {
            reader.readInt();
            float fx = reader.readUnsignedShort() & 0xFFFF;
            float fy = reader.readUnsignedShort() & 0xFFFF;
            RectangleF rect = reader.readRectIntsFromArray();
            // The destination is placed at (fy, fx), the reverse of the read order, and takes the
            // source rectangle's size. The image bytes are the payload minus 16.
            emitBlockData(length - 16, new RectangleF(fy, fx, rect.getWidth(), rect.getHeight()), rect);
        } else {
            int rasterOperation = reader.readInt();
            reader.readUnsignedShort();
            reader.readUnsignedShort();
            reader.readUnsignedShort();
            RectangleF rect = reader.readRectIntsFromArray();
            // Only raster operation 15728673 has an effect, which is to fill the rectangle. Other
            // values read the operands and draw nothing.
            switch (rasterOperation) {
                case 15728673:
                    canvas.fillRegion(rect);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both operands are read and discarded, and nothing is drawn.
     */
    private void skipFillRecord() throws Exception {
        reader.readShort();
        int i = reader.readUnsignedShort() & 0xFFFF;
    }

    private void patternFillRect() throws Exception {
        reader.readInt();
        RectangleF rect = reader.readRectIntsFromArray();
        canvas.fillRegion(rect);
    }

    /**
     * Reads a table index. A slot that is not a ClipRegion resets the clip to the whole transform
     * area. A ClipRegion's first rectangle starts the new clip and each later rectangle is passed
     * to add2, so three rectangles give one constructor call and two add2 calls. A ClipRegion with
     * no rectangles leaves the clip unchanged.
     */
    private void setGroupShapes() throws Exception {
        int i = reader.readUnsignedShort() & 0xFFFF;
        IndexedRecord value = getRecords().getObject(i);
        if (!(value instanceof ClipRegion)) {
            getState().setClip(new AreaRegion(getTransform()));
        } else {
            ClipRegion cr;
            cr = (ClipRegion) value;
            ArrayList<RectangleF> list = cr.getRects();
            if (list.size() > 0) {
                getState().setClip(new AreaRegion(list.get(0)));
                for (int index = 1; index < list.size(); index++) {
                    getState().getClip().add2(list.get(index));
                }
            }
        }
    }

    // true when the record length differs from the one encoded in the opcode's high byte
    private static boolean matchesLength(int length, int expected) {
        // For 2368, 2368 >> 8 is 9, and adding 3 gives 12 words. Lengths 18 and 19 both give 12
        // after integer division and return false; any other length returns true.
        return (length + 6) / 2 != (expected >> 8) + 3;
    }
}
