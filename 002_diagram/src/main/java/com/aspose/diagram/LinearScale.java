/*
 * Models a scale of kind "lin". The constructor builds a root path node under the given parent,
 * named by getKind. That node's validity comes from the scale's isCompact, which returns false, so
 * the root always reports itself invalid.
 */
package com.aspose.diagram;

class LinearScale {
	/**
	 * Represents a scale of kind "lin".
	 */
	
	// ---- Fields
	private PathNode root;
	private int index;
	private int size;

	// ---- Properties
	public int getIndex() {
		return this.index;
	}
	public void setIndex(int value) {
		this.index = value;
	}

	boolean isCompact(){
		return false;
	}

	PathNode getRoot() {
		return this.root;
	}

	String getKind() {
		return "lin";
	}

	// ---- Methods
	class LinearScaleNode extends PathNode {

		// ---- Fields
		private LinearScale scale;

		// ---- Methods
		LinearScaleNode(LinearScale scale, PathNode parent) {
			super(scale.getKind(), parent);
			this.scale = scale;
		}

		@Override boolean isValid()	{ 
			return scale.isCompact();
		}

		@Override protected String buildPath() {
			return super.buildPath();
		}
	}

  public LinearScale(PathNode parent)	{ 
  	root = new LinearScaleNode(this, parent);
  }

	public void setSize(int value) {
		this.size = value;
	}
}
