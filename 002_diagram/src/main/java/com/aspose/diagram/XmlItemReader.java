/*
 * Wraps a pull parser with cursor-style helpers that the record readers call while walking a
 * document. The read...Until methods step through child nodes until an end node of type 4 with the
 * given element name. The read...Value methods expect the parser to be on a non-empty type 1 node
 * and read the one node after it. The attribute getters fall back to a caller default when the
 * attribute is absent. All of them share the parser's position, so each call starts where the last
 * one stopped.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.LongConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;

class XmlItemReader extends BinaryRecordBase
{
	private XmlPullParser xmlReader;
	private ExpressionItemFactoryXML expressionItemFactory = new ExpressionItemFactoryXML();

	private static final PerfectHashIndex VERSION_INFO = new PerfectHashIndex("vx", "v14");

	public XmlItemReader(String xml) throws Exception
	{
		this.xmlReader = new XmlPullParser(xml, true);
		// Mode 0 reports whitespace-only text; setMixedContent(false) switches to 1, which skips it.
		this.xmlReader.setWhitespaceMode(0);
	}

	public XmlItemReader(DiagramModel stream) throws Exception
	{
		this.xmlReader = new XmlPullParser(stream);
		this.xmlReader.setWhitespaceMode(0);
	}

	public boolean hasDepth()
	{
		return xmlReader.depth > 0;
	}

	/**
	 * With mixed content, text that is only whitespace is reported too, as element text in
	 * which spaces count.
	 */
	public void setMixedContent(boolean value)
	{
		xmlReader.setWhitespaceMode(value ? 0 : 1);
	}

	public boolean hasAttributes()
	{
		return xmlReader.getAttributeCount() != 0;
	}

	public ExpressionItemFactoryXML getExpressionItemFactory()
	{
		return expressionItemFactory;
	}

	/**
	 * Reads forward until it finds a type 1 node with the given name. When it returns false, the
	 * whole input has been consumed.
	 */
	public boolean skipToElement(String name) throws Exception
	{
		while (xmlReader.read())
		{
			if (xmlReader.getNodeType() == 1 && CharRepeater.areEqual(xmlReader.getName(), name))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * With current true, the short-circuit in the for condition lets the loop test the node the
	 * parser is on before reading anything. A type 1 node under the cursor is therefore returned
	 * without moving, while with current false the first read happens at once.
	 */
	public boolean readText(ElementCursor cursor, boolean current) throws Exception
	{
		if (current)
		{
			xmlReader.moveToElement();
		}
		for (; current || xmlReader.read(); current = false)
		{
			if (xmlReader.getNodeType() == 1)
			{
				cursor.setValue(xmlReader.getName());
				return true;
			}
		}
		return false;
	}

	public boolean readNextText(ElementCursor value) throws Exception
	{
		return readText(value, false);
	}

	/**
	 * Returns false at once on an empty element named element. Otherwise it skips other nodes
	 * until one of three cases: a type 1 node, whose name is returned with isFormula off; a node
	 * of type 3, 13 or 14, whose value is returned with isFormula on; or a type 4 node named
	 * element, which ends with false.
	 */
	public boolean readValueUntil(BoolFlag isFormula, ElementCursor value, String element) throws Exception
	{
		boolean result = false;
		if (isAtElementEnd(element))
		{
			while (xmlReader.read())
			{
				if (xmlReader.getNodeType() == 1)
				{
					value.setValue(xmlReader.getName());
					isFormula.setEnabled(false);
					result = true;
					break;
				}

				if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 14 || xmlReader.getNodeType() == 13)
				{
					value.setValue(xmlReader.getValue());
					isFormula.setEnabled(true);
					result = true;
					break;
				}

				if (xmlReader.getNodeType() == 4 && CharRepeater.areEqual(xmlReader.getName(), element))
				{
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Makes exactly one read, so only the node right after the current element counts. Any other
	 * type leaves the result false and that node consumed.
	 */
	public boolean readValueOrTag(BoolFlag isFormula, ElementCursor value) throws Exception
	{
		boolean result = false;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 1)
			{
				value.setValue(xmlReader.getName());
				isFormula.setEnabled(false);
				result = true;
			}
			else if (xmlReader.getNodeType() == 3)
			{
				value.setValue(xmlReader.getValue());
				isFormula.setEnabled(true);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Drives loops such as the one in ScratchSectionWriter.finish, where each true gives the next
	 * child element name. It returns false at the closing element, at end of input, or at once on
	 * an empty element.
	 */
	public boolean readTextUntil(ElementCursor value, String element) throws Exception
	{
		boolean result = false;
		if (isAtElementEnd(element))
		{
			while (xmlReader.read())
			{
				if (xmlReader.getNodeType() == 4 && CharRepeater.areEqual(xmlReader.getName(), element))
				{
					return false;
				}

				if (xmlReader.getNodeType() == 1)
				{
					value.setValue(xmlReader.getName());
					result = true;
					break;
				}

			}
		}
		return result;
	}

	/**
	 * Returns "" unless the parser is on a non-empty type 1 node followed by a type 3 node. Once
	 * the start check passes, the next node is read either way.
	 */
	public String readStringValue() throws Exception
	{
		String result = "";
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				result = xmlReader.getValue();
			}
		}
		return result;
	}

	/**
	 * The loop body never calls read, so readOuterXml must move the parser forward or the loop
	 * would not end. The pieces are joined, and one fixed xmlns declaration is cut out of the
	 * result.
	 */
	public String readXmlContent(String element) throws Exception
	{
		String content = "";
		if (isAtElementEnd(element))
		{
			xmlReader.read();
			while (xmlReader.getNodeType() != 4 || !CharRepeater.areEqual(xmlReader.getName(), element))
			{
				{
					content += xmlReader.readOuterXml();
				}
			}
		}
		return CharRepeater.replace(content, " xmlns=\"http://schemas.microsoft.com/visio/2003/core\"", "");
	}

	/**
	 * Same walk as readXmlContent, but it joins inner XML and leaves namespace declarations as
	 * they are.
	 */
	public String readRawUntil(String element) throws Exception
	{
		String result = "";
		if (isAtElementEnd(element))
		{
			xmlReader.read();
			while (xmlReader.getNodeType() != 4 || !CharRepeater.areEqual(xmlReader.getName(), element))
			{
				{
					result += xmlReader.readInnerXml();
				}
			}
		}
		return result;
	}

	/**
	 * Like the int, date and binary readers, this returns the fallback (0 here) when there is no
	 * text node. Parsing the text is left to LongConverter.
	 */
	public long readLongValue() throws Exception
	{
		long result = 0;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				result = LongConverter.parse(xmlReader.getValue());
			}
		}
		return result;
	}

	public int readIntValue() throws Exception
	{
		int result = 0;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				result = IntConverter.parse(xmlReader.getValue());
			}
		}
		return result;
	}

	public DateTime readDateValue(DateTime defaultValue) throws Exception
	{
		DateTime result = defaultValue;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				result = ValueConverter.parseDateOrDefault(xmlReader.getValue(), defaultValue);
			}
		}
		return result;
	}

	/**
	 * Returns 0 when there is no text value, 1 for "null" or for text that parses to zero, and 2
	 * otherwise, so "0.0" gives 1 and "3" gives 2. The invariant culture makes a dot the decimal
	 * separator.
	 */
	public int readNullableState() throws Exception
	{
		int state = 0;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				if ("null".equals(xmlReader.getValue()))
				{
					state = 1;
				}
				else
				{
					state = DoubleConverter.parse(xmlReader.getValue(), CultureInfo.getInvariantCulture()) == 0 ? 1 : 2;
				}
			}
		}
		return state;
	}

	/**
	 * Text for which TextUtil.isNonNumeric is true is never parsed and yields 0.
	 */
	public double readDoubleValue() throws Exception
	{
		double result = 0;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				String value = xmlReader.getValue();
				if (!TextUtil.isNonNumeric(value))
				{
					try
					{
						result = DoubleConverter.parse(value, CultureInfo.getInvariantCulture());
					}
					catch (NumberFormatException e)
					{
						// text that only starts like a number leaves result at 0
					}
				}
			}
		}
		// NaN is reported as the lowest double value
		return Double.isNaN(result) ? (-1.7976931348623157E+308) : result;
	}

	/**
	 * Unlike the other value readers, this one falls back to null rather than an empty value.
	 */
	public byte[] readBinaryValue() throws Exception
	{
		byte[] result = null;
		if (isAtValueStart())
		{
			xmlReader.read();
			if (xmlReader.getNodeType() == 3)
			{
				result = ValueConverter.toByteArray(xmlReader.getValue());
			}
		}
		return result;
	}

	public String getStringAttribute(String name, String defaultValue)
	{
		String value = xmlReader.getAttribute(name);
		if (value == null)
		{
			return defaultValue;
		}
		return value;
	}

	public long getLongAttribute(String name, long defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		long result = defaultValue;
		if (attr != null)
		{
			result = LongConverter.parse(attr);
		}
		return result;
	}

	/**
	 * Same body as getIntAttributeValue: both parse the attribute only when it is present.
	 */
	public int getIntAttribute(String name, int defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		int result = defaultValue;
		if (attr != null)
		{
			result = IntConverter.parse(attr);
		}
		return result;
	}

	public int getIntAttributeValue(String name, int defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		int result = defaultValue;
		if (attr != null)
		{
			result = IntConverter.parse(attr);
		}
		return result;
	}

	public long getLongAttributeValue(String name, long defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		long result = defaultValue;
		if (attr != null)
		{
			result = LongConverter.parse(attr);
		}
		return result;
	}

	public DateTime getDateAttribute(String name, DateTime defaultValue) throws Exception
	{
		String attr = xmlReader.getAttribute(name);
		DateTime result = defaultValue;
		if (attr != null)
		{
			result = ValueConverter.parseDateOrDefault(attr, defaultValue);
		}
		return result;
	}

	/**
	 * A present attribute maps to 1 when it parses to zero and to 2 otherwise, so Del="1" gives 2.
	 * This is the same 1/2 scheme that readNullableState uses.
	 */
	public int getTriStateAttribute(String name, int defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		int result = defaultValue;
		if (attr != null)
		{
			result = IntConverter.parse(attr) == 0 ? 1 : 2;
		}
		return result;
	}

	public double getDoubleAttribute(String name, double defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		if (attr != null)
		{
			return DoubleConverter.parse(attr, CultureInfo.getInvariant());
		}
		return defaultValue;
	}

	/**
	 * Only strings longer than two characters become a RecordSource, so "ab" keeps the default and
	 * "abc" is wrapped.
	 */
	public RecordSource getFormulaAttribute(String name, RecordSource defaultValue)
	{
		String attr = xmlReader.getAttribute(name);
		RecordSource result = defaultValue;
		if (attr != null && attr.length() > 2)
		{
			result = new RecordSource(attr);
		}
		return result;
	}

	public void closeReader() throws Exception
	{
		if (xmlReader != null)
		{
			xmlReader.close();
		}
	}

	// false when the reader stands on an empty element with the given name
	private boolean isAtElementEnd(String element)
	{
		if (xmlReader.isEmptyElement() && CharRepeater.areEqual(xmlReader.getName(), element))
		{
			return false;
		}
		return true;
	}

	// true when the reader stands on a non-empty element node
	private boolean isAtValueStart()
	{
		if (xmlReader.getNodeType() == 1 && !xmlReader.isEmptyElement())
		{
			return true;
		}
		return false;
	}
}
