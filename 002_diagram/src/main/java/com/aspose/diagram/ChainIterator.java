/*
 * Walks the children of one XmlNode, starting at its first child and following nextSibling links
 * until the node's lastChild has been returned. Each hasNext call advances the position and next
 * only returns the node reached, so hasNext must run before every next.
 */
package com.aspose.diagram;

import java.util.Iterator;

/// <summary>
/// Iterates over the child nodes of an <see cref="XmlNode"/>
/// </summary>
public class ChainIterator implements Iterator {
	private XmlNode start;
	private XmlNode current;
	private boolean started;

	public ChainIterator(XmlNode parent) {
		this.start = parent;
		this.started = true;
	}

	@Override
	public boolean hasNext() {
		if (started) {
			started = false;
			current = start.getFirstChild();
		} else if (current != null) {
			if (current == start.lastChild)
				current = null;
			else
				current = current.nextSibling;
		}
		return current != null;
	}

	@Override
	public Object next() {
		return current;
	}

	@Override
	public void remove() {
		throw new java.lang.UnsupportedOperationException();
	}
}
