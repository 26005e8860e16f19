package com.aspose.diagram;

class ShapeConnectionLoader extends ConnectionSection {
	private UnitNameMap nameSource;
	private int shapeId;

	public ShapeConnectionLoader(DocumentReader2 loader, Connection data, byte[] dataitems, int id, UnitNameMap names, StringPropertyCollection msds) throws Exception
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
		if (item != null)
		{
			createItems().setName(item.getName());
			createItems().setNameU(item.getNameU());
		}
	}

	@Override
	protected Connection initContext()
	{
		return getShape() == null ? null : getShape().getConnections().getById(createItems().getID());
	}
}
