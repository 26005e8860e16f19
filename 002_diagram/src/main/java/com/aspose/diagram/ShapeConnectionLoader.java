/*
 * Reads one shape's connection data: the shape's ID and, when the name map has an entry for that
 * ID, its Name and NameU go on the item, and the context is then looked up by that ID.
 */
package com.aspose.diagram;

class ShapeConnectionLoader extends ConnectionSection {
	private NameMapCollection nameSource;
	private int shapeId;

	public ShapeConnectionLoader(BinaryDocumentReader loader, Connection data, byte[] dataitems, int id, NameMapCollection names, StringPropertyCollection msds) throws Exception
	{
		super(loader, data, dataitems, msds);
		this.nameSource = names;
		this.shapeId = id;
	}

	@Override
	protected void readGeometryDefaults()
	{
		createItems().setID(this.shapeId);

		StyleRow item = this.nameSource.findById(this.shapeId);
		// With no matching name entry, only the ID is set.
		if (item != null)
		{
			createItems().setName(item.getName());
			createItems().setNameU(item.getNameU());
		}
	}

	@Override
	protected Connection initContext()
	{
		// Gives null when there is no master shape or it has no connections.
		return getContextMasterShape() == null || getContextMasterShape().getConnections() == null ? null : getContextMasterShape().getConnections().getByID(createItems().getID());
	}
}
