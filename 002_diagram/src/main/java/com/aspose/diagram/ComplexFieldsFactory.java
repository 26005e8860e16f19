package com.aspose.diagram;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The references to cells of the sections with rows. Their 8-byte token holds the tag 0x72, the
 * row (or the name index of a named row) as 4 bytes, the section, the cell and 0xC0
 * (ComplexFieldFormula.toBytes). The section and cell numbers are the ones the binary writer gives
 * each cell (VisioDocumentWriter's formula lists, ShapeRecordEncoder's text cells, the binary
 * readers' readFormula indices and ListToBytesConverter's records): 3 Char, 4 Para, 7 Connection and Scratch, 8 Field,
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
            "UIFmt", "Calendar", null, null, "ObjectKind" };
    private static final String[] CONTROL = { "X", "Y", "XDyn", "YDyn", "XCon", "YCon", "CanGlue",
            null, "Prompt" };
    private static final String[] GEOMETRY_ROW = { "X", "Y", "A", "B", "C", "D", "E" };
    private static final String[] ACTIONS = { "Menu", null, null, "Action", "Checked", "Disabled",
            "ReadOnly", "Invisible", "BeginGroup", "FlyoutChild", null, null, null, null, "TagName",
            "ButtonFace", "SortKey" };
    private static final String[] USER = { "Value", "Prompt" };
    private static final String[] PROP = { "Value", "Prompt", "Label", "Format", "SortKey", "Type",
            "Verify", "Invisible", null, null, null, null, null, null, "LangID", "Calendar" };
    private static final String[] HYPERLINK = new String[16];
    // section, row name and cell of a named row
    private static final Pattern NAMED_ROW = Pattern.compile(
            "(User|Prop|Controls|Actions|Hyperlink)\\.(\\w+)\\.([A-Za-z]+)", Pattern.CASE_INSENSITIVE);
    // section name, its number (Geometry), cell name, row number, "[n]" suffix
    private static final Pattern REFERENCE = Pattern.compile(
            "([A-Za-z]+)(\\d{0,3})\\.([A-Za-z]+)(\\d{0,6})(?:\\[(\\d{1,6})\\])?");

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
     * The reference item of the section at byte 5, or null for a section no item reads or a cell
     * this factory cannot name (its formula would lose the reference).
     */
    @Override
    public IntRange createObjectFieldRef(byte[] data, int pos) throws Exception
    {
        int section = data[pos + 5] & 0xFF;
        int cell = data[pos + 6] & 0xFF;
        // geometry row 0 (byte 1, as GeometryCellField reads it) holds the cells of the section
        boolean geometryFlags = section >= 10 && section < 240 && (data[pos + 1] & 0xFF) == 0;
        String cellName = geometryFlags ? ValueConverter.formatBehaviorFlag(cell) : fieldNameFromKey(section, cell);
        if (cellName.length() == 0)
            return null;
        // a named row (Controls, Actions, User, Prop, Hyperlink) is named by its name index
        if (section == 9 || section >= 240)
        {
            int nameIndex = ByteReader.readInt32(data, pos + 1);
            if (getNames() == null || nameIndex < 0 || nameIndex >= getNames().size())
                return null;
        }

        switch (section)
        {
            case 3:
                return new CharComplexField(data, pos, this);
            case 4:
                return new ParaComplexField(data, pos, this);
            case 7:
                if (holdsBoth(getShapeFromContext(-1)))
                    return null;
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
     * The reference item of a cell given by its parts: the section, the row of a plain row, the
     * cell, the name index of a named row (Actions, Controls, User, Prop, Hyperlink) and the
     * coordinate row of a geometry section; each section takes the parts its token holds.
     */
    public IntRange createObjectFieldRef(int section, int row, int cell, int nameIndex, int coordinate)
    {
        switch (section)
        {
            case 3:
                return new CharComplexField(section, cell, row, this);
            case 4:
                return new ParaComplexField(section, cell, row, this);
            case 7:
                return holdsScratch() ? (IntRange) new ScratchComplexField(section, cell, row, this)
                        : new ConnectionFormulaField(section, cell, row, this);
            case 9:
                return new ControlCellField(section, cell, nameIndex, this, getNames());
            case 240:
                return new ActionsComplexField(section, cell, nameIndex, this, getNames());
            case 242:
                return new UserFormula(section, cell, nameIndex, this, getNames());
            case 243:
                return new PropertyField(section, cell, nameIndex, this, getNames());
            case 244:
                return new HyperlinkComplexFields(section, cell, nameIndex, this, getNames());
            default:
                if (section >= 10 && section < 240)
                    return new GeometryCellField(section, cell, coordinate, this);
                return null;
        }
    }

    /**
     * The reference item a formula names as section, cell and row, such as "Geometry2.X3" (row 3
     * of the second geometry; "Geometry2.NoFill" for a cell of the section itself), "Scratch.A1",
     * "Connections.X1", "Connections.DirX[2]", "Char.Size[2]" or "Para.IndLeft"; the bracket
     * suffix is the one ComplexFieldFormula.indexSuffix writes. A named row is named as
     * "User.Row_1.Value" (also Prop, Controls, Actions and Hyperlink); its row is found by name
     * on the shape of that id (-1: the shape of the context). Null for any other name.
     */
    public IntRange createObjectFieldRef(String name, int sheet) throws Exception
    {
        Matcher named = NAMED_ROW.matcher(name);
        if (named.matches())
            return createNamedRowRef(named.group(1), named.group(2), named.group(3), sheet);

        Matcher m = REFERENCE.matcher(name);
        if (!m.matches())
            return null;

        String section = m.group(1);
        String number = m.group(2);
        String cellName = m.group(3);
        String row = m.group(4);
        String bracket = m.group(5);

        if ("Geometry".equalsIgnoreCase(section))
        {
            if (number.length() == 0 || bracket != null)
                return null;
            int geometry = 9 + Integer.parseInt(number);
            if (geometry < 10 || geometry >= 240 || (row.length() > 0 && Integer.parseInt(row) < 1))
                return null;
            if (row.length() == 0)
            {
                int flag = ValueConverter.parseBehaviorFlag(cellName);
                return flag < 0 ? null : new GeometryCellField(geometry, flag, 0, this);
            }
            int cell = indexOf(GEOMETRY_ROW, cellName);
            return cell < 0 ? null : new GeometryCellField(geometry, cell, Integer.parseInt(row), this);
        }
        if (number.length() > 0)
            return null;

        if ("Scratch".equalsIgnoreCase(section))
        {
            int cell = indexOf(SCRATCH, cellName);
            if (cell < 0 || row.length() == 0 || bracket != null || Integer.parseInt(row) < 1)
                return null;
            return new ScratchComplexField(7, cell, Integer.parseInt(row) - 1, this);
        }
        if ("Connections".equalsIgnoreCase(section))
        {
            int cell = indexOf(CONNECTION, cellName);
            if (cell < 0)
                return null;
            // X and Y carry the row as a number, the other cells as ComplexFieldFormula's suffix
            if (cell < 2)
                return row.length() == 0 || bracket != null || Integer.parseInt(row) < 1 ? null
                        : new ConnectionFormulaField(7, cell, Integer.parseInt(row) - 1, this);
            return row.length() > 0 ? null : new ConnectionFormulaField(7, cell, suffixIndex(bracket), this);
        }
        if (row.length() > 0)
            return null;
        if ("Char".equalsIgnoreCase(section))
        {
            int cell = indexOf(CHAR, cellName);
            return cell < 0 ? null : new CharComplexField(3, cell, suffixIndex(bracket), this);
        }
        if ("Para".equalsIgnoreCase(section))
        {
            int cell = indexOf(PARA, cellName);
            return cell < 0 ? null : new ParaComplexField(4, cell, suffixIndex(bracket), this);
        }
        return null;
    }

    /**
     * The item of a cell of the named row of that section on the shape, by the row's name index;
     * null when the shape has no such row or the row has no name index.
     */
    private IntRange createNamedRowRef(String section, String rowName, String cellName, int sheet) throws Exception
    {
        Shape shape = getShapeFromContext(sheet);
        if (shape == null)
            return null;

        if ("User".equalsIgnoreCase(section))
        {
            int cell = indexOf(USER, cellName);
            for (User row : shape.getCachedUsers())
                if (cell >= 0 && rowName.equalsIgnoreCase(row.getName()) && row.nameIndex != -1)
                    return new UserFormula(242, cell, row.nameIndex, this, getNames());
        }
        else if ("Prop".equalsIgnoreCase(section))
        {
            int cell = indexOf(PROP, cellName);
            for (Prop row : shape.getCachedProps())
                if (cell >= 0 && rowName.equalsIgnoreCase(row.getName()) && row.nameIndex != -1)
                    return new PropertyField(243, cell, row.nameIndex, this, getNames());
        }
        else if ("Controls".equalsIgnoreCase(section))
        {
            int cell = indexOf(CONTROL, cellName);
            for (Control row : shape.getCachedControls())
                if (cell >= 0 && rowName.equalsIgnoreCase(row.getName()) && row.nameIndex != -1)
                    return new ControlCellField(9, cell, row.nameIndex, this, getNames());
        }
        else if ("Actions".equalsIgnoreCase(section))
        {
            int cell = indexOf(ACTIONS, cellName);
            for (Act row : shape.getCachedActs())
                if (cell >= 0 && rowName.equalsIgnoreCase(row.getName()) && row.nameIndex != -1)
                    return new ActionsComplexField(240, cell, row.nameIndex, this, getNames());
        }
        else if ("Hyperlink".equalsIgnoreCase(section))
        {
            int cell = indexOf(HYPERLINK, cellName);
            for (Hyperlink row : shape.getCachedHyperlinks())
                if (cell >= 0 && rowName.equalsIgnoreCase(row.getName()) && row.nameIndex != -1)
                    return new HyperlinkComplexFields(244, cell, row.nameIndex, this, getNames());
        }
        return null;
    }

    /**
     * The row of a "[n]" suffix: none is row 0, "[0]" is -1 and "[n]" is n - 1.
     */
    private static int suffixIndex(String bracket)
    {
        return bracket == null ? 0 : Integer.parseInt(bracket) - 1;
    }

    private static int indexOf(String[] names, String name)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i] != null && names[i].equalsIgnoreCase(name))
                return i;
        }
        return -1;
    }

    /**
     * The item of a cell reference inside a reference to another sheet: Scratch and Connection
     * rows (section 7) are told apart by the shape the reference names, else by the context's.
     */
    @Override
    public IntRange createObjectFieldRef(byte[] data, int pos, Shape shape) throws Exception
    {
        if (shape != null && (data[pos + 5] & 0xFF) == 7)
        {
            boolean scratch = holdsScratch(shape);
            int cell = data[pos + 6] & 0xFF;
            if (holdsBoth(shape) || nameAt(scratch ? SCRATCH : CONNECTION, cell).length() == 0)
                return null;
            // the item names its cell through fieldNameFromKey, which goes by the context's shape:
            // past X and Y the two sections name their cells differently
            if (cell >= 2 && scratch != holdsScratch())
                return null;
            return scratch ? (IntRange) new ScratchComplexField(data, pos, this)
                    : new ConnectionFormulaField(data, pos, this);
        }
        return createObjectFieldRef(data, pos);
    }

    /**
     * The document's name table, which names the named rows; null without one.
     */
    java.util.ArrayList<String> getNames()
    {
        if (getContext() == null || getContext().getTarget() == null)
            return null;
        return getContext().getTarget().getStrings();
    }

    /**
     * Scratch rows and connection rows share section 7; it is read as Scratch when the shape of
     * the context has scratch rows and no connection rows, else as Connections.
     */
    private boolean holdsScratch()
    {
        return holdsScratch(getShapeFromContext(-1));
    }

    /**
     * A shape with both scratch and connection rows leaves a section 7 reference undecided, so it
     * is not read.
     */
    private static boolean holdsBoth(Shape shape)
    {
        return shape != null && shape.getScratchs() != null && shape.getScratchs().getCount() > 0
                && shape.getConnections() != null && shape.getConnections().getCount() > 0;
    }

    private static boolean holdsScratch(Shape shape)
    {
        return shape != null && shape.getScratchs() != null && shape.getScratchs().getCount() > 0
                && (shape.getConnections() == null || shape.getConnections().getCount() == 0);
    }
}
