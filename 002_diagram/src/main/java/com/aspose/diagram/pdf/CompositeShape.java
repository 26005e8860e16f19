/*
 * Groups painters into one painter that forwards painting and the onBegin setup to its children in
 * list order. Adding or inserting a child first sets that child's context to this group.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class CompositeShape extends Painter {
	/**
	 * Holds Painter instances in paint order; getChildren hands out this same list.
	 */
	private final ArrayList children = new ArrayList();

	@Override
	public void paint(ShapeVisitor paintVisitor) throws Exception {
		for (int i = 0; i < children.size(); i++) {
			Painter child = (Painter)children.get(i);
			child.paint(paintVisitor);
		}
	}

	public void insertChild(int index, Painter child) {
		child.setContext(this);
		children.add(index, child);
	}

	public int addChild(Painter child) {
		child.setContext(this);
		// Returns the index that CollectionUtils.addAndGetIndex reports for the appended child.
		return CollectionUtils.addAndGetIndex(children, child);
	}

	public boolean contains(Object o) {
		return children.contains(o);
	}

	public Painter getChild(int index) {
		return (Painter)this.children.get(index);
	}

	public int childCount() {
		return this.children.size();
	}

	public ArrayList getChildren() {
		return children;
	}

	@Override
	public void onBegin(PointF[] boundingBox, PointF[] visioBox, AffineMatrix pageTransform) {
		// The group's own setup runs first, then each child receives the same boxes and page
		// transform.
		super.onBegin(boundingBox, visioBox, pageTransform);
		Iterator it = children.iterator();
		while (it.hasNext()) {
			((Painter)it.next()).onBegin(boundingBox, visioBox, pageTransform);
		}
    }
}
