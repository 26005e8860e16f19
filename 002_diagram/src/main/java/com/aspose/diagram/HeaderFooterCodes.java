/*
 * Expands ampersand codes in header and footer text into values formatted for a given item. A
 * static table, filled once when the class loads, maps each two-character code to a LabelProvider,
 * with "&n" and "&N" both using ElementNameResolver. replaceCodes copies the table's keys, orders
 * them with LengthDescendingComparator and replaces each code with the text its provider formats
 * for the item.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

class HeaderFooterCodes
{

    private static HashMap placeholders = new HashMap();

    static
    {

        placeholders.put("&p", new IdLabelProvider());
        placeholders.put("&P", new PagesFormatter());
        placeholders.put("&d", new StringFormatter());
        placeholders.put("&D", new ValueFormatter());
        placeholders.put("&t", new ResultStringFormatter());
        placeholders.put("&T", new TimestampTextFormatter());
        placeholders.put("&f", new DefaultFormatter());
        placeholders.put("&F", new NameFormatter());
        placeholders.put("&n", new ElementNameResolver());
        placeholders.put("&N", new ElementNameResolver());

    }

    public static LabelProvider getPlaceholder(String key)
    {

        return (LabelProvider) placeholders.get(key);
    }

    public static Collection getCodes()
    {

        return placeholders.keySet();
    }

    public static String replaceCodes(String text, NamedRevision item)
    {

        // Null or empty text comes back unchanged, so a null input returns null and no provider
        // runs.
        if (CharRepeater.isNullOrEmpty(text))
        {
            return text;
        }
        String result = text;
        ArrayList keys = new ArrayList(getCodes());
        Collections.sort(keys, new LengthDescendingComparator());
        for (String key : (ArrayList<String>)keys)
        {
            LabelProvider placeholder = getPlaceholder(key);
            if (placeholder != null)
            {
                // Each pass works on the previous pass's output, so any code that an earlier
                // provider's text contains is expanded by a later key.
                result = CharRepeater.replace(result, key, placeholder.format(item));
            }
        }

        return result;
    }

}
