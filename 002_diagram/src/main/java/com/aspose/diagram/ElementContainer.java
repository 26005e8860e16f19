package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import java.util.Iterator;

public class ElementContainer extends XmlNode {

	private ShapeResolver body;

	public ElementContainer() {
		// Type 5 marks a document node, which copyNode refuses to copy.
		super(null, 5);
	}	
	
	public void writeContents(DiagramModel writer, boolean includeAllElements) throws Exception {
		MarkupTreeLoader reader = null;
		// A TextboxStyleResolver body is written through HtmlTextReader; any other body goes
		// through MarkupTreeLoader.
		if (body instanceof TextboxStyleResolver) {
			reader = new HtmlTextReader(writer);
		}
		else {
			reader = new MarkupTreeLoader(writer);
		}
		reader.setIncludeAllElements(includeAllElements);
		reader.setDocument(this);
		reader.write(this.body, true);
	}		
	
	/**
	 * Unlike writeContents, this leaves the reader's include-all setting at its default.
	 */
	public void writeChildren(DiagramModel writer) throws Exception {
		MarkupTreeLoader reader = null;
		if (body instanceof TextboxStyleResolver) {
			reader = new HtmlTextReader(writer);
		}
		else {
			reader = new MarkupTreeLoader(writer);
		}
		reader.setDocument(this);
		reader.write(this.body, true);
	}	
	
	public void writeToFile(String finfo, boolean includeAllElements) throws Exception {
		MarkupTreeLoader reader = null;
		if (body instanceof TextboxStyleResolver) {
			reader = new HtmlTextReader(finfo, false);
		}
		else {
			reader = new MarkupTreeLoader(finfo, false);
		}
		reader.setIncludeAllElements(includeAllElements);
		reader.setDocument(this);
		reader.write(this.body, true);
	}
	
	/**
	 * The markup of the whole document as text, written from its nodes.
	 */
	public String getHtml() throws Exception {
		return getContentString();
	}

	/**
	 * A new element with the tag, owned by this container and not yet attached.
	 */
	public XmlElement createElement(String tag) {
		return (XmlElement) createElementByType(1, tag, null);
	}

	/**
	 * A detached copy of a node of another document, with its children when deep is true.
	 */
	public XmlNode importNode(XmlNode node, boolean deep) {
		return copyNode(node, deep);
	}

	public XmlElement getFirstChildElement() {
		return (XmlElement)getFirstChild();	
	}
	
	public XmlElement getLastChildElement() {
		return (XmlElement)lastChild;
	}	
	
	/**
	 * Types 1, 2 and 3 give element, text node and text value, all owned by this container. Any
	 * other type returns null.
	 */
	public XmlNode createElementByType(int type, String name, String value) {
		switch (type) {
		case 1:
			XmlElement element = new XmlElement(this);
			element.setQualifiedName(name);
			return element;
		case 2:
			TextValueNode textNode = new TextValueNode(this);
			textNode.setQualifiedName(name);
			return textNode;
		case 3:
			TextValue textValue = new TextValue(this);
			textValue.setQualifiedName(name);
			return textValue;
		}
		return null;
	}	
	
	/**
	 * The node is created with no owner and is not attached to this container.
	 */
	public TextValueNode createColumn(String name) {
		TextValueNode target = new TextValueNode(null);
		target.setQualifiedName(name);
		return target;
	}	

	public XmlElement createRow(String name) {
		XmlElement target = new XmlElement(null);
		target.setQualifiedName(name);
		return target;
	}	
	
	@Override
	public void writeContent(XmlWriter w) throws Exception {
		for (Iterator i = iterator(); i.hasNext(); ) {
			XmlNode node = (XmlNode)i.next();
			node.writeElement(w);	
		}					
	}

	@Override
	public void writeElement(XmlWriter w) throws Exception {
		writeContent(w);
	}

	/**
	 Returns a detached copy of the given node, or null for a null or document node.
	 */	
	public XmlNode copyNode(XmlNode src, boolean excludeChildren) {
		XmlNode target;
		if (src == null) {
			return null;
		}
		if (src.nodeType == 5) {
			return null;
		}
		target = src.findNode(excludeChildren);
		// Detached so the caller can append the copy elsewhere.
		target.parent = null;
		return target;
	}	
	
	@Override
	public XmlNode findNode(boolean includeAllElements) {
		ElementContainer target = new ElementContainer();
		if (includeAllElements) {
			for (XmlNode src = getFirstChild(); src != null; src = src.getNextSibling()) {
				target.appendChild(target.copyNode(src, includeAllElements));
			}			
		}		
		return target;
	}	
		
}
