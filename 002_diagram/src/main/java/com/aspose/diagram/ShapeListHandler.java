package com.aspose.diagram;

/**
 * Adds shapes from chunks to the list. Once the list holds ten in trusted mode, further shapes go
 * to the list's parent instead.
 */
class ShapeListHandler extends SheetChunkReader
{
	private Diagram diagram;

	public ShapeListHandler(Diagram diagram, PageSheet sheet, RecordList records, BinaryDocumentReader reader,
							ShapeLookup shapes, NameMapCollection names) throws Exception
	{
		super(diagram, sheet, records, reader, shapes, names);
		this.diagram = diagram;
	}

	@Override
	public void loadShapeRef(Chunk chunk)
	{
		// The first four bytes of the chunk data give the shape id. The count is read before the
		// add, so the cap is exactly ten.
		int shapeId = ByteReader.readInt32(chunk.getData(), 0);
		Shape shape = this.getShapeLookup().getShape(shapeId);
		int count = this.getShapes().getCount();
		// In this mode only the first ten shapes join the list; the rest go to the list's parent.
		if (!this.diagram.isTrusted() || count < 10)
		{
			this.getShapes().add(shape);
		}
		else
		{
			shape.getContext().setParent(this.getShapes().getContext());
		}

	}
}
