package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

abstract class ShapeSheetRecord extends StreamLoader
{
	private byte[] data;
	private PathNode source;
	private int offset;
	private int position;
    private boolean formulaSeen = false;
    private String formula = "";

	private FormulaItemCollection formulaItems;
	private StringPropertyCollection formatter;
	private BinaryDocumentReader context;
	private ShapeContext shapeContext;

	public ShapeSheetRecord(BinaryDocumentReader reader, byte[] strData, PathNode source, int offset,
			StringPropertyCollection formatter) throws Exception
	{
		context = reader;
		data = strData;
		this.source = source;
		this.offset = offset;
		this.formatter = formatter;
		
		createItems();
	}
	
	public ShapeSheetRecord(BinaryDocumentReader reader, byte[] strData, PathNode source, int offset) 
		throws Exception
	{
		this(reader, strData, source, offset, null);
	}

	/**
	 * raw data to structured
	 */
	@Override
	public void read() throws Exception
	{
		//read the sections, then apply the formulas
		readRows(0x2);
	}

    /// <summary>
    /// Reads the sections and/or applies the formulas, depending on the mode.
    /// </summary>
    /// <param name="mode">The mode.</param>
	public void readRows(int mode) throws Exception
	{
		try
		{
			if (mode == 0x0) // Read sections only
			{
				this.readSections();
			}
			else if (mode == 0x1) // ParseItems only
			{
				if (formulaItems.getCount() >= 0)
				{
					initContext();
					formulaItems.parse();
					applyFormulas();
				}
			}
			else
			{
				this.readSections();
				if (formulaItems.getCount() > 0)
				{
					initContext();
					formulaItems.parse();
					applyFormulas();
				}
			}
		}
		catch (Exception eParse)
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("elemerr2", source.getPathNodeName(), source.getPath()) + " " + eParse.getMessage());
		}
	}

	protected FormulaItemCollection getItems()
	{
		return formulaItems;
	}

	protected byte[] getData()
	{
		return data;
	}

	protected ShapeContext getShapeContext()
	{
		return shapeContext;
	}

	protected Shape getContextMasterShape()
	{
		if (getShapeContext().getShape() != null)
			return getShapeContext().getShape().getMasterShape();
		
		return null;
	}

	/**
	 * Reading of the sections- Cell (Row) parsing.
	 */
	protected void readSections() throws Exception
	{};

	protected void applyFormulas() throws Exception
	{};
	
	protected void handleRecord(byte[] data)
	{};

	/**
	 * Read Binary type Section
	 * @param dbl - DoubleValue Object
	 * @param index - offset in the record
	 * @throws Exception 
	 */
	protected void readDouble(DoubleValue dbl, int index) throws Exception {
		dbl.setValue(ByteReader.toDouble(getData(), index));
		dbl.setValue(Double.isNaN(dbl.getValue()) ? -Double.MAX_VALUE : dbl.getValue());
		
			// values in unit 97 (BOOL) are rounded to whole numbers
			if (dbl.getUfe().getUnit() == 97)
				dbl.setValue(MathHelper.round(dbl.getValue(), 0));
	}

	/**
	 * Read Binary type Section
	 * @param bool - BoolValue Object
	 * @param index - offset in the record
	 */
	protected void readBool(BoolValue bool, int index)
	{
		bool.setValue(getData()[index] == 0 ? 1 : 2);	
	}
	
	/**
	 * Read Binary type Section
	 * @param cv - ColorValue Object
	 * @param index - offset in the record
	 */
	protected void readColor(ColorValue cv, int index )
	{
		cv.setValue(ByteReader.toColor(getData(), index));
	}

	/**
	 * 
	 * @param t - IntValue Object
	 * @param index - Position 
	 */
	protected void readInt(IntValue t, int index)
	{
		t.setValue(ByteReader.toInt32(getData(), index));
	}

	protected void readDate(DateValue dt, int index) throws Exception
	{
		dt.setValue(ByteReader.toDate(getData(), index));
	}
	
	/**
	 * 
	 * @param t - IntValue object
	 * @param index- position
	 * @throws Exception 
	 */
	protected void readShort(IntValue t, int index) throws Exception
	{
		t.setValue(ByteReader.toInt16(getData(), index));
	}

	/**
	 * 
	 * @param t - IntValue object
	 * @param index- position
	 */
	protected void readByte(IntValue t, int index)
	{
		t.setValue(getData()[index]);
	}

	/**
	 * A colour that a record of version 6 and below gives as one byte: the index into the
	 * document colour table, kept as its number, as colour cells hold palette entries.
	 */
	protected static String colorIndex(byte index)
	{
		return Integer.toString(index & 0xFF);
	}

	/**
	 * Reads a one-byte cell value into a cell that holds its value as text.
	 * @param str - StrValue object
	 * @param index - position
	 */
	protected void readCellValue(StrValue str, int index)
	{
		str.setValue(Integer.toString(getData()[index] & 0xFF));
	}

	/**
	 * 
	 * @param t - DoubleValue Object
	 * @param index- position
	 */
	protected void readByteAsDouble(DoubleValue t, int index)
	{
		t.setValue(getData()[index]);
	}

	protected void readFormulaString(Str2Value stringValue, int offset, int index) throws Exception
	{
		int characterCode;
		if (context.getVersion() <= 5)
			characterCode = ByteReader.toInt16(getData(), offset);
		else
			characterCode = ByteReader.toInt32(getData(), offset);

		switch (characterCode)
		{
			case -3: // STR_FORMULA
			{
				CompiledFormula evaluator = getItems().get(index);
				if (evaluator != null)
					stringValue.setValue(evaluator.getText());
			}
			break;
			case -2: // STR_INH
			stringValue.getUfev().setF("Inh");
			break;

			case -4: // no formula
			stringValue.getUfev().setF("No Formula");
			break;

			default:
			if (formatter != null)
				stringValue.setValue(formatter.findStringByType(characterCode));

			break;
		}
	}
	
	/**
	 * Appends the values of a point list row to the formula text.
	 */
	protected String buildPointList(String formula, int recordLength, int start)
			throws Exception
		{
			String result = formula;
			int pos = 7;
			int srcSize = 0;
			boolean xy = false;
			boolean appended = false;
			double test = 0;
			if (getData()[start - 1] == 0x20)
			appended = true;
			else if (getData()[start - 1] == 0x62)
			return "";

			test = ByteReader.toDouble(getData(), start);
			if (test > 0.0 && test < 1e-11)
			return "";
			start += 8;
			pos += 8;
			result += ByteUtil.formatDouble(test) + ",";
			
			int key = 0;
			
			while (pos < recordLength - 1)
			{

			if (getData()[start] == 0x20 && appended)
			{
			
				xy = true;
				start++;
				pos++;
			}
			else
			{
			if (xy)
			{
				return result;
			}

			if (key == 0)
			{
			short xy_type = ByteReader.toInt16(getData(), start);
			
			start += 2;
			pos += 2;
			result += ByteUtil.formatInt(xy_type) + ",";
			result += ByteUtil.formatInt(getData()[start]) + ",";
			start++;
			pos++;
			result += ByteUtil.formatInt(getData()[start]) + ",";
			start += 5;
			pos += 5;
			key++;
			}
			}
			double x = ByteReader.toDouble(getData(), start);
			start += 8;
			pos += 8;
			result += ByteUtil.formatDouble(x) + ",";
			}
			return result;
		}
	
	 /// <summary>
    /// Collects the rows of a NURBS record into the formula text.
    /// </summary>
    /// <param name="result">The result.</param>
    /// <param name="nextSize">Size of the next row.</param>
	protected void collectRows(String result, int nextSize)
			throws Exception
		{
			this.formula = result;
			while (this.position < this.getData().length - 1)
			{
				if (this.getData()[this.position + 1] == 6)
				{
					this.position += 3;
					this.formula = buildPointList(this.formula, nextSize, this.position);
					this.position -= 4;
					this.formulaSeen = true;
					break;
				}
				if (this.formulaSeen)
				break;
				if (nextSize < 4)
				break;
				this.position += nextSize - 4;
				nextSize = ByteReader.toInt32(this.getData(), this.position);
				this.position += 4;

				this.collectRows(this.formula, nextSize);
			}
		}
		
	protected void readNurbs(StrValue str, int offset) throws Exception
		{
			String result = "";
			String keyword = "NURBS(";
			offset += 10;
			int nextSize = ByteReader.toInt32(this.getData(), offset);
			offset += 4;
			this.position = offset;
			this.collectRows(keyword, nextSize);
			String set = com.aspose.diagram.CharRepeater.trimEnd(this.formula, ',');
			if (set.length() > 0)
			{
				result = set + ")";
			}
			str.setValue(result);
		}

	protected void readStringFormula(StrValue stringValue, int offset, int index)
	{
		switch (ByteReader.toInt32(getData(), offset))
		{
		case -3: // STR_FORMULA
		{
			CompiledFormula evaluator;

			evaluator = getItems().get(index);
			if (evaluator != null)
			{
				stringValue.setValue(evaluator.getText());
			}

			break;

		}
		case -2: // STR_INH
		{
			stringValue.getUfe().setF("Inh");
			break;
		}
		case -4: // no formula
		{
			stringValue.getUfe().setF("No Formula");
			break;
		}
		default:
		{
			stringValue.setValue(formatter.findStringByType(ByteReader.toInt32(getData(),
					offset)));
			break;
		}
		}
	}
	
	protected void readUnit(UnitFormulaErr ufe, int index) 
		{
			ufe.setUnit(getData()[index] & 0xFF);
		}
		
	/**
	 * 
	 * @param ufe - Unit formula
	 * @param parentUfe
	 * @param index
	 * @param flags
	 * @param flag
	 */
	protected void readInheritedFormula(UnitFormulaErr ufe,
			UnitFormulaErr parentUfe, int index, int flags, int flag) throws Exception 
	{
		if ((flags & flag) == 0x0)
		{
			CompiledFormula evaluator = getItems().get(index);
			
			if (evaluator != null && !evaluator.isInvalid())
			{
				String evaluated = evaluator.evaluate();
				if (evaluated.length() > 0)
					ufe.setF(evaluated);

				ufe.setEvaluator(evaluator);
			}

			if (evaluator == null)
			{
				if (parentUfe != null && !"No Formula".equals(parentUfe.getF()))
					ufe.setF("Inh");
				else
					ufe.setF("No Formula");
			}
		}
	}
	
	/// <summary>
    /// Reads the inherited formula vecrision.
    /// </summary>
    /// <param name="valueV">The value v.</param>
    /// <param name="parentValueV">The parent value v.</param>
    /// <param name="index">The index.</param>
    /// <param name="flags">The flags.</param>
    /// <param name="flag">The flag.</param>
	protected void readInheritedFormulaV(UnitFormulaErrV valueV,
		UnitFormulaErrV parentValueV, int index, int flags, int flag) throws Exception
	{
		readInheritedFormula(valueV, parentValueV == null ? null : parentValueV, index, flags, flag);
	}
	
	protected void readFormula(UnitFormulaErr value, int index) throws Exception
	{
		CompiledFormula evaluator = getItems().get(index);
		if (evaluator != null && !evaluator.isInvalid())
		{
			value.setF(evaluator.evaluate());
			value.setEvaluator(evaluator);
		}
	}
	
	protected void readFormulaV(UnitFormulaErrV unitFormulaErrV, int itemIndex) throws Exception
	{
		CompiledFormula evaluator = getItems().get(itemIndex);
		if (evaluator != null && !evaluator.isInvalid())
		{
			String evaluated = evaluator.evaluate();
			unitFormulaErrV.setF(evaluated);
			unitFormulaErrV.setEvaluator(evaluator);
		}
	}
		
	private void createItems() throws Exception
	{
		ExpressionItemFactory eif = context.getFactory();
		formulaItems = new FormulaItemCollection(eif, getData(), offset, context.getVersion());
	}
	
	/**
	 * Walks the records from the offset and handles those with op code 3.
	 */
	protected void readRecords()
	{
		int size;
		for (int i = this.offset; i <= getData().length - 4; i += size)
		{
			size = ByteReader.toInt32(this.getData(), i);
			if (size > this.getData().length - 4)
			{
				i = this.getData().length - 4;
				break;
			}
			if (size <= 6 || size + i > getData().length)
			{
				i = i + size;
				break;
			}
			byte[] record = new byte[size];
			System.arraycopy(getData(), i, record, 0, record.length);
			byte op_code = record[4];
			byte usage_flag = record[5];
			if ((op_code & 0xFF) == 3)
			{
				this.handleRecord(record);
			}

		}
	}
	
	private void initContext()
	{
		shapeContext = new ShapeContext();
		getShapeContext().setTarget(context.getSheets());

		int treshold = 0;
		PathNode currentNode = this.source;
		
		// walks up at most 21 parent nodes
		while (currentNode != null && treshold <= 20)
		{
			if (currentNode instanceof Shape.ShapeContext && getShapeContext().getShape() == null)
				getShapeContext().setShape(
						com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, Shape.ShapeContext.class).getOwnerShape());
			
			if (currentNode instanceof PageSheet.PageSheetContext)
				getShapeContext().setPageSheet(com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, PageSheet.PageSheetContext.class).getPageSheet());

			if (currentNode instanceof Diagram.DiagramContext)
				getShapeContext().setDiagram(com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, Diagram.DiagramContext.class).getDiagram());

			if (currentNode instanceof StyleSheet.StyleSheetContext)
				getShapeContext().setStyleSheet(com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, StyleSheet.StyleSheetContext.class).getStyleSheet());

			// the page and the master, as VisioDocumentWriter.buildFormulaContext sets them: the
			// references to other shapes find them through the page, and the inherited cells
			// through the master
			if (currentNode instanceof Page.PageContext)
				getShapeContext().setPage(com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, Page.PageContext.class).getPage());

			if (currentNode instanceof Master.MasterContext)
				getShapeContext().setMaster(com.aspose.diagram.runtime.system.TypeCast.cast(currentNode, Master.MasterContext.class).getMaster());
			currentNode = currentNode.getParent();
			treshold++;
		}

		context.getFactory().setContext(getShapeContext());
	}
}
