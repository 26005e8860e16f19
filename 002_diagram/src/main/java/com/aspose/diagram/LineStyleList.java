package com.aspose.diagram;

class LineStyleList extends Collection {
	private PathNode node;

	LineStyleList(PathNode parent) {
		this.node = new StyleNode(this, parent);
	}

	PathNode getNode() {
		return node;
	}

	String getNodeName() {
		return "lnStyleLst";
	}

	/**
	 * Reparents the format's source to this list's node and returns its index, e.g. 0 for the
	 * first one added.
	 */
	public int addLineFormat(ThemeLineFormat lineFormat) {
		lineFormat.getSource().setParent(getNode());
		getInnerList().add(lineFormat);
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object value) {
		// Any value that is not a ThemeLineFormat throws ClassCastException.
		return addLineFormat((ThemeLineFormat) value);
	}

	class StyleNode extends PathNode {
		private LineStyleList owner;

		StyleNode(LineStyleList owner, PathNode parent) {
			super(owner.getNodeName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid() {
			return owner.isDefault();
		}

	}

	/**
	 * True while the list holds no style; its element is then left out.
	 */
	boolean isDefault() {
		return getCount() == 0;
	}
}
