package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteFormatter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * Reads one shape sheet cell value from a binary record into the supplied Value. The byte just
 * before offset picks how the bytes at offset are decoded.
 */
class CellFormulaReader extends ShapeSheetRecord {
	
	private Value value;
	private byte[] data;
	private BinaryDocumentReader context;
	private StringPropertyCollection sheet;
	private int offset;
	private int rowIndex;	

	public CellFormulaReader(BinaryDocumentReader context, Value formula, PathNode path, byte[] data, StringPropertyCollection sheet, int offset, int rowIndex, int proxyRecordIndex) throws Exception {
		super(context, data, path, proxyRecordIndex, sheet);
		this.value = formula;
		this.data = data;
		this.context = context;
		this.sheet = sheet;
		this.offset = offset;	
		this.rowIndex = rowIndex;
	}
	
	@Override
	protected void readSections() throws Exception
	{
		this.readUnit(this.value.getUfev(), this.rowIndex);
		// Its callers read it with their sections (readRows(0)) and queue it nowhere, so the
		// value is read here; a formula's text is found, as the evaluators exist from the start.
		createItems();
	}
	
	@Override
	protected void applyFormulas() throws Exception
	{
		createItems();
	}
	
	private void createItems() throws Exception
	{
		// The format code is the byte before offset, so offset must be at least 1. Codes 232 and
		// 110 map to fixed field types. Code 233 takes the type from the byte at offset. Any other
		// code is used as the type unchanged.
		int formatCode = data[offset-1] & 0xFF;
		int fieldType = Integer.MIN_VALUE;
		
		switch (formatCode)
		{
			case 232:
				fieldType = 231;
				break;
			case 233:
				fieldType = data[offset] & 0xFF;
				break;
			case 110:
				fieldType = 111;
				break;
		
			default:
				fieldType = data[offset-1] & 0xFF;
				break;
		}
		
		switch (fieldType)
		{
			case 97: // Unsigned single-byte number
				readByteValue();
				break;
	
			case 40: // Date value
				readCurrencyValue();
				break;
	
			
		    case 0x5F: {// Boolean value true or false
		    	readBoolValue();
		        break;
		    }
			case 0xE1:
		    	readEmpty();
				break;
	
			case 0xFB: // Null terminated text string
				readTextValue();
				break;
	
			case 0x8A:
			case 0x8B: // Shape sheet stream expression (ShapeFunction)
				readEmpty();
				break;
	
			case 0xE7: // String table index containing the shape sheet cell formula
				initContext();
				break;
	
			case 0x6F: // 64-bit double-precision real number plus integers describing the gauges
				readUnitValue();
				break;
	
			// Any field type not listed above is read as a double.
			default: // 64-bit double-precision real number
				readNumericValue();
				break;
		}
		// The resolved field type is stored as the unit, not the raw code. For example, code 232
		// stores 231.
		this.value.getUfev().setUnit(fieldType);
	}

	private void initContext() throws Exception
	{
		int index = -3;
		// Version 5 and earlier hold the string index in 16 bits; later versions hold it in 32
		// bits.
		if(this.context.getVersion() <= 5)
		{
			index = ByteReader.readInt16(data, this.offset);
		}
		else
		{
			index = ByteReader.readInt32(data, this.offset);
		}
		
		String formula = "";
		// Negative sentinels: -3 takes the formula from the row's items, -2 marks inheritance, and
		// -4 marks no formula. For -2 and -4 the value is still set, to an empty string.
		if (index == -3)
		{
			// Load formula text
			CompiledFormula formula2 = getItems().get(rowIndex);
			// With no formula item for the row, the value stays empty.
			if (formula2 != null)
				formula = formula2.getText();
		}
		else if (index == -2)
		{
			//Inheritance
			this.value.getUfev().setF("Inh");
		}
		else if (index == -4)
		{
			//No formula
			this.value.getUfev().setF("No Formula");
		}
		else
			formula = this.sheet.findStringByType(index);

		// When the text holds a SolutionXML tag, the value is left unset and the text is parsed as
		// XML.
		if (formula.indexOf("<SolutionXML>") != -1) // formula defined SolutionXML tag
		{
			loadSolutionXml(formula);
		}
		else
			this.value.setVal(formula);
	}

	private void loadSolutionXml(String text) throws Exception
	{
		// The root element declares the namespaces so that prefixed names in the fragment resolve
		// when it is parsed.
		String xml = CharRepeater.format("<VisioDocument xmlns:vx=\"http://schemas.microsoft.com/visio/2006/extension\" xmlns:v14=\"http://schemas.microsoft.com/office/visio/2010/extension\" xmlns=\"http://schemas.microsoft.com/visio/2003/core\">{0}</VisioDocument>", new Object[]{ text });
		byte[] data = ByteReader.stringToBytes(xml);
		
		ByteArrayStream ms = new ByteArrayStream(data);
		XmlItemReader reader = new XmlItemReader(ms);
		
		// If no SolutionXML element is found, nothing is assigned.
		if (reader.skipToElement("SolutionXML"))
		{
			this.value.getSolutionXML().setName(reader.getStringAttribute("Name", ""));
			this.value.getSolutionXML().setXmlValue(reader.readXmlContent("SolutionXML"));
		}
	}
	
	private void readBoolValue()
	{
		// This reads at fixed positions 9, 15 and 0x25, not relative to offset. The unsigned
		// compare matches -3 as a signed int.
		if ((ByteReader.readInt32(data, 9) & 0xFFFFFFFFL ) == 4294967293L)
        {            		 
            int len = ByteReader.readInt32(data, 15);
            // A non-positive length, or one reaching the end of data, falls back to the text at
            // 0x25.
            if (0x25 + len >= data.length || len <= 0)
            {
            	value.setVal(readGuidText(0x25));
            }
            else 
            {
            	// When the last byte of the length run equals 0x46, the text is read after that
            	// run instead of at 0x25.
            	if (data[0x25 + len - 1] == 0x46)
                    value.setVal(readGuidText(0x25 + len));
                else
                	value.setVal(readGuidText(0x25));                
            }
        }
        else
        	value.setVal(readGuidText(0x25));
	}

	/**
	 * The 16-byte identifier at offset, as the text in braces that ShapeRecordEncoder's unit-95
	 * header parses back (RecordSource).
	 */
	private String readGuidText(int offset)
	{
		return new com.aspose.diagram.internal.system.RecordSource(ByteReader.readIdentifier(data, offset)).toString("B");
	}

	private void readEmpty()
	{
	}

	private void readByteValue()
	{
		value.setVal(ByteFormatter.format(data[offset]));
	}

	private void readTextValue()
	{
		value.setVal(ByteReader.readText(data, offset+1));
	}

	private void readCurrencyValue() throws Exception
	{
		// Unit 40 holds a date as its OLE date number, as ShapeRecordEncoder writes it; the text
		// is the sortable form that its parse reads back.
		value.setVal(ValueConverter.toSortableString(ByteReader.toDate(data, offset)));
	}

	private void readUnitValue()
	{
		CurrencyFormatter currency = context.getTable();
		
		double number = ByteReader.readDoubleWithUnit(data, offset);
		// The unit code is the byte at offset + 7.
		int unit = data[offset + 7] & 0xFF;
		
		value.setVal(currency.format(number, unit));
	}

	private void readNumericValue() throws Exception
	{
		double num = ByteReader.readDouble(data, offset);
		value.setVal(ValueConverter.formatNumber(num));
	}
}
