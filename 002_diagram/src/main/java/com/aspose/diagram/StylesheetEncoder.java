/*
 * Encodes a stylesheet into an XML element. Each named style becomes an entry element carrying its
 * key, holding one entry per property with key and value attributes. Styles with no properties are
 * left out, and an object that is not a Stylesheet yields the bare element.
 */
package com.aspose.diagram;

import java.util.Map;
import java.util.Set;

class StylesheetEncoder extends GraphCellWriter
{
	public StylesheetEncoder()
	{
		// Passes a new Stylesheet as the object given to the base writer.
		this(new Stylesheet());
	}

	public StylesheetEncoder(Object obj)
	{
		super(obj, "mxStylesheet");
	}

    @Override
    public XmlNode encode(TreeConverter enc, Object obj)
    {
	    XmlElement node = enc.getRegistry().createElement(getTagName());

    	if (obj instanceof Stylesheet)
		{
            Stylesheet stylesheet = (Stylesheet) obj;
            
            for (Map.Entry entry : stylesheet.getStyles().entrySet())
            {
                XmlElement style = enc.getRegistry().createElement(CodecConstants.ENTRY_TAG);
                style.setAttribute(CodecConstants.KEY_ATTRIBUTE, (String) entry.getKey());
                
                // Each style value is cast to a map, and its keys and values must be Strings for
                // these casts to succeed.
                for (Map.Entry entry1 : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet())
                {
                    XmlElement add = enc.getRegistry().createElement(CodecConstants.ENTRY_TAG);
                    add.setAttribute(CodecConstants.KEY_ATTRIBUTE, (String) entry1.getKey());
                    add.setAttribute(CodecConstants.VALUE_ATTRIBUTE, (String) entry1.getValue());
                    style.appendChild(add);
                }
                

                if (style.getChildNodes().getCount() > 0)
                {
                    node.appendChild(style);
                }
            }
        }

        return node;
    }
}
