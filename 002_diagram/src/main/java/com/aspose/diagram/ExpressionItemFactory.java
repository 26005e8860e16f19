package com.aspose.diagram;

/**
 * Makes the items of compiled (binary) formulas: reads them from their tag byte for
 * CompiledFormula, and builds them for FormulaCompiler. Each tag is the one the item's toBytes
 * writes. Function tokens go to FunctionsFactory: 0x80 and 0x7A hold a function with a fixed
 * argument count, 0x81 and 0x7B one with its argument count. Cell references (0x72) go to the
 * field factories of the context: byte 5 is 1 for a cell of a section with one row
 * (SimpleFieldsFactory), else the section of a row (ComplexFieldsFactory); 0x70 and 0x76 hold
 * such a reference to another shape or sheet; 0x69 is a string. FormulaCompiler's operands name
 * cells as the field factories do. The strings of version 6, the 0x60 strings and the
 * IF/AND/OR jump items are not read (null), so CompiledFormula drops such a formula; the
 * compiler writes IF, AND and OR as function tokens.
 */
class ExpressionItemFactory
{
    private final FunctionsFactory functions;
    private final int version;
    private ShapeContext context;
    private StringTable globalExpData;
    private SimpleFieldsFactory simpleFields;
    private ComplexFieldsFactory complexFields;

    public ExpressionItemFactory(int version)
    {
        this.version = version;
        functions = new FunctionsFactory(version);
    }

    /**
     * The shape, page and document the formulas being read or compiled belong to; the
     * cell-reference items resolve their shapes and names through it.
     */
    public void setContext(ShapeContext context)
    {
        this.context = context;
        simpleFields = new SimpleFieldsFactory(context);
        complexFields = new ComplexFieldsFactory(context);
    }

    /**
     * The names of the document, known before any formula is compiled; kept for the
     * cell-reference items, which this factory does not build.
     */
    public void setGlobalExpData(StringTable value)
    {
        globalExpData = value;
    }

    /**
     * The item whose tag byte is at pos, or null for a tag this factory does not read.
     */
    public IntRange createExpressionItem(byte[] data, int pos) throws Exception
    {
        switch (data[pos] & 0xFF)
        {
            case 0x03:
                return createAddOperator();
            case 0x04:
                return createSubstractOperator();
            case 0x05:
                return createMultiplyOperator();
            case 0x06:
                return createDivideOperator();
            case 0x07:
                return createPowerOperator();
            case 0x08:
                return createAmpersandOperator();
            case 0x09:
                return createLessOperator();
            case 0x0A:
                return createLessOrEqualOperator();
            case 0x0B:
                return createEqualOperator();
            case 0x0C:
                return createMoreOrEqualOperator();
            case 0x0D:
                return createMoreOperator();
            case 0x0E:
                return createNotEqualOperator();
            case 0x13:
                return createMinus();
            case 0xE4:
                return createBracket();
            case 0x20:
                return new NumberValue(data, pos);
            case 0x21:
                return new PercentageValue(data, pos);
            case 0x25:
                return new PercentValue(data, pos);
            case 0x2C:
                return new DecimalValue(data, pos);
            case 0x2D:
                return new EhUnitValue(data, pos);
            case 0x2E:
                return new EmSizeRecord(data, pos);
            case 0x2F:
                return new EsUnitValue(data, pos);
            case 0x31:
                return new PicasPointsValue(data, pos);
            case 0x32:
                return new PointsValue(data, pos);
            case 0x33:
                return new PointFormula(data, pos);
            case 0x34:
                return new RadialValueCell(data, pos);
            case 0x35:
                return new DistanceValue(data, pos);
            case 0x36:
                return new CentimeterFormula(data, pos);
            case 0x40:
                return new DecimalLengthValue(ByteReader.readDouble(data, pos + 1));
            case 0x41:
                return new InFormula(data, pos);
            case 0x42:
                return new FtValue(data, pos);
            case 0x43:
                return new FeetInchesValue(data, pos);
            case 0x44:
                return new MilsValue(data, pos);
            case 0x45:
                return new CentimeterLength(data, pos);
            case 0x46:
                return new MmValue(data, pos);
            case 0x47:
                return new MetricValue(data, pos);
            case 0x48:
                return new KilometerValue(data, pos);
            case 0x4B:
                return new DistanceYdValue(data, pos);
            case 0x4C:
                return new UnitNumberValue(data, pos);
            case 0x50:
                return new NumericFormulaValue(data, pos);
            case 0x51:
                return new AngleValue(data, pos);
            case 0x53:
                return new RadianValue(data, pos);
            case 0x5F:
                return new ReferenceFormula(data, pos);
            case 0x61:
                return data[pos + 1] != 0 ? (IntRange) new TrueFunction() : new FalseValueCell();
            case 0x62:
                return new IntConstant(data, pos);
            case 0x69:
                // a string of UTF-16 characters from byte 5 (CompiledFormula.readText); version 6
                // writes one byte per character, which StringToken does not read
                return version != 6 ? new StringToken(data, pos) : null;
            case 0x70:
                return createSheetField(data, pos);
            case 0x72:
                return createFieldRef(data, pos);
            case 0x76:
                return createSheetRef(data, pos);
            case 0x7A:
            case 0x80:
                return functions.createFunc(data, pos);
            case 0x7B:
            case 0x81:
                return functions.createOptArgs(data, pos);
            case 0x8A:
                return new NurbsRecord(data, pos);
            case 0x8B:
                return new PolylineRecord(data, pos);
            default:
                return null;
        }
    }

    /**
     * The cell reference whose 8-byte token is at pos, or null without a context, for a token cut
     * short or for a cell no reference item reads.
     */
    private IntRange createFieldRef(byte[] data, int pos) throws Exception
    {
        if (context == null || pos + 8 > data.length)
            return null;
        if (data[pos + 5] == 1)
            return simpleFields.createObjectFieldRef(data, pos);
        return complexFields.createObjectFieldRef(data, pos);
    }

    /**
     * The 12-byte reference to a cell of another shape (SheetRefField.toBytes): the shape id at
     * byte 1, then the cell reference from byte 4 on, so byte 9 picks the field factory.
     */
    private IntRange createSheetField(byte[] data, int pos) throws Exception
    {
        if (context == null || pos + 12 > data.length)
            return null;
        int sheet = ByteReader.readInt32(data, pos + 1);
        // SheetRefField finds the shape, and writes its "Sheet.n!", among the shapes of the
        // context's page; a shape it cannot find there would read as this shape
        boolean self = context.getShape() != null && context.getShape().getID() == sheet;
        if (!self && (context.getPage() == null || context.getPage().getShapes().getShape(sheet) == null))
            return null;
        SheetRefField item = data[pos + 9] == 1 ? new SheetRefField(data, pos, sheet, simpleFields)
                : new SheetRefField(data, pos, sheet, complexFields);
        // without an item for its cell the reference is not read
        return item.getFieldRef() == null ? null : item;
    }

    /**
     * The 18-byte reference to a cell of another sheet (RefFormula.toBytes): its cell reference
     * starts at byte 10, so byte 15 is the byte 5 that picks the field factory.
     */
    private IntRange createSheetRef(byte[] data, int pos) throws Exception
    {
        if (context == null || pos + 18 > data.length)
            return null;
        // all but the document's references (byte 1 is 4) find their shape through the page
        if (context.getPage() == null && data[pos + 1] != 4)
            return null;
        if (data[pos + 15] == 1)
            return new RefFormula(data, pos, simpleFields);
        return new RefFormula(data, pos, complexFields);
    }

    /**
     * A number ("2.5", "-1E-3"), TRUE/FALSE, a quoted text or a cell reference; null for any
     * other operand, which FormulaCompiler then rejects.
     */
    public IntRange createOperandItem(String text) throws Exception
    {
        if ("TRUE".equalsIgnoreCase(text))
            return new TrueFunction();
        if ("FALSE".equalsIgnoreCase(text))
            return new FalseValueCell();

        double[] value = { 0.0 };
        if (text.length() > 0 && com.aspose.diagram.pdf.ByteUtil.tryParseDouble(text, value))
            return new NumberValue(value[0]);
        // FormulaCompiler hands a quoted text over with its quotes
        if (text.length() >= 2 && text.charAt(0) == '"' && text.charAt(text.length() - 1) == '"')
            return new StringToken(text.substring(1, text.length() - 1));
        return createCellRef(text);
    }

    /**
     * A reference to a cell by the name the field factories give it ("Width", "Geometry1.X2"),
     * optionally of another shape ("Sheet.5!Width", a SheetRefField); null for any other text or
     * without a context.
     */
    private IntRange createCellRef(String text) throws Exception
    {
        if (context == null)
            return null;

        int sheet = -1;
        String name = text;
        int mark = text.indexOf('!');
        if (mark > 6 && text.regionMatches(true, 0, "Sheet.", 0, 6))
        {
            String id = text.substring(6, mark);
            if (id.length() == 0 || id.length() > 9 || !id.chars().allMatch(Character::isDigit))
                return null;
            sheet = Integer.parseInt(id);
            name = text.substring(mark + 1);
        }

        ObjectsFactory owner = simpleFields;
        IntRange item = simpleFields.createObjectFieldRef(name);
        if (item == null)
        {
            owner = complexFields;
            item = complexFields.createObjectFieldRef(name, sheet);
        }
        if (item == null || sheet == -1)
            return item;

        // tag, shape id, then the cell reference without its own tag (SheetRefField.toBytes)
        byte[] token = new byte[12];
        token[0] = 0x70;
        System.arraycopy(com.aspose.diagram.internal.system.ByteConverter.getBytes(sheet), 0, token, 1, 4);
        byte[] inner = item.toBytes();
        System.arraycopy(inner, 1, token, 5, inner.length - 1);
        SheetRefField ref = new SheetRefField(token, 0, sheet, owner);
        return ref.getFieldRef() == null ? null : ref;
    }

    /**
     * The function of that upper-case name from the default table, or null.
     */
    public IntRange createFuncOptArgs(String name)
    {
        return functions.createFuncOptArgs(name);
    }

    public IntRange createAddOperator()
    {
        return new PlusOperator();
    }

    public IntRange createSubstractOperator()
    {
        return new CompositeKeyBuilder();
    }

    public IntRange createMultiplyOperator()
    {
        return new ProductFormula();
    }

    public IntRange createDivideOperator()
    {
        return new PathFormula();
    }

    public IntRange createPowerOperator()
    {
        return new PowerFormula();
    }

    public IntRange createAmpersandOperator()
    {
        return new AmpersandField();
    }

    public IntRange createLessOperator()
    {
        return new LessThanItem();
    }

    public IntRange createLessOrEqualOperator()
    {
        return new LessEqualFormula();
    }

    public IntRange createEqualOperator()
    {
        return new KeyValueRecord();
    }

    public IntRange createMoreOrEqualOperator()
    {
        return new GreaterEqualFormula();
    }

    public IntRange createMoreOperator()
    {
        return new GreaterThanItem();
    }

    public IntRange createNotEqualOperator()
    {
        return new NotEqualPtg();
    }

    /**
     * The unary minus.
     */
    public IntRange createMinus()
    {
        return new NegativeValue();
    }

    public IntRange createBracket()
    {
        return new ParenthesizedFormula();
    }

    /**
     * The jump item between the condition and the first branch of an IF item.
     */
    public IntRange createIfFirstPart()
    {
        return new ArcPayload();
    }

    /**
     * The jump item between the two branches of an IF item.
     */
    public IntRange createIfSecondPart()
    {
        return new ListArgsFunction();
    }

    /**
     * OR is compiled as a function token (createFuncOptArgs gives no OrFormula), so no jump part
     * is built for it.
     */
    public IntRange createOrCommaPartPart()
    {
        throw new UnsupportedOperationException("OR is compiled as a function token.");
    }

    /**
     * AND is compiled as a function token (createFuncOptArgs gives no AndFormula), so no jump part
     * is built for it.
     */
    public IntRange createAndCommaPartPart()
    {
        throw new UnsupportedOperationException("AND is compiled as a function token.");
    }
}
