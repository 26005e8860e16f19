package com.aspose.diagram;

/**
 * The references to cells of the sections with rows. Their 8-byte token holds the tag 0x72, the
 * row (or the name index of a named row) as 4 bytes, the section, the cell and 0xC0
 * (ComplexFieldFormula.toBytes). The section and cell numbers are the ones the binary writer gives
 * each cell (VisioDocumentWriter's formula lists, ShapeRecordEncoder's text cells and
 * ListToBytesConverter's records): 3 Char, 4 Para, 5 Tabs, 7 Connection and Scratch, 8 Field,
 * 9 Control, 10 and up Geometry, 240 Actions, 242 User, 243 Prop, 244 Hyperlink.
 */
class ComplexFieldsFactory extends ObjectsFactory
{
    private static final String[] CHAR = new String[58];
    private static final String[] PARA = { "IndFirst", "IndLeft", "IndRight", "SpLine", "SpBefore",
            "SpAfter", "HorzAlign", "Bullet", "BulletStr", "BulletFont", "LocalizeBulletFont",
            "BulletFontSize", "TextPosAfterBullet", "Flags" };
    private static final String[] CONNECTION = { "X", "Y", "DirX", "DirY", "Type", "AutoGen", "Prompt" };
    private static final String[] SCRATCH = { "X", "Y", "A", "B", "C", "D" };
    private static final String[] FIELD = { "Value", "EditMode", "Format", "Type", "UICat", "UICod",
            null, "Calendar", null, null, "ObjectKind" };
    private static final String[] CONTROL = { "X", "Y", "XDyn", "YDyn", "XCon", "YCon", "CanGlue",
            null, "Prompt" };
    private static final String[] GEOMETRY_ROW = { "X", "Y", "A", "B", "C", "D", "E" };
    private static final String[] ACTIONS = { null, null, null, "Action", "Checked", "Disabled",
            "ReadOnly", "Invisible", "BeginGroup", "FlyoutChild" };
    private static final String[] USER = { "Value", "Prompt" };
    private static final String[] PROP = { "Value", "Prompt", "Label", "Format", "SortKey" };
    private static final String[] HYPERLINK = new String[16];

    static
    {
        String[] chars = { "Font", "Color", "Style", "Case", "Pos", "FontScale", "Locale", "Size",
                "DblUnderline", "Overline", "Strikethru", "Highlight", null, "DoubleStrikethrough",
                "RTLText", "UseVertical", "Letterspace", "ColorTrans" };
        System.arraycopy(chars, 0, CHAR, 0, chars.length);
        CHAR[51] = "AsianFont";
        CHAR[52] = "ComplexScriptFont";
        CHAR[53] = "LocalizeFont";
        CHAR[54] = "ComplexScriptSize";
        CHAR[57] = "LangID";

        String[] links = { "Description", "Address", "SubAddress", "ExtraInfo", "Frame", "NewWindow",
                null, "Default", "Invisible" };
        System.arraycopy(links, 0, HYPERLINK, 0, links.length);
        HYPERLINK[15] = "SortKey";
    }

    public ComplexFieldsFactory(ShapeContext context)
    {
        super(context);
    }

    @Override
    public String fieldNameFromKey(int section, int cell)
    {
        switch (section)
        {
            case 3:
                return nameAt(CHAR, cell);
            case 4:
                return nameAt(PARA, cell);
            case 7:
                return nameAt(holdsScratch() ? SCRATCH : CONNECTION, cell);
            case 8:
                return nameAt(FIELD, cell);
            case 9:
                return nameAt(CONTROL, cell);
            case 240:
                return nameAt(ACTIONS, cell);
            case 242:
                return nameAt(USER, cell);
            case 243:
                return nameAt(PROP, cell);
            case 244:
                return nameAt(HYPERLINK, cell);
            default:
                // the rows of the geometry sections (10 for the first) share one set of cells
                if (section >= 10 && section < 240)
                    return nameAt(GEOMETRY_ROW, cell);
                return "";
        }
    }

    /**
     * The reference item of the section at byte 5, or null for a section no item reads.
     */
    @Override
    public IntRange createObjectFieldRef(byte[] data, int pos) throws Exception
    {
        int section = data[pos + 5] & 0xFF;
        switch (section)
        {
            case 3:
                return new CharField2(data, pos, this);
            case 4:
                return new ParaComplexField(data, pos, this);
            case 5:
                return new TabStopRecord(data, pos, this);
            case 7:
                return holdsScratch() ? (IntRange) new ScratchComplexField(data, pos, this)
                        : new ConnectionFormulaField(data, pos, this);
            case 9:
                return new ControlCellField(data, pos, this);
            case 240:
                return new ActionsComplexField(data, pos, this);
            case 242:
                return new UserFormula(data, pos, this);
            case 243:
                return new PropertyField(data, pos, this);
            case 244:
                return new HyperlinkComplexFields(data, pos, this);
            default:
                if (section >= 10 && section < 240)
                    return new GeometryCellField(data, pos, this);
                return null;
        }
    }

    /**
     * Scratch rows and connection rows share section 7; it is read as Scratch when the shape of
     * the context has scratch rows and no connection rows.
     */
    private boolean holdsScratch()
    {
        Shape shape = getShapeFromContext(-1);
        return shape != null && shape.getScratchs() != null && shape.getScratchs().getCount() > 0
                && (shape.getConnections() == null || shape.getConnections().getCount() == 0);
    }
}
