package com.aspose.diagram;

/**
 * The references to cells of the sections with one row. Their 8-byte token holds the tag 0x72,
 * the section as a 4-byte type code, 1, the cell and 0xC0 (FieldRecord.toBytes). The section and
 * cell numbers are the ones the binary writer and readers give each cell (VisioDocumentWriter's
 * formula lists, the readers' readFormula indices and ListToBytesConverter's records): 1 XForm,
 * 2 Line, 3 Fill, 4 XForm1D, 5 Event, 11 TextBlock, 12 TextXForm, 15 Protection, 17 Misc,
 * 22 Group, 23 Layout.
 */
class SimpleFieldsFactory extends ObjectsFactory
{
    private static final String[] XFORM = { "PinX", "PinY", "Width", "Height", "LocPinX", "LocPinY",
            "Angle", "FlipX", "FlipY", "ResizeMode" };
    private static final String[] LINE = { "LineWeight", "LineColor", "LinePattern", "Rounding",
            "EndArrowSize", "BeginArrow", "EndArrow", "LineCap", "BeginArrowSize", "LineColorTrans" };
    private static final String[] FILL = { "FillForegnd", "FillBkgnd", "FillPattern", "ShdwForegnd",
            "ShdwBkgnd", "ShdwPattern", "FillForegndTrans", "FillBkgndTrans", "ShdwForegndTrans",
            "ShdwBkgndTrans", "ShapeShdwType", "ShapeShdwOffsetX", "ShapeShdwOffsetY",
            "ShapeShdwObliqueAngle", "ShapeShdwScaleFactor" };
    private static final String[] XFORM1D = { "BeginX", "BeginY", "EndX", "EndY" };
    private static final String[] EVENT = new String[23];
    private static final String[] TEXT_BLOCK = { "LeftMargin", "RightMargin", "TopMargin",
            "BottomMargin", "VerticalAlign", "TextBkgnd", "DefaultTabStop", null, null, null,
            "TextDirection", "TextBkgndTrans" };
    private static final String[] TEXT_XFORM = { "TxtPinX", "TxtPinY", "TxtWidth", "TxtHeight",
            "TxtLocPinX", "TxtLocPinY", "TxtAngle" };
    private static final String[] PROTECTION = { "LockWidth", "LockHeight", "LockMoveX", "LockMoveY",
            "LockAspect", "LockDelete", "LockBegin", "LockEnd", "LockRotate", "LockCrop",
            "LockVtxEdit", "LockTextEdit", "LockFormat", "LockGroup", "LockCalcWH", "LockSelect",
            "LockCustProp", "LockFromGroupFormat", "LockThemeColors", "LockThemeEffects" };
    private static final String[] MISC = { "NoObjHandles", "NonPrinting", "NoCtlHandles", "NoAlignBox",
            "UpdateAlignBox", "HideText", null, null, "DynFeedback", "GlueType", "WalkPreference",
            "BegTrigger", "EndTrigger", "ObjType", null, null, "Comment", "IsDropSource",
            "NoLiveDynamics", "LocalizeMerge", null, null, null, null, null, "Calendar", "LangID",
            "ShapeKeywords", "DropOnPageScale" };
    private static final String[] GROUP = { "SelectMode", "DisplayMode", "IsDropTarget", "IsSnapTarget",
            "IsTextEditTarget", "DontMoveChildren" };
    private static final String[] LAYOUT = { "ShapePermeableX", "ShapePermeableY", "ShapePermeablePlace",
            "Relationships", null, null, null, null, "ShapeFixedCode", "ShapePlowCode",
            "ShapeRouteStyle", "ShapePlaceStyle", "ConFixedCode", "ConLineJumpCode",
            "ConLineJumpStyle", null, "ConLineJumpDirX", "ConLineJumpDirY", "ShapePlaceFlip",
            "ConLineRouteExt", "ShapeSplit", "ShapeSplittable", "DisplayLevel" };

    static
    {
        EVENT[0] = "TheData";
        EVENT[1] = "TheText";
        EVENT[2] = "EventDblClick";
        EVENT[3] = "EventXFMod";
        EVENT[4] = "EventDrop";
        EVENT[22] = "EventMultiDrop";
    }

    public SimpleFieldsFactory(ShapeContext context)
    {
        super(context);
    }

    @Override
    public String fieldNameFromKey(int section, int cell)
    {
        switch (section)
        {
            case 1:
                return nameAt(XFORM, cell);
            case 2:
                return nameAt(LINE, cell);
            case 3:
                return nameAt(FILL, cell);
            case 4:
                return nameAt(XFORM1D, cell);
            case 5:
                return nameAt(EVENT, cell);
            case 11:
                return nameAt(TEXT_BLOCK, cell);
            case 12:
                return nameAt(TEXT_XFORM, cell);
            case 15:
                return nameAt(PROTECTION, cell);
            case 17:
                return nameAt(MISC, cell);
            case 22:
                return nameAt(GROUP, cell);
            case 23:
                return nameAt(LAYOUT, cell);
            default:
                return "";
        }
    }

    /**
     * The field record of the type code at bytes 1 to 4, or null for a code no record has or a
     * cell this factory cannot name (its formula would lose the reference).
     */
    @Override
    public IntRange createObjectFieldRef(byte[] data, int pos)
    {
        int typeCode = ByteReader.readInt32(data, pos + 1);
        // the records of codes 6, 8, 9, 10, 13, 16, 20, 24 and 25 name sections whose cells no
        // file names, so they are left unread here too
        if (fieldNameFromKey(typeCode, data[pos + 6] & 0xFF).length() == 0)
            return null;

        switch (typeCode)
        {
            case 1:
                return new ShapeLinkField(data, pos, this);
            case 2:
                return new TwoByteField(data, pos, this);
            case 3:
                return new FillSimpleField(data, pos, this);
            case 4:
                return new IntSimpleField(data, pos, this);
            case 5:
                return new TypedFieldsRecord(data, pos, this);
            case 6:
                return new FieldRecordType6(data, pos, this);
            case 8:
                return new CellField8(data, pos, this);
            case 9:
                return new SimpleFieldType(data, pos, this);
            case 10:
                return new CellField10(data, pos, this);
            case 11:
                return new SimpleFieldsRecord(data, pos, this);
            case 12:
                return new TextXFormSimpleField(data, pos, this);
            case 13:
                return new FixedLengthRecord(data, pos, this);
            case 15:
                return new ProtectionSimpleField(data, pos, this);
            case 16:
                return new ShortRecordFields(data, pos, this);
            case 17:
                return new Int17Field(data, pos, this);
            case 20:
                return new ShapeSimpleField(data, pos, this);
            case 23:
                return new LayoutSimpleField(data, pos, this);
            case 24:
                return new SimpleFieldRecord(data, pos, this);
            case 25:
                return new FieldsBinaryValue(data, pos, this);
            default:
                return null;
        }
    }

    /**
     * The field record of the cell a formula names, such as "PinX" or "LineWeight"; null for a
     * name that is no cell of these sections.
     */
    public IntRange createObjectFieldRef(String name)
    {
        int[] sections = { 1, 2, 3, 4, 5, 11, 12, 15, 17, 22, 23 };
        for (int section : sections)
        {
            // a cell is one byte of the token
            for (int cell = 0; cell < 256; cell++)
            {
                String cellName = fieldNameFromKey(section, cell);
                if (cellName.length() > 0 && cellName.equalsIgnoreCase(name))
                    return createObjectFieldRef(section, cell);
            }
        }
        return null;
    }

    /**
     * The field record of that type code for the cell key, built as its token would read.
     */
    public IntRange createObjectFieldRef(int typeCode, int key)
    {
        byte[] token = new byte[8];
        token[0] = 0x72;
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(typeCode), 0, token, 1, 4);
        token[5] = 1;
        token[6] = (byte) key;
        token[7] = (byte) 0xC0;
        return createObjectFieldRef(token, 0);
    }
}
