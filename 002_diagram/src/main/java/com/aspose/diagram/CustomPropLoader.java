/*
 * Turns user-defined property elements from XML into CustomProp entries. loadCustomProps walks the
 * element children of a node and reads each one's local name, text and dt:dt type attribute.
 * addCustomProp decodes the name and, for the four recognised data types, converts the text to a
 * date, Boolean, number or string before adding it to the collection. Names are decoded by
 * replacing escaped _xHHHH_ sequences with the characters they encode, while stripWhitespace is a
 * separate helper for removing whitespace.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;
import com.aspose.diagram.internal.system.Convert;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.NumberParser;

class CustomPropLoader
{
    /**
     * Indices 0 to 7 are property names and 8 to 11 are data type names; addCustomProp switches
     * only on the type indices, so these arguments must keep their order.
     */
    private static final PerfectHashIndex builtinPropNames = new PerfectHashIndex("Subject", "LastAuthor", "Keywords",
            "Description", "Category", "Manager", "Company", "Version", "dateTime.tz", "boolean", "float", "string");

    /**
     * Removes tabs, line feeds, carriage returns and spaces; any other whitespace character is
     * kept.
     */
    public static String stripWhitespace(String str)
    {
        return StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(str, "\t", ""), "\n", ""), "\r", ""),
                " ", "");
    }

    public static void loadCustomProps(XmlNode userDefinedCells, CustomPropCollection collection) throws Exception
    {
        for (XmlNode node = userDefinedCells.getFirstChild(); node != null; node = node.getNextSibling())
        {
            // element nodes only
            if (node.nodeType == 1)
            {
                XmlElement cell = (XmlElement) node;
                String typeStr = cell.getAttribute("dt:dt");
                addCustomProp(cell.localName, cell.getValue(), typeStr, collection);
            }
        }
    }

    /**
     * A type that is not dateTime.tz, boolean, float or string, a builtin property name included,
     * matches no case and adds nothing.
     */
    private static void addCustomProp(String n, String value, String type, CustomPropCollection collection)
            throws Exception
    {
        String name = decodeName(n);
        switch (builtinPropNames.indexOf(type))
        {
            case 8: // dateTime.tz
            {
                CustomProp prop = new CustomProp();
                prop.setName(name);
                prop.getCustomValue().setValueDate(ValueConverter.parseUtcDate(value));
                collection.add(prop);
                break;
            }
            case 9: // boolean
            {
                CustomProp prop = new CustomProp();
                prop.setName(name);
                // Only the exact text "1" yields true; "true", "0" or any other text yields false.
                prop.getCustomValue().setValueBool(value.equals("1") ? true : false);
                collection.add(prop);
                break;
            }
            case 10: // float
            {
                CustomProp prop = new CustomProp();
                prop.setName(name);
                prop.getCustomValue().setValueNumber(NumberParser.parseDouble(value));
                collection.add(prop);
                break;
            }
            case 11: // string
            {
                CustomProp prop = new CustomProp();
                prop.setName(name);
                prop.getCustomValue().setValueString(value);
                collection.add(prop);
                break;
            }
        }
    }

    /**
     * Drops a leading "o:" and then copies the name one character at a time, decoding each _xHHHH_
     * escape. Example: "o:My_x0020_Name" becomes "My Name".
     */
    private static String decodeName(String n)
    {
        StringBuilder text = new StringBuilder();
        String name;
        if (n.startsWith("o:"))
        {
            name = n.substring(2);
        }
        else
        {
            name = n;
        }
        int length = name.length();
        for (int i = 0; i < length; i++)
        {
            char c = name.charAt(i);
            // The bound i + 6 < length makes sure the closing underscore position exists; when the
            // sequence is short, lacks the x or closing underscore, or has non-hex digits, only
            // the underscore is copied here and the rest passes through unchanged.
            if ((c == '_') && (i + 6 < length))
            {
                if (name.charAt(i + 1) == 'x')
                {
                    if (name.charAt(i + 6) == '_')
                    {
                        boolean isAllHex = true;
                        StringBuilder sb = new StringBuilder();
                        for (int k = i + 2; k < i + 6; k++)
                        {
                            if (!isHexDigit(name.charAt(k)))
                            {
                                isAllHex = false;
                                break;
                            }
                            else
                            {
                                sb.append(name.charAt(k));
                            }
                        }
                        if (isAllHex)
                        {
                            int val = Convert.toInt32(StringBuilderHelper.asString(sb), 16);
                            text.append((char) val);
                            // Moves i onto the closing underscore; the loop's own increment then
                            // steps past it.
                            i += 6;
                        }
                        else
                        {
                            text.append(c);
                        }
                    }
                    else
                    {
                        text.append(c);
                    }
                }
                else
                {
                    text.append(c);
                }
            }
            else
            {
                text.append(c);
            }
        }
        return StringBuilderHelper.asString(text);
    }

    private static boolean isHexDigit(char c)
    {
        boolean result = false;
        if (c >= '0' && c <= '9' || c >= 'a' && c <= 'f' || c >= 'A' && c <= 'F')
        {
            result = true;
        }
        return result;
    }
}
