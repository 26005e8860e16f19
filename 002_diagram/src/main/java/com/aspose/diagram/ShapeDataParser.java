/*
 * Decodes a binary shape chunk into the shape's transform, image, line and fill data. Transform
 * cells sit at fixed offsets: PinX through Angle as a unit byte plus a value, nine bytes apart
 * from offset 4, the flips at 67 and 68 and the resize mode at 69, each later one read only when
 * the chunk reaches it. From offset 72 a walk over length-prefixed records looks for the line
 * section marked by 48, after which the fill section is read; chunks without it but longer than
 * 480 bytes take their fill from offset 332. applyFormulas separately resolves each transform cell
 * against the master shape's cell using a 16-bit flag.
 */
package com.aspose.diagram;

class ShapeDataParser extends ShapeSheetRecord {
    private Shape shape;
    private BinaryDocumentReader stream;
    private XForm xForm;
    private byte[] shapeDataBytes;
    /**
     * shapeDataBytes is the whole chunk; every fixed offset below indexes into it directly.
     */
    public ShapeDataParser(BinaryDocumentReader dr, Shape obj1, Chunk chunk) throws Exception {
        super(dr, chunk.getData(), obj1.getContext(), 73);
        stream = dr;
        shape = obj1;
        xForm = shape.getXForm();
        shapeDataBytes = chunk.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        // The 16-bit flag at 67 needs bytes 67 and 68, so chunks of 68 bytes or fewer keep their
        // formulas as read.
        if (shapeDataBytes.length <= 68)
        {
            return;
        }

        short versionFlag = ByteReader.readInt16(shapeDataBytes,67);
        // With no master shape every inherited source is null; the ten cells get indexes 0 to 9
        // and bits 1, 2, 4 up to 512, each passed along with versionFlag.
        XForm masterXForm = (getContextMasterShape() == null) ? null : (getContextMasterShape()).getXForm();
        readInheritedFormula(xForm.getPinX().getUfe(), (masterXForm == null) ? null : masterXForm.getPinX().getUfe(), 0, versionFlag,1);
        readInheritedFormula(xForm.getPinY().getUfe(), (masterXForm == null) ? null : masterXForm.getPinY().getUfe(), 1, versionFlag,2);
        readInheritedFormula(xForm.getWidth().getUfe(), (masterXForm == null) ? null : masterXForm.getWidth().getUfe(), 2, versionFlag,4);
        readInheritedFormula(xForm.getHeight().getUfe(), (masterXForm == null) ? null : masterXForm.getHeight().getUfe(), 3, versionFlag,8);
        readInheritedFormula(xForm.getLocPinX().getUfe(), (masterXForm == null) ? null : masterXForm.getLocPinX().getUfe(), 4, versionFlag,16);
        readInheritedFormula(xForm.getLocPinY().getUfe(), (masterXForm == null) ? null : masterXForm.getLocPinY().getUfe(), 5, versionFlag,32);
        readInheritedFormula(xForm.getAngle().getUfe(), (masterXForm == null) ? null : masterXForm.getAngle().getUfe(), 6, versionFlag,64);
        readInheritedFormula(xForm.getFlipX().getUfe(), (masterXForm == null) ? null : masterXForm.getFlipX().getUfe(), 7, versionFlag,128);
        readInheritedFormula(xForm.getFlipY().getUfe(), (masterXForm == null) ? null : masterXForm.getFlipY().getUfe(), 8, versionFlag,256);
        readInheritedFormula(xForm.getResizeMode().getUfe(), (masterXForm == null) ? null : masterXForm.getResizeMode().getUfe(), 9, versionFlag,512);

    }



    @Override
    protected void readSections() throws Exception {
        readPinX();
        readPinY();
        readWidth();
        readHeight();

        // Each later cell needs the chunk to reach its offset: a 60-byte chunk yields PinX through
        // LocPinY but no Angle or flips.
        if (shapeDataBytes.length > 49)
        {
            readLocPinX();
            if (shapeDataBytes.length > 58)
            {
                readLocPinY();
                if (shapeDataBytes.length > 67)
                {
                    readAngle();
                    if (shapeDataBytes.length > 67)
                    {
                        readFlipX();
                        if (shapeDataBytes.length > 68)
                        {
                            readFlipY();
                            if (shapeDataBytes.length > 69)
                            {
                                readResizeMode();
                            }
                        }
                    }
                }
            }
        }

        // Any exception from the variable part is caught and dropped, so the transform cells read
        // above are kept.
        try
        {
            // walk the length-prefixed records until the line section (marker 48)
            int start = 72;
            int key;
            // The byte at start + 1 is the record length, e.g. a length of 10 at offset 73 moves
            // start from 72 to 82; a length of 0 or at least the chunk size ends the walk with
            // start moved by 3.
            while (start < shapeDataBytes.length - 1)
            {
                key = shapeDataBytes[start + 1] & 0xFF;
                if (key <= 0 || key >= shapeDataBytes.length)
                {
                    start += 3;
                    break;
                }

                // Stopping one short leaves the marker at shapeDataBytes[start + 1] for the check below.
                if (shapeDataBytes[start + 2] == 48)
                {
                    start++;
                    break;
                }

                start += key;
            }

            // Shape type 3 carries image cells at offsets 236 to 271 of the whole chunk; start
            // stays 236 for the line test below.
            if (shape.getType() == 3)
            {
            	start = 236;
                byte[] buff = new byte[shapeDataBytes.length - start];
                System.arraycopy(shapeDataBytes, start, buff, 0, shapeDataBytes.length - start);               
                readForeign(buff);
            }

            // The line section is copied from its marker byte at start + 1 to the end; Line and
            // Fill are created when missing because the fill section after it is read into
            // shape.getFill().
            if (start < shapeDataBytes.length - 1 && shapeDataBytes[start + 1] == 48)
            {
                byte[] buff = new byte[shapeDataBytes.length - start - 1];
                System.arraycopy(shapeDataBytes, start + 1, buff, 0, shapeDataBytes.length - start - 1);
                if (shape.getLine() == null)
                {
                    shape.setLine(new Line(shape.getContext()));
                }

                if (shape.getFill() == null)
                {
                    shape.setFill(new Fill(shape.getContext()));
                }

                LineSheetReader lineReader = new LineSheetReader(stream, shape.getLine(), buff);
                lineReader.readRows(0);

                // Skips 48 bytes past the line section, then walks records until the next would
                // pass the end; an invalid length returns with no fill read.
                start = start + 48;
                while (start < shapeDataBytes.length)
                {
                    key = shapeDataBytes[start + 1] & 0xFF;
                    if (key <= 0 || key >= shapeDataBytes.length)
                    {
                        return;
                    }
                    if (start + key >= shapeDataBytes.length)
                    {
                        break;
                    }
                    start += key;
                }

                // The bytes from start + 1 to the end are read as the fill section.
                if (start < shapeDataBytes.length)
                {
                    buff = new byte[shapeDataBytes.length - start - 1];
                    System.arraycopy(shapeDataBytes, start + 1, buff, 0, shapeDataBytes.length - start - 1);
                    FillRecord fillReader = new FillRecord(stream, shape.getFill(), buff);
                    fillReader.readRows(0);
                }
            }
            else if (shapeDataBytes.length > 480)
            {
                if (shape.getFill() == null)
                {
                	shape.setFill(new Fill(shape.getContext()));
                }

                // Without a line section, a chunk longer than 480 bytes has its fill read from the
                // fixed offset 332.
                start = 332;
                byte[] buff = new byte[shapeDataBytes.length - start];
                System.arraycopy(shapeDataBytes, start, buff, 0, shapeDataBytes.length - start);
                FillRecord fillReader = new FillRecord(stream, shape.getFill(), buff);
                fillReader.readRows(0);
            }
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Creates the Foreign object if missing, then reads image offset X, offset Y, width and height
     * from offsets 236, 245, 254 and 263 of the whole chunk.
     */
    private void readForeign( byte[] data) throws Exception {
        if (shape.getForeign() == null)
        {
        	shape.setForeign(new Foreign(shape.getContext()));            
        }
        
        createItems();
        initContext();
        readImgWidth();
        readImgHeight();
    }

    private void createItems() throws Exception {
        readUnit(shape.getForeign().getImgOffsetX().getUfe(), 236);
        readDouble(shape.getForeign().getImgOffsetX(), 237);
    }

    private void initContext() throws Exception {
        readUnit(shape.getForeign().getImgOffsetY().getUfe(), 245);
        readDouble(shape.getForeign().getImgOffsetY(), 246);
    }

    private void readImgWidth() throws Exception {
        readUnit(shape.getForeign().getImgWidth().getUfe(), 254);
        readDouble(shape.getForeign().getImgWidth(), 255);
    }

    private void readImgHeight() throws Exception {
        readUnit(shape.getForeign().getImgHeight().getUfe(), 263);
        readDouble(shape.getForeign().getImgHeight(), 264);
    }

    /**
     * Unit byte at offset 4 and value from 5; transform cells sit 9 bytes apart, leaving 8 bytes
     * for each value.
     */
    private void readPinX() throws Exception {
        readUnit(xForm.getPinX().getUfe(), 4);
        readDouble(xForm.getPinX(), 5);
    }

    private void readPinY() throws Exception {
        readUnit(xForm.getPinY().getUfe(), 13);
        readDouble(xForm.getPinY(), 14);
    }

    private void readWidth() throws Exception {
        readUnit(xForm.getWidth().getUfe(), 22);
        readDouble(xForm.getWidth(), 23);
    }

    private void readHeight() throws Exception {
        readUnit(xForm.getHeight().getUfe(), 31);
        readDouble(xForm.getHeight(), 32);
    }

    private void readLocPinX() throws Exception {
        readUnit(xForm.getLocPinX().getUfe(), 40);
        readDouble(xForm.getLocPinX(), 41);
    }

    private void readLocPinY() throws Exception {
        readUnit(xForm.getLocPinY().getUfe(), 49);
        readDouble(xForm.getLocPinY(), 50);
    }

    private void readAngle() throws Exception {
        readUnit(xForm.getAngle().getUfe(), 58);
        readDouble(xForm.getAngle(), 59);
    }

    /**
     * The flips are single booleans at 67 and 68 rather than unit plus value.
     */
    private void readFlipX() {
        readBool(xForm.getFlipX(), 67);
    }

    private void readFlipY() {
        readBool(xForm.getFlipY(), 68);
    }

    private void readResizeMode() {
        // Masking with 0xFF gives 0 to 255 instead of a negative byte value.
        xForm.getResizeMode().setValue(shapeDataBytes[69] & 0xFF);
    }


}
