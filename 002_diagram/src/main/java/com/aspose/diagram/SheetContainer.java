package com.aspose.diagram;

/// <summary>
/// Represents base class for containers of shapesheet sections and cells.
/// </summary>
class SheetContainer
{
	private EntityCollection cells;

	private SequenceItemCollection sections;

	public SheetContainer()
	{
		cells = new EntityCollection();
		sections = new SequenceItemCollection();
	}

	/// <summary>
	/// Gets the list of cells on the sheet.
	/// </summary>
	/// <value>The list of cells on the sheet.</value>
	public EntityCollection getCells()
	{
		return cells;
	}

	/// <summary>
	/// Gets the list of sections on the sheet.
	/// </summary>
	/// <value>The list of sections on the sheet.</value>
	public SequenceItemCollection getSections()
	{
		return sections;
	}

	/// <summary>
	/// Queries the visitor for cells on the sheet.
	/// </summary>
	/// <param name="visitor">A current visitor.</param>
	public void accept(NodeVisitor visitor) throws Exception
	{
		visitor.visitContentTypes(this);
	}
}
