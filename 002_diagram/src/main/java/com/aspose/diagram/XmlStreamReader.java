/*
 * Wraps an XmlPullParser over a DiagramModel stream and gives loaders cursor-style reads. The
 * walking methods advance the parser to the next start tag or text and put its name, or a Cell's N
 * attribute, into an ElementCursor, stopping at the named parent's end tag. Value readers step
 * from a start tag to its text and parse it, returning 0, empty, null or the default when no text
 * follows. Attribute getters read the current element without moving. All methods share one parser
 * position, so callers must use them in document order.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.runtime.system.LongConverter;
import com.aspose.diagram.internal.system.RecordSource;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;
import java.util.HashMap;

// Node types reported by the parser: 1 = start element, 3 = text, 4 = end element.
class XmlStreamReader extends ReaderContext
{
    /**
     * The one parser whose position every method reads and advances.
     */
    private XmlPullParser reader;
    /**
     * Maps an embedded part name to a ForeignDataCache; null unless the three-argument constructor
     * is used.
     */
    private HashMap foreignData;
    /**
     * Mirrors the parser's whitespace mode so isSkipWhitespace can report it.
     */
    private boolean skipWhitespace;

    private static final PerfectHashIndex VERSION_KEYS = new PerfectHashIndex("vx", "v14");

    /**
     * Leaves reader null, which close allows for.
     */
    private XmlStreamReader()
    {

    }

    public XmlStreamReader(DiagramModel stream, boolean detectEncoding) throws Exception
    {
        if (detectEncoding)
        {
            // Detection reads from the stream, so it is rewound to the start before the parser
            // takes it.
            Encoding encoding = XmlPartFactory.detectEncoding(stream);
            stream.seek(0L, 0);
            reader = new XmlPullParser(stream, encoding);
        }
        else
            reader = new XmlPullParser(stream, Encoding.getUTF8());

        // Mode 0 is also what setSkipWhitespace(false) sets, so the flag and the mode start in
        // agreement.
        reader.setWhitespaceMode(0);
    }

    public XmlStreamReader(DiagramModel stream, HashMap foreignData, boolean detectEncoding) throws Exception
    {
        this(stream, detectEncoding);
        this.foreignData = foreignData;
    }

    public boolean isDocumentEnd()
    {
        return reader.isEof();
    }

    public boolean isEmptyElement()
    {
        return reader.isEmptyElement();
    }

    public boolean hasAttributes()
    {
        return reader.getAttributeCount() != 0;
    }

    public void setSkipWhitespace(boolean value)
    {
        skipWhitespace = value;
        // Mode 1 while skipping, 0 otherwise.
        reader.setWhitespaceMode(value ? 1 : 0);
    }

    public boolean isSkipWhitespace()
    {
        return skipWhitespace;
    }

    public boolean seekElement(String name) throws Exception
    {
        while (reader.read())
        {
            // Passes over every other node, including end tags, so the match can lie outside the
            // current element; at end of input it returns false with the parser there.
            if (reader.getNodeType() == 1 && StringHelper.areEqual(reader.getLocalName(), name))
                return true;
        }

        return false;
    }

    public boolean readElement(ElementCursor cursor, boolean skipFirst) throws Exception
    {
        // With skipFirst the current node is tested before any read; moveToElement first returns
        // the parser to its element if it sits on an attribute.
        if (skipFirst)
            reader.moveToElement();

        // skipFirst short-circuits the first read and is then cleared, so each later pass reads
        // one node.
        while (skipFirst || reader.read())
        {
            skipFirst = false;
            if (reader.getNodeType() == 1)
            {
                cursor.setValue(reader.getLocalName());
                return true;
            }
        }

        return false;
    }

    /**
     * Moves to the next start element and tells whether its local name is name.
     */
    public boolean nextElementIs(String name) throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        return readElement(cursor, false) && StringHelper.areEqual(cursor.getValue(), name);
    }

    public boolean readElementFirst(ElementCursor cursor) throws Exception
    {
        // Unlike readElement with skipFirst, this always reads before testing, so a start tag the
        // parser is already on is not reported.
        return readElement(cursor, false);
    }

    /**
     * Reports the next child element name with flag false, or text with flag true. Text that is
     * only whitespace (type 13) counts as text while whitespace is not skipped. Stops at the
     * parent's end tag.
     */
    public boolean readValueOrElement(BoolFlag flag, ElementCursor cursor, String parent) throws Exception
    {
        boolean result = false;
        if (isInsideElement(parent))
        {
            while (reader.read())
            {
                if (reader.getNodeType() == 1)
                {
                    cursor.setValue(reader.getLocalName());
                    flag.setEnabled(false);
                    result = true;
                    break;
                }
                else if (reader.getNodeType() == 3 || reader.getNodeType() == 13)
                {
                    cursor.setValue(reader.getValue());
                    flag.setEnabled(true);
                    result = true;
                    break;
                }
                else if (reader.getNodeType() == 4 && StringHelper.areEqual(reader.getLocalName(), parent))
                    break;
            }
        }

        return result;
    }

    public boolean readElementUntil(ElementCursor cursor, String parent) throws Exception
    {
        boolean result = false;
        if (isInsideElement(parent))
        {
            while (reader.read())
            {
                // The end check comes first, so reaching the parent's end tag stops the scan; end
                // tags with other names are passed over.
                if (reader.getNodeType() == 4 && StringHelper.areEqual(reader.getLocalName(), parent))
                    break;
                if (reader.getNodeType() == 1)
                {
                    cursor.setValue(reader.getLocalName());
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public int getDepth()
    {
        return reader.getDepth();
    }

    /**
     * Reports the next element below the element at depth, the depth the reader had on that
     * element's start tag. Stops at that element's end tag; a self-closing element has no
     * children to report.
     */
    public boolean readElementUntil(ElementCursor cursor, int depth) throws Exception
    {
        if (reader.getNodeType() == 1 && reader.isEmptyElement() && reader.getDepth() == depth)
            return false;

        while (reader.read())
        {
            // With depth 2, a child start tag at depth 3 is reported, while any node at depth 2 or
            // less, such as the end tag, ends the scan.
            if (reader.getDepth() <= depth)
                break;
            if (reader.getNodeType() == 1)
            {
                cursor.setValue(reader.getLocalName());
                return true;
            }
        }

        return false;
    }

    public boolean readCellOrSectionName(ElementCursor cursor, String parent) throws Exception
    {
        boolean result = false;
        if (isInsideElement(parent))
        {
            while (reader.read())
            {
                if (reader.getNodeType() == 4 && StringHelper.areEqual(reader.getLocalName(), parent))
                    break;
                // Cell and Section report their N attribute, not their local name.
                if (reader.getNodeType() == 1 && "Cell".equals(reader.getLocalName()) || reader.getNodeType() == 1 && "Section".equals(reader.getLocalName()))
                {
                    cursor.setValue(reader.getAttribute("N"));
                    result = true;
                    break;
                }
                if (reader.getNodeType() == 1)
                {
                    // Any other element reports its local name, except lc:Property, which keeps
                    // its prefixed name.
                    if ("lc:Property".equals(reader.getName()))
                        cursor.setValue(reader.getName());
                    else
                        cursor.setValue(reader.getLocalName());

                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean readRowOrCell(ElementCursor cursor, String parent) throws Exception
    {
        boolean result = false;
        if (isInsideElement(parent))
        {
            while (reader.read())
            {
                if (reader.getNodeType() == 4 && StringHelper.areEqual(reader.getLocalName(), parent))
                    break;
                // Only Cell and Row start tags stop the scan; any other element inside the parent
                // is passed over.
                if (reader.getNodeType() == 1 && "Cell".equals(reader.getLocalName()))
                {
                    cursor.setValue(reader.getAttribute("N"));
                    result = true;
                    break;
                }
                else if (reader.getNodeType() == 1 && "Row".equals(reader.getLocalName()))
                {
                    // A Row reports the literal "Row", the name ConnectionSectionLoader maps to
                    // its first case.
                    cursor.setValue("Row");
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public String readStringValue() throws Exception
    {
        String result = "";
        // Only a start tag with content can hold text; one node is read, and if it is not text,
        // such as a child element, "" is returned with the parser left on that node.
        if (isAtStartElement())
        {
            reader.read();
            if (reader.getNodeType() == 3)
                result = reader.getValue();
        }

        return result;
    }

    public String readXmlContent(String parent) throws Exception
    {
        String result = "";
        if (isInsideElement(parent))
        {
            reader.read();
            // Only the first node after the parent's start tag is taken, unlike readXmlBody, which
            // takes all of them.
            result += reader.readOuterXml();
        }

        // Removes one fixed default-namespace declaration wherever it appears in the returned
        // markup.
        return StringHelper.replace(result, " xmlns=\"http://schemas.microsoft.com/visio/2003/core\"", "");
    }

    public String readXmlBody(String parent) throws Exception
    {
        String result = "";
        if (isInsideElement(parent))
        {
            reader.read();
            // Collects each node's outer markup up to the parent's end tag; the loop relies on
            // readOuterXml moving past each node.
            while (reader.getNodeType() != 4 || !StringHelper.areEqual(reader.getLocalName(), parent))
                result += reader.readOuterXml();
        }

        return StringHelper.replace(result, " xmlns=\"http://schemas.microsoft.com/visio/2003/core\"", "");
    }

    public long readLongValue() throws Exception
    {
        long result = 0;
        if (isAtStartElement())
        {
            reader.read();
            if (reader.getNodeType() == 3)
                result = LongConverter.parse(reader.getValue());
        }

        return result;
    }

    public int readIntValue() throws Exception
    {
        int result = 0;
        if (isAtStartElement())
        {
            reader.read();
            // With no text the result is 0, the same as for the text "0".
            if (reader.getNodeType() == 3)
                result = IntConverter.parse(reader.getValue());
        }

        return result;
    }

    public DateTime readDateTimeValue(DateTime defValue) throws Exception
    {
        DateTime result = defValue;
        if (isAtStartElement())
        {
            reader.read();
            if (reader.getNodeType() == 3)
                result = ValueConverter.parseDateOrDefault(reader.getValue(), defValue);
        }

        return result;
    }

    public int readTriStateValue() throws Exception
    {
        int result = 0;
        if (isAtStartElement())
        {
            reader.read();
            // Gives 2 for text TextUtil.isTrue accepts, 1 for any other text, and 0 when there is
            // no text.
            if (reader.getNodeType() == 3)
                result = TextUtil.isTrue(reader.getValue()) ? 2 : 1;
        }

        return result;
    }

    public double readDoubleValue() throws Exception
    {
        double result = 0;
        if (isAtStartElement())
        {
            reader.read();
            if (reader.getNodeType() == 3)
                result = DoubleConverter.parse(reader.getValue(), CultureInfo.getInvariantCulture());
        }

        return result;
    }

    public byte[] readBinaryValue() throws Exception
    {
        // Gives null, not an empty array, when there is no text.
        byte[] result = null;
        if (isAtStartElement())
        {
            reader.read();
            if (reader.getNodeType() == 3)
                result = ValueConverter.toByteArray(reader.getValue());
        }

        return result;
    }

    public String getStringAttribute(String name, String defValue)
    {
        String value = reader.getAttribute(name);
        // Null and empty both count as missing here, unlike getStringAttributeOrNull, which
        // returns an empty value unchanged.
        if (TextUtil.isNullOrEmpty(value))
            return defValue;

        return value;
    }

    public String getStringAttributeOrNull(String name, String defValue)
    {
        String value = reader.getAttribute(name);
        if (value == null)
            return defValue;

        return value;
    }

    public long getLongAttribute(String name, long defValue)
    {
        long result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = LongConverter.parse(value);

        return result;
    }

    public int getIntAttribute(String name, int defValue)
    {
        int result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = IntConverter.parse(value);

        return result;
    }

    public int getIntAttributeFromDouble(String name, int defValue)
    {
        int result = defValue;
        String value = reader.getAttribute(name);

        // Parsed as a double and then cast, so 3.7 gives 3, -3.7 gives -3, and values past the int
        // range become Integer.MAX_VALUE or Integer.MIN_VALUE.
        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = (int) DoubleConverter.parse(value, CultureInfo.getInvariantCulture());

        return result;
    }

    public long getLongAttributeValue(String name, long defValue)
    {
        long result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = LongConverter.parse(value);

        return result;
    }

    public DateTime getDateTimeAttribute(String name, DateTime defValue) throws Exception
    {
        DateTime result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = com.aspose.diagram.ValueConverter.parseDateOrDefault(value, defValue);

        return result;
    }

    public int getTriStateAttribute(String name, int defValue)
    {
        int result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
            result = TextUtil.isTrue(value) ? 2 : 1;

        return result;
    }

    public double getDoubleAttribute(String name, double defValue)
    {
        double result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value) && value.length() > 0)
        {
            // A value TextUtil.isNonNumeric flags yields defValue instead of reaching the parser.
            if (TextUtil.isNonNumeric(value))
                return result;

            // Point values may carry a trailing "PT" unit suffix.
            if (value.endsWith("PT"))
                value = value.substring(0, 0 + (value.length() - 2));

            result = DoubleConverter.parse(value, CultureInfo.getInvariantCulture());
        }

        return result;
    }

    public RecordSource getArrayAttribute(String name, RecordSource defValue)
    {
        RecordSource result = defValue;
        String value = reader.getAttribute(name);

        if (!TextUtil.isBlank(value))
        {
            // Braces are trimmed from the ends, so "{1 2 3}" reaches RecordSource as "1 2 3".
            value = StringHelper.trim(value, new char[]{'{', '}'});
            result = new RecordSource(value);
        }

        return result;
    }

    public Color readColor() throws Exception
    {
        Color result = Color.getEmpty();
        // Scans forward to the next srgbClr start tag anywhere ahead, not only among children;
        // with none, Color.getEmpty() is returned and the parser is left at end of input.
        if (seekElement("srgbClr"))
        {
            String valValue = getStringAttribute("val", "");
            if (valValue.length() > 0)
            {
                // The val attribute has no leading "#", which parseColor is given.
                valValue = "#" + valValue;
                result = com.aspose.diagram.ValueConverter.parseColor(valValue);
            }
        }

        return result;
    }

    public void close() throws Exception
    {
        if (reader != null)
            reader.close();
    }

    public ForeignData getForeignData(String embeddedPart)
    {
        if (foreignData == null || !foreignData.containsKey(embeddedPart) || foreignData.get(embeddedPart) == null)
            return null;

        ForeignDataCache data = (ForeignDataCache) foreignData.get(embeddedPart);
        // Returns the cache's foreignData field, not the cache itself.
        return data.foreignData;
    }

    private boolean isInsideElement(String element)
    {
        // Only a self-closing element with that name counts as outside; any other node, including
        // one on a differently named element, counts as inside.
        if (reader.isEmptyElement() && StringHelper.areEqual(reader.getLocalName(), element))
            return false;

        return true;
    }

    private boolean isAtStartElement()
    {
        // True only on a start tag with content, which the value readers need before reading one
        // node to reach its text.
        if (reader.getNodeType() == 1 && !reader.isEmptyElement())
            return true;

        return false;
    }
}
