/*
 * Holds an element's name, value, parent and kind, all set once in the constructor, along with
 * attribute and child collections. Each instance gets its own empty collections, which are
 * returned directly so that callers fill them in place. The field initializers only matter until
 * the constructor overwrites them.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

class TypedElement {

	private String name = "";
	private String value = "";
	private ShapeBounds parent;
	private RecordSource kind = RecordSource.EMPTY;
	private ElementItemCollection attributes = new ElementItemCollection();
	private ShapeDataItemCollection children = new ShapeDataItemCollection();

	public TypedElement(String name, String value, ShapeBounds parent, RecordSource iid) {
		this.name = name;
		this.value = value;
		this.parent = parent;
		this.kind = iid;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public ShapeBounds getParent() {
		return parent;
	}

	public RecordSource getKind() {
		return kind;
	}

	public ElementItemCollection getAttributes() {
		return attributes;
	}

	public ShapeDataItemCollection getChildren() {
		return children;
	}

}
