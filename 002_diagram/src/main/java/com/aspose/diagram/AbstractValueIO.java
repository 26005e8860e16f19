package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.LongConverter;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;

/**
 * Base class for reading and writing objects.
 */
abstract class AbstractValueIO extends AbstractElementLoader {

	/**
	 * Initializes a new instance of the AbstractValueIO class.
	 * 
	 * @param parent
	 *            The parent element.
	 * @param values
	 *            The values.
	 * @exception Exception
	 */
	public AbstractValueIO(PathNode parent, BinaryRecordBase values) throws Exception {
		super(parent, values);
	}

	/**
	 * Reads a DoubleValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readDoubleValue(DoubleValue value) throws Exception {
		// Each read method takes the Unit, F and Err attributes first, then the element value.
		readUnitFormulaErr(value.getUfe());
		value.setValue(getReader().readDoubleValue());
	}

	/**
	 * Reads a BoolValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readBoolValue(BoolValue value) throws Exception {
		readUnitFormulaErr(value.getUfe());
		value.setValue(getReader().readNullableState());
	}

	/**
	 * Reads a ColorValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readColorValue(ColorValue value) throws Exception {
		readUnitFormulaErr(value.getUfe());
		value.setValue(getReader().readStringValue());
	}

	/**
	 * Reads a IntValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readIntValue(IntValue value) throws Exception {
		readUnitFormulaErr(value.getUfe());
		value.setValue(getReader().readIntValue());
	}

	/**
	 * Reads a StrValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readStrValue(StrValue value) throws Exception {
		readUnitFormulaErr(value.getUfe());
		value.setValue(getReader().readStringValue());
	}

	/**
	 * Reads a Str2Value value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readStr2Value(Str2Value value) throws Exception {
		readUnitFormulaErrV(value.getUfev());
		value.setValue(getReader().readStringValue());
	}

	/**
	 * Reads a DateValue value.
	 * 
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void readDateValue(DateValue value) throws Exception {
		readUnitFormulaErr(value.getUfe());
		// The current date is passed in and used when no date can be read.
		value.setValue(getReader().readDateValue(value.getValue()));
	}

	/**
	 * Reads a UnitFormulaErr value.
	 * 
	 * @param value
	 *            The value.
	 */
	protected void readUnitFormulaErr(UnitFormulaErr value) {
		// An element without attributes leaves unit, formula and error untouched.
		if (getReader().hasAttributes()) {
			String unit = getReader().getStringAttribute("Unit", "");

			// An empty Unit attribute keeps the existing unit instead of parsing "".
			if (!"".equals(unit)) {
				value.setUnit(ValueConverter.parseUnit(unit));
			}

			value.setF(getReader().getStringAttribute("F", value.getF()));
			// The formula is parsed right after F is read, so the parsed form matches the new
			// text. An empty F is not parsed, and any earlier parsed formula stays attached.
			attachFormulaError(value);
			value.setErr(getReader().getStringAttribute("Err", value.getErr()));
		}
	}

	/**
	 * Reads a UnitFormulaErrV value.
	 * 
	 * @param value
	 *            The value.
	 */
	protected void readUnitFormulaErrV(UnitFormulaErrV value) {
		readUnitFormulaErr(value);
		// V is read after the shared Unit/F/Err attributes.
		value.setV(getReader().getStringAttribute("V", value.getV()));
	}

	/**
	 * Writes a double element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeDoubleElement(String name, DoubleValue value) throws Exception {
		// Default values and values whose formula is exactly THEMEVAL() produce no element. The
		// indexed method repeats both checks so that direct calls behave the same way.
		if (value.isDefault())
			return;

		if (value.getUfe().getF().equals("THEMEVAL()")) {
			return;
		}

		writeDoubleElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed double element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeDoubleElementIndexed(String name, DoubleValue value, int index) throws Exception {
		if (value.isDefault())
			return;

		if (value.getUfe().getF().equals("THEMEVAL()")) {
			return;
		}

		// Attributes must be written after the start element and before the value content.
		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeDouble(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a UnitFormulaErr object.
	 * 
	 * @param value
	 *            The UnitFormulaErr.
	 * @exception Exception
	 */
	protected void writeUnitFormulaErr(UnitFormulaErr value) throws Exception {
		// An unset unit, formula or error is "" and writes no attribute.
		getWriter().writeAttributeIfNotEmpty("Unit", ValueConverter.formatUnit(value.getUnit()));
		getWriter().writeAttributeIfNotEmpty("F", value.getF());
		getWriter().writeAttributeIfNotEmpty("Err", value.getErr());
	}

	/**
	 * Writes a boolean element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeBoolElement(String name, BoolValue value) throws Exception {
		// Unlike double and int, bool, colour and string values are written even when their
		// formula is THEMEVAL().
		if (value.isDefault())
			return;

		writeBoolElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed boolean element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeBoolElementIndexed(String name, BoolValue value, int index) throws Exception {
		if (value.isDefault())
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeFlagValue(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a color element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeColorElement(String name, ColorValue value) throws Exception {
		if (value.isDefault())
			return;
		writeColorElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed color element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeColorElementIndexed(String name, ColorValue value, int index) throws Exception {
		if (value.isDefault())
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeText(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a int element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeIntElement(String name, IntValue value) throws Exception {
		if (value.isDefault())
			return;

		if (value.getUfe().getF().equals("THEMEVAL()")) {
			return;
		}

		writeIntElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed int element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeIntElementIndexed(String name, IntValue value, int index) throws Exception {
		if (value.isDefault())
			return;

		if (value.getUfe().getF().equals("THEMEVAL()")) {
			return;
		}

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeInt(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a UnitFormulaErr element.
	 * 
	 * @param name
	 *            The element name.
	 * @param valueUfe
	 *            The value.
	 * @param value
	 *            The actual value.
	 * @exception Exception
	 */
	protected void writeUnitFormulaErrElement(String name, UnitFormulaErr valueUfe, int value) throws Exception {
		// Integer.MIN_VALUE marks an unset value; no element is written for it.
		if (value == Integer.MIN_VALUE)
			return;

		writeUnitFormulaErrElementIndexed(name, valueUfe, value, 0);
	}

	/**
	 * Writes a indexed UnitFormulaErr element.
	 * 
	 * @param name
	 *            The element name.
	 * @param valueUfe
	 *            The value.
	 * @param value
	 *            The actual value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeUnitFormulaErrElementIndexed(String name, UnitFormulaErr valueUfe, int value, int index) throws Exception {
		if (value == Integer.MIN_VALUE)
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(valueUfe);
		getWriter().writeInt(value);
		getWriter().endElement();
	}

	/**
	 * Writes a str element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeStrElement(String name, StrValue value) throws Exception {
		if (value.isDefault())
			return;

		writeStrElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed str element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeStrElementIndexed(String name, StrValue value, int index) throws Exception {
		if (value.isDefault())
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeText(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a str2 element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeStr2Element(String name, Str2Value value) throws Exception {
		if (value.isDefault())
			return;

		writeStr2ElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed str2 element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeStr2ElementIndexed(String name, Str2Value value, int index) throws Exception {
		if (value.isDefault())
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErrV(value.getUfev());
		getWriter().writeText(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a date element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @exception Exception
	 */
	protected void writeDateElement(String name, DateValue value) throws Exception {
		// Dates are skipped only when unset, not when they equal a default.
		if (value.isUnset())
			return;

		writeDateElementIndexed(name, value, 0);
	}

	/**
	 * Writes a indexed date element.
	 * 
	 * @param name
	 *            The element name.
	 * @param value
	 *            The value.
	 * @param index
	 *            The index.
	 * @exception Exception
	 */
	protected void writeDateElementIndexed(String name, DateValue value, int index) throws Exception {
		if (value.isUnset())
			return;

		getWriter().writeStartElement(name, index);
		writeUnitFormulaErr(value.getUfe());
		getWriter().writeDate(value.getValue());
		getWriter().endElement();
	}

	/**
	 * Writes a UnitFormulaErrV object.
	 * 
	 * @param value
	 *            The UnitFormulaErrV.
	 * @exception Exception
	 */
	protected void writeUnitFormulaErrV(UnitFormulaErrV value) throws Exception {
		// Unit, F and Err are written first, then the V attribute.
		writeUnitFormulaErr((UnitFormulaErr) value);
		getWriter().writeAttributeIfNotEmpty("V", value.getV());
	}

	private void attachFormulaError(UnitFormulaErr unitFormula) {
		// An empty formula is not handed to the parser.
		if (!CharRepeater.areEqual(unitFormula.getF(), "")) {
			unitFormula.setParsedFormula(new FormulaParser(getReader().getExpressionItemFactory(), unitFormula.getF()));
		}
	}

	/**
	 * The invariant culture keeps the text independent of the machine locale, e.g. no comma as
	 * decimal separator.
	 */
	static String formatInt(int value) {
		return IntConverter.format(value, CultureInfo.getInvariantCulture());
	}

	static String formatLong(long value) {
		return LongConverter.format(value, CultureInfo.getInvariantCulture());
	}

	static String formatFloat(float value) {
		return DoubleConverter.format(value, CultureInfo.getInvariantCulture());
	}
}
