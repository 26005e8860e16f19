/*
 * Base node of a lightweight XML tree in which each node keeps its children as a circular singly
 * linked list reached through lastChild, whose nextSibling is the first child. getFirstChild and
 * getNextSibling turn that ring into an ordinary forward walk by stopping at the parent's
 * lastChild, and appendChild, setValue and removeAllChildren maintain the ring. getValue returns a
 * lone text child directly or concatenates the text found below. Output goes through an XmlWriter
 * via writeElement and writeContent, whose base versions write nothing. Names are held as prefix
 * and localName, with a qualifiedName cache built on demand.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.StringBuilderHelper;

import java.util.Iterator;

public abstract class XmlNode implements Iterable
{
    XmlNode parent;
    XmlNode nextSibling;
    /**
     * Last child in the ring; its nextSibling is the first child, and null means the node has no
     * children.
     */
    XmlNode lastChild;
    int nodeType;
    String prefix;
    String localName;
    String value;
    String qualifiedName;
    boolean indent;

    public XmlNode(XmlNode parent, int nodeType)
    {
        super();
        this.parent = parent;
        this.nodeType = nodeType;
    }

    /**
     * Example: a node whose only child is a text node "abc" returns "abc" directly; with two or
     * more children, the text of the subtree is gathered by appendText.
     */
    public String getValue()
    {
        XmlNode node = getFirstChild();
        if (node == null)
            return "";
        else
        {
            if (node.getNextSibling() == null)
            {
                switch(node.nodeType)
                {
                    // text node
                    case 3:
                        return node.value;
                    default:
                        break;
                }
            }
        }
        StringBuilder result = new StringBuilder();
        appendText(result);
        return StringBuilderHelper.asString(result);
    }

    /**
     * Reuses a lone text child; otherwise it drops every child and installs one new text node as a
     * one-element ring pointing to itself.
     */
    public void setValue(String value)
    {
        XmlNode node = getFirstChild();
        if (node != null && node.getNextSibling() == null && node.nodeType == 3)
            node.value = value;
        else
        {
            removeAllChildren();
            TextValue text = new TextValue(this);
            text.value = value;
            lastChild = text;
            lastChild.nextSibling = lastChild;
        }
    }

    /**
     * Breaks the ring by clearing each child's nextSibling, reading the link before clearing it;
     * the walk ends on returning to the first child, whose link is already null. Attributes are
     * touched only when getAttributes returns a non-empty collection, and the base getAttributes
     * returns null.
     */
    public void removeAllChildren()
    {
        XmlNode node;
        XmlNode child = getFirstChild();
        java.lang.Object dummy = null;
        while (child != null)
        {
            node = child.nextSibling;
            child.nextSibling = null;
            child = node;
        }
        lastChild = null;
        if (this.getAttributes() != null && this.getAttributes().getCount() > 0)
        {
            this.getAttributes().removeMarked();
        }
    }

    /**
     * Depth-first walk: leaves with nodeType 3 add their getValue() result, nodes with children
     * are recursed into, and other leaves add nothing.
     */
    private void appendText(StringBuilder result)
    {
        XmlNode child = getFirstChild();
        while (child != null)
        {
            if (child.getFirstChild() == null)
            {
                if (child.nodeType == 3)
                    result.append(child.getValue());
            }
            else
                child.appendText(result);
            child = child.getNextSibling();
        }
    }

    /**
     * Inserts child after lastChild and makes it the new lastChild, so the first child stays
     * reachable as lastChild.nextSibling.
     */
    public XmlNode appendChild(XmlNode child)
    {
        child.parent = this;
        if (lastChild != null)
        {
            child.nextSibling = lastChild.nextSibling;
            lastChild.nextSibling = child;
            lastChild = child;
        }
        else
        {
            child.nextSibling = child;
            lastChild = child;
        }
        return child;
    }

    @Override
    public Iterator iterator()
    {
        return new ChainIterator(this);
    }

    /**
     * Writes this node via writeElement into a string with indent 0; the node's indent flag sets
     * Unicode escaping, and endSection runs even if writing throws.
     */
    public String toXmlString() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        XmlWriter writer = new XmlWriter(sb);
        writer.setEscapeUnicode(indent);
        writer.setIndent(0);
        try
        {
            writeElement(writer);
        }
        finally
        {
            writer.endSection();
        }
        return StringBuilderHelper.asString(sb);
    }

    public void writeElement(XmlWriter w) throws Exception
    {
    }

    public void writeContent(XmlWriter w) throws Exception
    {
    }

    public String getContentString() throws Exception
    {
        StringBuilder sb = new StringBuilder();
        XmlWriter writer = new XmlWriter(sb);
        writer.setEscapeUnicode(indent);
        try
        {
            writeContent(writer);
        }
        finally
        {
            writer.endSection();
        }
        return StringBuilderHelper.asString(sb);
    }

    /**
     * Built on the first call and cached; setQualifiedName clears the cache. Example: prefix "dt"
     * and localName "dt" give "dt:dt".
     */
    public String getQualifiedName()
    {
        if (qualifiedName == null)
        {
            if (prefix == null)
            {
                qualifiedName = localName;
            }
            else
            {
                qualifiedName = prefix + ":" + localName;
            }
        }
        return qualifiedName;
    }

    /**
     * Splits at the first colon, so "a:b:c" gives prefix "a" and localName "b:c"; with no colon
     * the prefix is null.
     */
    public void setQualifiedName(String value)
    {
        int x = value.indexOf(':');
        this.qualifiedName = null;
        if (x == -1)
        {
            this.prefix = null;
            this.localName = value;
        }
        else
        {
            this.prefix = value.substring(0, 0 + x);
            this.localName = value.substring((x + 1));
        }
    }

    public abstract XmlNode findNode(boolean isForward);

    public ShapeIterable createNodeEnumerator()
    {
        return new ShapeIterable(this);
    }

    /**
     * Returns null when there are no children, otherwise the node after lastChild in the ring.
     */
    public XmlNode getFirstChild()
    {
        XmlNode lc = lastChild;
        if (lc != null)
            return lc.nextSibling;
        else
            return null;
    }

    /**
     * Returns null at the parent's lastChild, so a walk ends there instead of cycling round the
     * ring; a node with no parent has no siblings.
     */
    public XmlNode getNextSibling()
    {
        if (parent == null || parent.lastChild == this)
            return null;
        else
            return nextSibling;
    }

    /**
     * Copies the name parts and takes nodeType from the name's index; the namespace is stored in
     * the value field.
     */
    public void readFrom(QualifiedName name)
    {
        this.localName = name.getLocalName();
        this.prefix = name.getPrefix();
        this.nodeType = name.getIndex();
        this.value = name.getNamespace();
    }

    public OwnedItemCollection getAttributes()
    {
        return null;
    }

    /**
     * Calls findNode with the forward flag set to true.
     */
    public XmlNode getNode()
    {
        return findNode(true);
    }

}
