package com.aspose.diagram;

/**
 * Makes the items of compiled (binary) formulas: reads them from their tag byte for
 * FormulaEvaluator2, and builds them for FormulaCompiler. Each tag is the one the item's toBytes
 * writes. Function tokens go to FunctionsFactory: 0x80 and 0x7A hold a function with a fixed
 * argument count, 0x81 and 0x7B one with its argument count. Cell references, strings and the
 * IF/AND/OR jump items are not read (null), so FormulaEvaluator2 drops such a formula; the
 * compiler writes IF, AND and OR as function tokens.
 */
class ExpressionItemFactory
{
    private final FunctionsFactory functions;
    private ShapeContext context;
    private StringTable globalExpData;

    public ExpressionItemFactory(int version)
    {
        functions = new FunctionsFactory(version);
    }

    /**
     * The shape, page and document the formulas being read or compiled belong to; kept for the
     * cell-reference items, which this factory does not build.
     */
    public void setContext(ShapeContext context)
    {
        this.context = context;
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
                return new PercentValue2(data, pos);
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
                return new PointFormula2(data, pos);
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
            case 0x7A:
            case 0x80:
                return functions.createFunc(data, pos);
            case 0x7B:
            case 0x81:
                return functions.createOptArgs(data, pos);
            case 0x8A:
                return new NurbsRecord(data, pos);
            case 0x8B:
                return new PolylineRecord2(data, pos);
            default:
                return null;
        }
    }

    /**
     * A number ("2.5", "-1E-3") or TRUE/FALSE; null for any other operand, such as a cell
     * reference or a string, which FormulaCompiler then rejects.
     */
    public IntRange createOperandItem(String text)
    {
        if ("TRUE".equalsIgnoreCase(text))
            return new TrueFunction();
        if ("FALSE".equalsIgnoreCase(text))
            return new FalseValueCell();

        double[] value = { 0.0 };
        if (text.length() > 0 && com.aspose.diagram.pdf.ByteUtil.tryParseDouble(text, value))
            return new NumberValue(value[0]);
        return null;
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
