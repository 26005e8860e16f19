package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.DiagramModel;

/** 
 <font face="arial,helvetica,sans-serif">Provides forward-only, read-only cursor 
 based access to the contents of an XML element.
 </font>**/
public class XmlElementReader
{
	private final XmlPullParser parser;

	/** 
	 <font face="arial,helvetica,sans-serif">Creates a new instance backed by the specified 
	 data stream.</font>**/
	public XmlElementReader(DiagramModel model)
		throws Exception 
	{
		// Rewinds the model so parsing always starts at the beginning, whatever read it before.
		model.setPosition(0L);
		parser = XmlPartFactory.createReader(model);

	    parser.start();
	}

	/** 
	   <font face="arial,helvetica,sans-serif">Moves the cursor forward until it reaches the 
	   next nested element.  False is returned when the end of the specified element is 
	   reached or no more nodes exist.
	   </font>
	 @param name the name of the enclosing element
	 @return true if the cursor locates another element before 
	   leaving the current element context, false otherwise
	**/
	public boolean findElement(String name)
		throws Exception 
	{
		return findElementFlagged(name, 0);
	}

	/**
	 <font face="arial,helvetica,sans-serif">Moves the cursor forward until it reaches the 
	   next nested element or a node type selected by the flags.  False is returned when the 
	   end of the specified element is reached or no more nodes exist.
	   </font>
	 @param name the name of the enclosing element
	 @param flags find flags
	 @return true if the cursor locates another node before 
	   leaving the current element context, false otherwise**/
	public boolean findElementFlagged(String name, int flags)
			throws Exception 
	{
		// Returns from an attribute to its owning element, so the emptiness and name checks refer
		// to the element.
		parser.moveToElement();
		// A self-closing enclosing element has no children and no end tag, so reading on would
		// leave it.
		if (isEmptyElement() && CharRepeater.areEqual(getName(), name))
		{
			return false;
		}

		while (parser.read())
		{
			switch (parser.getNodeType())
			{
			// Any start element returns true. Flag bit 1 also stops at type 3 nodes, and bit 4
			// stops at type 13 nodes.
			case 1:
				{
					return true;
				}

			case 3:
				if ((flags & 1) != 0)
				{
					return true;
				}
				break;

			// End tags with other names are passed over, so only the named element's end stops the
			// search.
			case 4:
				// end of an element
				if (isEndOf(name))
					return false;
				break;
			case 13:
				if ((flags & 4) != 0)
				{
					return true;
				}
				break;
			}
		}
		// Reaching the end of input also returns false.
		return false;
	}

	/** <font face="arial,helvetica,sans-serif">Advances the reader to the end of the current element context.
	   </font>**/
	public void skipElement()
		throws Exception 
	{
		parser.moveToElement();
		if (isEmptyElement())
			return;

		String elementName = getName();
		// The reader must be on the element's start. Nested child elements are skipped whole until
		// this element's end tag.
		while (!isEndOf(elementName))
		{
			parser.read();

			if (parser.getNodeType() == 1)
				parser.skip();
		}
	}

	/** 
	  <font face="arial,helvetica,sans-serif">Returns whether the cursor has any more attributes left at the current
	  element context.
	  </font>**/
	public boolean hasNextAttribute()
	{
		while (parser.moveToNextAttribute())
		{
			// Namespace declarations are skipped, leaving the parser on the next ordinary
			// attribute.
			if (!"xmlns".equals(parser.getPrefix()))
				return true;
		}
		return false;
	}

	/** 
	<font face="arial,helvetica,sans-serif">Returns true if the reader is positioned at the end of the element with the
	  specified name.</font>**/
	public boolean isEndOf(String name)
	{
		return parser.getNodeType() == 4 && CharRepeater.areEqual(getName(), name);
	}

	/** <font face="arial,helvetica,sans-serif">Returns the name of the current XML element or attribute.</font>**/
	public String getName()
	{
		return parser.getName();
	}

	/** <font face="arial,helvetica,sans-serif">Returns whether the current element is empty.</font>**/
	private boolean isEmptyElement()
	{
		return parser.isEmptyElement();
	}

	/** <font face="arial,helvetica,sans-serif">Returns the text value at the current cursor position.</font>**/
	public String getText()
	{
		return parser.getValue();
	}
}
