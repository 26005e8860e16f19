/*
 * Collection of LineStyleHolder items paired with a FormulaList path node. Adding an item moves
 * the item's parent node under that path node. The node reports itself valid by asking its owning
 * collection.
 */
package com.aspose.diagram;

class FormulaCollection extends Collection {

	private PathNode formulas;

	FormulaCollection(PathNode parent) {
		
		this.formulas = new FormulaList(this, parent);
	}

	PathNode getFormulas() {
		return this.formulas;
	}

	String getLabel() {
		return this.formulas.getPathNodeName();
	}

	public int addItem(LineStyleHolder value) {
		// Reparents the holder's parent node under this collection's path node, so the item sits
		// below this list's element.
		value.getParent().setParent(this.getFormulas());
		getInnerList().add(value);
		// Returns the zero-based index of the new item; for example, it returns 2 after two
		// earlier adds.
		return getInnerList().size() - 1;
	}

	public int add(Object value) {
		// Any value that is not a LineStyleHolder fails the cast with a ClassCastException.
		return addItem((LineStyleHolder) value);

	}

	/**
	 * True while the list holds no line style; its element is then left out.
	 */
	boolean isValid() {
		return getCount() == 0;
	}

	class FormulaList extends PathNode {

		private FormulaCollection owner;

		FormulaList(FormulaCollection owner, PathNode parent) {
			super(owner.getLabel(), parent);
			this.owner = owner;
		}

		boolean isValid() {
			return owner.isValid();
		}

	}

}
