/*
 * Groups two formula collections, both created under one path node keyed lineStyles. The set is
 * empty only when both collections hold no entries. The inner node's isValid returns the owner's
 * isEmpty, so that node counts as valid exactly when the set is empty.
 */
package com.aspose.diagram;

class LineStyleSet
{
	private PathNode root;
	private FormulaCollection lineStyles;
	private FormulaCollection connectorLineStyles;

	LineStyleSet(final PathNode parent)
	{
		this.root = new EmptyCheckingNode(this, parent);
		this.lineStyles = new LineStyleScheme(this.getRoot());
		this.connectorLineStyles = new ConnectorLineStyleFormat(this.getRoot());
	}

	public FormulaCollection getFirstStyles()
	{
		return this.lineStyles;
	}

	public FormulaCollection getSecondStyles()
	{
		return this.connectorLineStyles;
	}

	boolean isEmpty()
	{
		return this.lineStyles.getCount() == 0 && this.connectorLineStyles.getCount() == 0;
	}

	PathNode getRoot()
	{
		return this.root;
	}

	String getKeyName()
	{
		return "lineStyles";
	}

	class EmptyCheckingNode extends PathNode
	{
		private LineStyleSet owner;
		EmptyCheckingNode(final LineStyleSet owner, final PathNode pathNode)
		{
			super(owner.getKeyName(), pathNode);
			this.owner = owner;
		}

		@Override
		boolean isValid()
		{
			return this.owner.isEmpty();
		}
	}
}
