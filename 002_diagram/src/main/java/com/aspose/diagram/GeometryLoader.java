/*
 * Turns a shape's binary chunks into geometry sections and their rows. execute walks the chunks in
 * list order. Chunk type 137 opens a new Geom, and each row chunk is appended to the most recently
 * added Geom. Each add method creates the row, numbers it, fills it with a record reader via
 * readRows(0), and attaches it. It then registers that reader in the shared record collection.
 * Only a MoveTo chunk creates a Geom when none exists. Other row chunks assume one is already
 * present, and unlisted chunk types are skipped.
 */
package com.aspose.diagram;

class GeometryLoader extends ElementProcessor
{
	private Shape shape;
	private RecordList chunks;
	private BinaryDocumentReader reader;
	private RecordCollection records;

	public GeometryLoader(BinaryDocumentReader reader, Shape shape, RecordList chunks, RecordCollection records) throws Exception {
		super(shape.getContext());
		this.shape = shape;
		this.chunks = chunks;
		this.reader = reader;
		this.records = records;
	}

	@Override
	protected void execute() throws Exception {
		// The order matters because every row attaches to whichever Geom was added last.
		for (int index = 0; index < this.chunks.getCount(); ++index) {
			Chunk chunk = (Chunk) this.chunks.get(index);
			switch (chunk.getChunkType()) {
			case 137:
				this.addGeometry(chunk);
				break;
			case 138:
				// a MoveTo row needs a geometry section to belong to
				if (this.shape.getGeoms() != null && this.shape.getGeoms().getCount() == 0) {
					// The new section gets IX 0, since the geometry list is empty here.
					Geom geom = new Geom(this.shape.getContext());
					geom.setIX(this.shape.getGeoms().getCount());
					this.shape.getGeoms().add(geom);
				}

				this.addMoveTo(chunk);
				break;
			case 139:
				this.addLineTo(chunk);
				break;
			case 140:
				this.addArcTo(chunk);
				break;
			case 141:
				this.addInfiniteLine(chunk);
				break;
			// The position of the default does not change the result, because every case ends in
			// break. Unlisted types, such as 142, are simply ignored.
			default:
				break;
			case 143:
				this.addEllipse(chunk);
				break;
			case 144:
				this.addEllipticalArcTo(chunk);
				break;
			case 165:
				this.addSplineStart(chunk);
				break;
			case 166:
				this.addSplineKnot(chunk);
				break;
			case 193:
				this.addPolylineTo(chunk);
				break;
			case 195:
				this.addNurbsTo(chunk);
			}
		}

	}

	public void addGeometry(Chunk chunk) throws Exception {
		Geom geom = new Geom(this.shape.getContext());
		// The IX equals the count before adding, so sections are numbered from 0 upward: the third
		// Geom gets IX 2.
		geom.setIX(this.shape.getGeoms().getCount());
		GeomFlagsReader geomReader = new GeomFlagsReader(this.reader, geom, chunk.getData());
		geomReader.readRows(0);
		this.shape.getGeoms().add(geom);
		this.records.addItem(geomReader);
	}

	public void addMoveTo(Chunk chunk) throws Exception {
		// Each row method targets the last section in the shape's geometry list.
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		MoveTo moveTo = new MoveTo(geom.getContext());
		// Rows are numbered from 1, unlike sections: the first row in a section gets IX 1 and the
		// next gets 2.
		moveTo.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new MoveToBinaryReader(this.reader, geom, moveTo, chunk.getData());
		row.readRows(0);
		geom.getCoordinateCol().add(moveTo);
		// The record collection keeps every reader created by these methods, in chunk order.
		this.records.addItem(row);
	}

	public void addLineTo(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		LineTo lineTo = new LineTo(geom.getContext());
		lineTo.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new LineToFormulaRecord(this.reader, geom, lineTo, chunk.getData());
		row.readRows(0);
		geom.getCoordinateCol().add(lineTo);
		this.records.addItem(row);
	}

	public void addArcTo(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		ArcTo arcTo = new ArcTo(geom.getContext());
		arcTo.setIX(geom.getCoordinateCol().getCount() + 1);
		// The ArcTo, InfiniteLine, Ellipse, spline, PolylineTo and NURBS readers receive the whole
		// Chunk. The MoveTo, LineTo and EllipticalArcTo readers get only its bytes.
		ShapeSheetRecord row = new ArcToRowFields(this.reader, geom, arcTo, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(arcTo);
		this.records.addItem(row);
	}

	public void addInfiniteLine(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		InfiniteLine line = new InfiniteLine(geom.getContext());
		line.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new LineGeomSection(this.reader, geom, line, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(line);
		this.records.addItem(row);
	}

	public void addEllipse(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		Ellipse ellipse = new Ellipse(geom.getContext());
		ellipse.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new EllipseRecord(this.reader, geom, ellipse, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(ellipse);
		this.records.addItem(row);
	}

	public void addEllipticalArcTo(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		EllipticalArcTo arcTo = new EllipticalArcTo(geom.getContext());
		arcTo.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new EllipticalArcRow(this.reader, geom, arcTo, chunk.getData());
		row.readRows(0);
		geom.getCoordinateCol().add(arcTo);
		this.records.addItem(row);
	}

	public void addSplineStart(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		SplineStart start = new SplineStart(geom.getContext());
		start.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new SplineStartBinaryReader(this.reader, geom, start, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(start);
		this.records.addItem(row);
	}

	public void addSplineKnot(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		SplineKnot knot = new SplineKnot(geom.getContext());
		knot.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new SplineKnotBinaryReader(this.reader, geom, knot, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(knot);
		this.records.addItem(row);
	}

	public void addPolylineTo(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		PolylineTo polylineTo = new PolylineTo(geom.getContext());
		polylineTo.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new PolylineToLoader(this.reader, geom, polylineTo, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(polylineTo);
		this.records.addItem(row);
	}

	public void addNurbsTo(Chunk chunk) throws Exception {
		Geom geom = this.shape.getGeoms().get(this.shape.getGeoms().getCount() - 1);
		NURBSTo nurbsTo = new NURBSTo(geom.getContext());
		nurbsTo.setIX(geom.getCoordinateCol().getCount() + 1);
		ShapeSheetRecord row = new NurbsRowLoader(this.reader, geom, nurbsTo, chunk);
		row.readRows(0);
		geom.getCoordinateCol().add(nurbsTo);
		this.records.addItem(row);
	}
}
