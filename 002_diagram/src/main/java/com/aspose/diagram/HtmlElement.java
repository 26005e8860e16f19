package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tag read by MarkupReader: its kind (type 0 start, 1 end, 2 self-closing), the tag code
 * looked up from its name, and its attributes. Open elements are chained through previous and
 * next; HtmlReader keeps the innermost one as its current node.
 */
class HtmlElement
{
	/**
	 * Codes with this bit get their attributes read in the content pass.
	 */
	static final int CONTENT_ATTRIBUTES = 0x1000;

	/**
	 * Codes with this bit get their attributes read in both passes.
	 */
	static final int TAG_ATTRIBUTES = 0x10000;

	/**
	 * Tag name to code, for the tags whose code HtmlReader's branches tell. Any other name gets
	 * code 0, which no branch handles.
	 */
	private static final HashMap<String, Integer> TAG_CODES = new HashMap<String, Integer>();

	/**
	 * Tags that never hold content; their start tags do not become the current node.
	 */
	private static final String[] VOID_TAGS = { "area", "base", "br", "col", "embed", "hr", "img",
		"input", "link", "meta", "param", "source", "track", "wbr" };

	static
	{
		TAG_CODES.put("script", 96);
		TAG_CODES.put("style", 104);
		TAG_CODES.put("svg", 4204);
		TAG_CODES.put("h1", 4401);
		TAG_CODES.put("h2", 4402);
		TAG_CODES.put("h3", 4403);
		TAG_CODES.put("h4", 4404);
		TAG_CODES.put("h5", 4405);
		TAG_CODES.put("h6", 4406);
		TAG_CODES.put("td", 4463);
		TAG_CODES.put("th", 4467);
		TAG_CODES.put("title", 4470);
		TAG_CODES.put("tr", 4471);
		TAG_CODES.put("link", 65606);
		TAG_CODES.put("meta", 65612);
	}

	int type;
	int tagId;
	String name;
	String className;
	String style;
	ArrayList<NameValuePair> attributes = new ArrayList<NameValuePair>();
	HtmlElement previous;
	HtmlElement next;
	private boolean shared;

	/**
	 * The scratch element MarkupReader reads every tag into; start tags that are kept get a copy.
	 */
	HtmlElement()
	{
		this.shared = true;
	}

	HtmlElement(int type, int tagId, String name)
	{
		this.type = type;
		this.tagId = tagId;
		this.name = name;
	}

	static HtmlElement create(int type, int tagId, String name)
	{
		return new HtmlElement(type, tagId, name);
	}

	boolean isShared()
	{
		return this.shared;
	}

	/**
	 * Sets the tag name and looks its code up; an unknown name gets code 0.
	 */
	void setName(String name)
	{
		this.name = name;
		Integer code = name == null ? null : TAG_CODES.get(name);
		this.tagId = code == null ? 0 : code.intValue();
	}

	void clearAttributes()
	{
		this.attributes.clear();
		this.className = null;
		this.style = null;
	}

	/**
	 * Stores the pair; "class" and "style" are also kept in className and style. Names without
	 * text are dropped.
	 */
	void addAttribute(String name, String value)
	{
		if (name == null || name.length() == 0)
		{
			return;
		}
		this.attributes.add(new NameValuePair(name, value));
		if ("class".equals(name))
		{
			this.className = value;
		}
		else if ("style".equals(name))
		{
			this.style = value;
		}
	}

	/**
	 * The value of the first attribute with this name, or null.
	 */
	String getAttribute(String name)
	{
		for (NameValuePair pair : this.attributes)
		{
			if (pair.getName().equals(name))
			{
				return pair.getValue();
			}
		}
		return null;
	}

	/**
	 * Writes each attribute as name="value" followed by one space.
	 */
	void writeAttributes(StringBuilder sb)
	{
		for (NameValuePair pair : this.attributes)
		{
			sb.append(pair.getName());
			sb.append("=\"");
			String value = pair.getValue();
			if (value != null)
			{
				sb.append(CharRepeater.replace(value, "\"", "&quot;"));
			}
			sb.append("\" ");
		}
	}

	boolean canHaveChildren()
	{
		if (this.name == null)
		{
			return true;
		}
		for (String tag : VOID_TAGS)
		{
			if (tag.equals(this.name))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Links child after this element.
	 */
	void append(HtmlElement child)
	{
		this.next = child;
		child.previous = this;
	}
}
