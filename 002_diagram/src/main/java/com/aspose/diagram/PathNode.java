/*
 * Builds backslash-separated paths by walking parent links recursively: a root named A yields \A,
 * and its child B yields \A\B. isValid always returns true.
 */
package com.aspose.diagram;

class PathNode {
	private PathNode parent;
	private String name = "";

	public PathNode(String name, PathNode parent) {
		this.parent = parent;
		this.name = name;
	}

	public PathNode(String name) {
		this.name = name;
	}

	String getPath() {
		return buildPath();
	}

	PathNode getParent() {
		return this.parent;
	}

	void setParent(PathNode node) {
		this.parent = node;
	}

	String getPathNodeName() {
		return this.name;
	}

	boolean isValid() {
		return true;
	}

	protected String buildPath() {
            return parent == null   ?   "\\" + this.getPathNodeName()   :   parent.getPath() + "\\" + this.getPathNodeName();
	}
}
