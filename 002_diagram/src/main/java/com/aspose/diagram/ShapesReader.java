/*
 * Reads the children of a Shapes element, creating, loading and adding one Shape for each Shape
 * child it finds. After loading, it resolves sheet references in each shape's layout Ufe formula
 * and assigns the shape names. shapeIndex counts the shapes this reader has read and is passed to
 * each ShapeReader, so it advances only after a shape is fully handled.
 */
package com.aspose.diagram;

class ShapesReader extends BaseReader {
	private ShapeCollection shapes;
	private Diagram diagram;
	private Shape shape;
	private int shapeIndex = 0;

	public ShapesReader(Shape shape, Diagram diagram, ShapeCollection shapes, ReaderContext context) {
		super(shapes.getContext(), context);
		this.shape = shape;
		this.shapes = shapes;
		this.diagram = diagram;
	}

	@Override
	protected void readElements() throws Exception {
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");
		while (reader.readElementUntil(cursor, "Shapes")) {
			if ("Shape".equals(cursor.getValue())) {
				readShape();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception {
		getHandlers().register("Shape", new ElementHandler[] { new ElementHandler(this, "ReadShape") });
	}

	public void readShape() throws Exception {
		Shape instance = new Shape(getNode());
		new ShapeReader(shape, shapeIndex, diagram, instance, getReader()).load();
		shapes.add(instance);
		if ((instance != null) && (instance.getLayout() != null)) {
			instance.getLayout().getRelationships().getUfe()
					.setF(ShapeFormulaResolver.resolveSheetRefs(instance, instance.getLayout().getRelationships().getUfe().getF()));
		}
		ShapeFormulaResolver.assignShapeNames(instance);
		shapeIndex++;
	}
}
