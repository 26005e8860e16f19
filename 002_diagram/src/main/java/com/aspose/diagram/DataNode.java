/*
 * Holds a tree of nodes, each carrying an IntRange value, and serializes it with children before
 * parents. addChild links a child to its parent. collectBytes, writeTo and getLength each recurse
 * over the whole subtree, so every node reached must have its value set.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

class DataNode {

	private DataNode parent;
	private ArrayList children;
	private int index = 0;
	int count;
	private IntRange value;
	String label;
	/**
	 * Creates the child list on first use, then sets the child's parent back-reference so the
	 * child knows which node owns it.
	 */
	void addChild(DataNode a) {
		if (children == null) {
			children = new ArrayList();
		}
		CollectionUtils.addAndGetIndex(children, a);
		a.parent = this;
	}

	/**
	 * Never returns null. Callers that add to this list directly skip the parent link that
	 * addChild sets.
	 */
	ArrayList getChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

	int getIndex() {
		return index;
	}

	void setIndex(int value) {
		index = value;
	}

	IntRange getValue() {
		return value;
	}

	void setValue(IntRange value) {
		this.value = value;
	}

	// Bytes of all children first, then this node's own value.
	public ArrayList collectBytes() throws Exception {
		ArrayList arrayList = new ArrayList();

		if (children != null && children.size() > 0) {
			for (Iterator dNode = children.iterator(); dNode.hasNext();) {
				DataNode i = (DataNode) dNode.next();
				for (Iterator iByte = i.collectBytes().iterator(); iByte.hasNext();) {
					byte[] b = (byte[]) iByte.next();
					CollectionUtils.addAndGetIndex(arrayList, b);
				}
			}
		}
		CollectionUtils.addAndGetIndex(arrayList, getValue().toBytes());
		return arrayList;
	}

	/**
	 * Uses the same child-first order as collectBytes, but each value writes itself to sw instead
	 * of producing arrays.
	 */
	public void writeTo(CellValue sw) throws Exception {
		if (children != null && children.size() > 0) {
			for (Iterator dNode = children.iterator(); dNode.hasNext();) {
				DataNode i = (DataNode) dNode.next();
				i.writeTo(sw);
			}
		}
		getValue().write(sw);
	}

	/**
	 * Builds the full byte list of the subtree just to total its lengths. For example, two
	 * children of 3 and 4 bytes plus a 2-byte own value give 9.
	 */
	public int getLength() throws Exception {
		int sum = 0;
		for (Iterator iB = collectBytes().iterator(); iB.hasNext();) {
			byte[] i = (byte[]) iB.next();
			sum += i.length;
		}
		return sum;
	}
}
