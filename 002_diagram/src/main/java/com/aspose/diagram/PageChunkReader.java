/*
 * Loads one page from the binary document in three steps that must run in order. First the page's
 * view settings, then its shapes and annotations, then the connections derived from shapes already
 * loaded. Shape records are found by chunk type in the node's connection list. The list is cut
 * into one foreign-data run and then runs that each begin at a connector chunk. Every run is
 * handed to a shape handler. All handlers share one shape lookup and one name map, and the
 * connector readers also share a record collection that is committed once at the end. After
 * loading, shapes whose master has more geometry coordinates receive placeholder coordinates for
 * the missing ones.
 */
package com.aspose.diagram;

import java.util.Iterator;

class PageChunkReader extends ElementProcessor {
    private Page page;
    private ShapeLookup shapeHelper;
    private BinaryDocumentReader context;
    private NameMapCollection collector;
    private Diagram diagram;

    /**
     * The same ShapeLookup and NameMapCollection instances are passed to every shape handler this
     * reader creates. The name map is built from the context's sheets.
     */
    public PageChunkReader(Diagram diagram, Page page, ShapeNode node, BinaryDocumentReader context) throws Exception {
        super(page.getContext(), node);
        this.page = page;
        this.diagram = diagram;
        shapeHelper = new ShapeLookup(diagram);
        this.context = context;
        collector = new NameMapCollection(context.getSheets());
    }
    @Override
    protected void execute() throws Exception {
        // fixConnections must run last because it looks up shapes, masters and alignment cells
        // that the shape section has just filled in.
        readPageProperties();
        readShapesSection();
        fixConnections();
    }

    private void readPageProperties() throws Exception {
        // Page properties come from a type 21 chunk when one exists. Otherwise, for a pointer
        // stream, they come from the node's own content, and otherwise they are not set at all.
        int index = getNode().getConnections().indexOfType(21);
        if (index != -1) {
            Chunk chunk = ((Chunk) getNode().getConnections().get(index));
            // Before version 6 the back page ID is a short at 0 and the doubles sit at 16, 24 and
            // 32. From version 6 on, the ID is an int at 8, the doubles move to 26, 34 and 42, and
            // the reviewer ID is at 66.
            if (context.getVersion() < 6) {
                page.setBackPageID(ByteReader.readShort(chunk.getData(), 0));
                page.setViewScale(ByteReader.readDouble(chunk.getData(), 16));
                page.setViewCenterX(ByteReader.readDouble(chunk.getData(), 24));
                page.setViewCenterY(ByteReader.readDouble(chunk.getData(), 32));
            } else {
                page.setBackPageID(ByteReader.readInt(chunk.getData(), 8));
                page.setViewScale(ByteReader.readDouble(chunk.getData(), 26));
                page.setViewCenterX(ByteReader.readDouble(chunk.getData(), 34));
                page.setViewCenterY(ByteReader.readDouble(chunk.getData(), 42));
                page.setReviewerID(ByteReader.readInt(chunk.getData(), 66));
                // The ordinal at 70 is skipped when the diagram's version string is "6", even
                // though the chunk layout is the newer one.
                if (!"6".equals(diagram.getVersion())) {
                	page.setOrdinal(ByteReader.readInt(chunk.getData(), 70));
                }
            }
        } else if (getNode() instanceof PointerStream) {
            // A pointer stream always uses the newer layout, including the ordinal, whatever the
            // version.
            page.setBackPageID(ByteReader.readInt(getNode().getContent().getBytes(), 8));
            page.setViewScale(ByteReader.readDouble(getNode().getContent().getBytes(), 26));
            page.setViewCenterX(ByteReader.readDouble(getNode().getContent().getBytes(), 34));
            page.setViewCenterY(ByteReader.readDouble(getNode().getContent().getBytes(), 42));
            page.setReviewerID(ByteReader.readInt(getNode().getContent().getBytes(), 66));
            page.setOrdinal(ByteReader.readInt(getNode().getContent().getBytes(), 70));
            }
    }
    private void readShapesSection() throws Exception {
        readForeignData();
        readConnectorShapes();
        readAnnotations();
        addMissingGeometry(page.getShapes());
    }

    private void fixConnections() {
        // Only top-level page shapes are checked here. Nested shapes are not visited.
        for (int i = 0; i < page.getShapes().getCount(); i++) {
            Shape shape = page.getShapes().get(i);
            // Master connects are copied only for shapes of type 0 whose master has at least one
            // connect.
            if (shape.getMaster() != null && shape.getMaster().getConnects().getCount() > 0 && shape.getType() == 0) {
                for (int j = 0; j < shape.getMaster().getConnects().getCount(); j++) {
                    Connect mcon = shape.getMaster().getConnects().get(j);
                    // The test is on the master's own Connect object, so a copy that was already
                    // added is not matched and does not stop another copy.
                    if (page.getConnects().indexOf(mcon) == -1) {
                        // The master's sheet IDs are resolved against this shape's child shapes. A
                        // connect is added only when both ends are found, and it refers to the
                        // children's IDs, not the master's.
                        Shape fromShape = shape.getShapes().getShape(mcon.getFromSheet());
                        Shape toShape = shape.getShapes().getShape(mcon.getToSheet());
                        if (fromShape != null && toShape != null) {
                            Connect connect = new Connect(page.getConnects().getNode());
                            connect.setFromSheet((int) fromShape.getID());
                            connect.setToSheet((int) toShape.getID());
                            connect.setFromPart(mcon.getFromPart());
                            connect.setToPart(mcon.getToPart());
                            connect.setToCell(mcon.getToCell());
                            connect.setFromCell(mcon.getFromCell());
                            page.getConnects().add(connect);
                        }
                    }
                }
            }
    
            if (shape.getAlign() != null){
            	if (shape.getAlign().getAlignMiddle().getUfe().getF().length() > 0){
            		if (shape.getAlign().getAlignMiddle().getUfe().getF().indexOf("INTERSECTY") != -1){
            			// the sheet id sits between "Sheet." and "!"
            			int startIndex = shape.getAlign().getAlignMiddle().getUfe().getF().indexOf("Sheet.");
            			int endIndex = shape.getAlign().getAlignMiddle().getUfe().getF().indexOf("!");
            			if (startIndex > -1 && endIndex > -1){
            				// The substring runs from just after "Sheet." up to "!". For example,
            				// in "INTERSECTY(Sheet.12!PinX)" it yields "12", which becomes the
            				// connect's target sheet.
            				String fromSheetID = shape.getAlign().getAlignMiddle().getUfe().getF().substring(startIndex + 6, startIndex + 6 + (endIndex - startIndex - 6));
    	    				// Non-numeric IDs are skipped, so no connect is added for them.
    	    				if (com.aspose.diagram.pdf.ByteUtil.isNumber(fromSheetID)) {
    	    					Connect connect = new Connect(page.getConnects().getNode());
    	    					connect.setFromSheet((int)shape.getID());
    	                        connect.setToSheet(com.aspose.diagram.codec.IntFormatter.parseInt(fromSheetID));
    	                        connect.setFromPart(5);
    	                        connect.setToPart(4);
    	                        connect.setToCell("Angle");
    	                        connect.setFromCell("AlignMiddle");
    	                        page.getConnects().add(connect);
    	    				}
    	    				
            			}
            		}
            	}
            }
        }
        
       
        // The connects are refreshed once, after every shape has added its connects.
        page.getConnects().refresh();
    }

    private void readAnnotations() throws Exception {
        // Each type 198 chunk becomes one annotation, added to the page sheet in chunk order.
        for (Iterator<Chunk> it = (Iterator<Chunk>) getNode().getConnections().filterByType(198).iterator(); it.hasNext();)
            readAnnotation(it.next());
    }

    public void readAnnotation(Chunk chunk) throws Exception {
        Annotation annotation = new Annotation(page.getPageSheet().getContext());
        new AnnotationWriter(context, annotation, chunk, null).load();
        page.getPageSheet().getAnnotations().add(annotation);
    }

    private void readForeignData() throws Exception {
        int index =
                getNode().getConnections().indexOfType(70
                );
        // Without a type 70 chunk, only a pointer stream is read here, through its child with ID
        // 70. Any other node reads no foreign data.
        if (index == -1) {
            if (getNode() instanceof PointerStream) {
                ShapeNode showShape = getNode().findChildById(70);
                new ShapeListHandler(diagram, page.getPageSheet(), showShape.getConnections(), context, shapeHelper, collector).load();
            }
            return;
        }
        // The foreign-data run starts at the type 70 chunk and ends before the first connector
        // chunk after it, or at the end of the list. For chunk types [70, 5, 72, 10, 71], this run
        // is indices 0 to 1.
        int connectorIndex = findConnectorIndex(index, getNode().getConnections());
        int toIndex = connectorIndex == -1 ? getNode().getConnections().getCount() : connectorIndex;
        RecordList recordList = new RecordList();
        for (int i = index; i < toIndex; i++) {
            recordList.add(((Chunk) getNode().getConnections().get(i)));
        }
        new ShapeListHandler(diagram, page.getPageSheet(), recordList, context, shapeHelper, collector).load();
    }

    private void readConnectorShapes() throws Exception {
        // Each run starts at a connector chunk and stops before the next one. With types [70, 5,
        // 72, 10, 71, 12] the runs are indices 2 to 3 and 4 to 5.
        int lastIndex = findConnectorIndex(0, getNode().getConnections());
        RecordCollection allRecords = new RecordCollection();
        while (lastIndex != -1) {
            RecordList recordList = new RecordList();
            int firstIndex = findConnectorIndex(lastIndex + 1, getNode().getConnections());
            int index = firstIndex == -1 ? getNode().getConnections().getCount() : firstIndex;
            for (int i = lastIndex; i < index; i++) {
                recordList.add(((Chunk) getNode().getConnections().get(i)));
            }
            // The shape for a run is found by the header ID of the run's first chunk, the
            // connector chunk itself.
            Shape shape = this.shapeHelper.getShape(((Chunk) getNode().getConnections().get(lastIndex)).getHeader().getId());
            new ShapeChunkReader(diagram, shape, page.getConnects(), recordList, context, shapeHelper, collector, allRecords).load();
            lastIndex = firstIndex;
        }
        if (getNode() instanceof PointerStream) {
            // The pointer stream linked its children when it was built. Only children with a
            // connector index and at least one connection are read.
            for (Iterator<ShapeNode> it = (Iterator<ShapeNode>) getNode().getChildren().iterator(); it.hasNext();) {
            	ShapeNode node = it.next();
                if (node.getConnections().getCount() > 0 && (node.getIndex() == 72 || node.getIndex() == 71 || node.getIndex() == 78 || node.getIndex() == 77)) {
                    int id = ((Chunk) node.getConnections().get(0)).getHeader().getId();
                    Shape shape = this.shapeHelper.getShape(id);
                    new ShapeChunkReader(diagram, shape, page.getConnects(), node.getConnections(), context, shapeHelper, collector, allRecords).load();
                }
            }
        }
        // Records gathered from every run and every pointer-stream child are committed together,
        // only after all of them have been read.
        allRecords.commitAll();
    }

    /**
     * Returns the first index at or after firstIndex whose chunk type is 72, 71, 78 or 77, or -1.
     * It also returns -1 when firstIndex is at or past the end of the list.
     */
    private int findConnectorIndex(int firstIndex, RecordList recordList) {
        for (int i = firstIndex; i < recordList.getCount(); i++) {
            Chunk record = (Chunk) recordList.get(i);
            if (record.getChunkType() == 72 || record.getChunkType() == 71 || record.getChunkType() == 78 || record.getChunkType() == 77)
                return i;
        }
        return -1;
    }

    private void addMissingGeometry(ShapeCollection shapes){
        for (Iterator<Shape> shapesIt = shapes.iterator(); shapesIt.hasNext();) {
        	Shape shape = shapesIt.next();
            Shape masterShape = shape.getMasterShape();
            // Only shapes whose master shape has geometry are filled in. A master geometry section
            // with no match by IX on the shape is left alone.
            if (masterShape != null && masterShape.getGeoms() != null) {
                for (Iterator<Geom> masterShapeGeomIt = masterShape.getGeoms().iterator(); masterShapeGeomIt.hasNext();) {
                	Geom masterShapeGeom = masterShapeGeomIt.next();
                    Geom geom = shape.getGeoms().findByIX(masterShapeGeom.getIX());
                    if (geom != null) {
                        // Nothing is added when the shape's geometry already has at least as many
                        // coordinates as the master's. For example, a master with 4 rows against a
                        // shape with 3 goes on to add rows.
                        if (masterShapeGeom.getCoordinateCol().getCount() <= geom.getCoordinateCol().getCount()){
                    		continue;
                    	}
                        for (Iterator<Coordinate> geomIt = masterShapeGeom.getCoordinateCol().iterator(); geomIt.hasNext();) {
                        	Coordinate item = geomIt.next();
                            // MoveTo rows are never added. Each other listed row type is copied
                            // only when its IX is absent, and any type not listed is skipped.
                            if (item instanceof MoveTo) {
                                continue;
                            }
                            else if (item instanceof LineTo) {
                                LineTo coordinate = (LineTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                    LineTo newCoordinate = new LineTo();
                                    newCoordinate.setIX(coordinate.getIX());
                                    // The placeholder carries only the master row's IX and Del =
                                    // 2, with no coordinate values.
                                    newCoordinate.setDel(2);
                                    geom.getCoordinateCol().add(newCoordinate);
                                }
                            }
                            else if (item instanceof ArcTo) {
                                ArcTo arcCoordinate = (ArcTo)item;
                                if (geom.getCoordinateCol().findByIX(arcCoordinate.getIX()) == null) {
                                    ArcTo newArcCoordinate = new ArcTo();
                                    newArcCoordinate.setIX(arcCoordinate.getIX());
                                    newArcCoordinate.setDel(2);
                                    geom.getCoordinateCol().add(newArcCoordinate);
                                }
                            }
                            else if (item instanceof InfiniteLine) {
                                InfiniteLine infiniteCoordinate = (InfiniteLine)item;
                                if (geom.getCoordinateCol().findByIX(infiniteCoordinate.getIX()) == null) {
                                    InfiniteLine newInfiniteCoordinate = new InfiniteLine();
                                    newInfiniteCoordinate.setIX(infiniteCoordinate.getIX());
                                    newInfiniteCoordinate.setDel(2);
                                    geom.getCoordinateCol().add(newInfiniteCoordinate);
                                }
                            }
                            else if (item instanceof Ellipse) {
                                Ellipse ellipseCoordinate = (Ellipse)item;
                                if (geom.getCoordinateCol().findByIX(ellipseCoordinate.getIX()) == null) {
                                    Ellipse newEllipseCoordinate = new Ellipse();
                                    newEllipseCoordinate.setIX(ellipseCoordinate.getIX());
                                    newEllipseCoordinate.setDel(2);
                                    geom.getCoordinateCol().add(newEllipseCoordinate);
                                }
                            }
                            else if (item instanceof EllipticalArcTo) {
                                EllipticalArcTo ellipticalArcCoordinate = (EllipticalArcTo)item;
                                if (geom.getCoordinateCol().findByIX(ellipticalArcCoordinate.getIX()) == null) {
                                    EllipticalArcTo newEllipticalArcCoordinate = new EllipticalArcTo();
                                    newEllipticalArcCoordinate.setIX(ellipticalArcCoordinate.getIX());
                                    newEllipticalArcCoordinate.setDel(2);
                                    geom.getCoordinateCol().add(newEllipticalArcCoordinate);
                                }
                            }
                            else if (item instanceof SplineStart) {
                                SplineStart coordinate = (SplineStart)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                    SplineStart newSplineStart = new SplineStart();
                                    newSplineStart.setIX(coordinate.getIX());
                                    newSplineStart.setDel(2);
                                    geom.getCoordinateCol().add(newSplineStart);
                                }
                            }
                            else if (item instanceof SplineKnot) {
                                SplineKnot coordinate = (SplineKnot)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                    SplineKnot newSplineKnot = new SplineKnot();
                                    newSplineKnot.setIX(coordinate.getIX());
                                    newSplineKnot.setDel(2);
                                    geom.getCoordinateCol().add(newSplineKnot);
                                }
                            }
                            else if (item instanceof PolylineTo) {
                                PolylineTo coordinate = (PolylineTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                    PolylineTo newPolylineTo = new PolylineTo();
                                    newPolylineTo.setIX(coordinate.getIX());
                                    newPolylineTo.setDel(2);
                                    geom.getCoordinateCol().add(newPolylineTo);
                                }
                            }
                            else if (item instanceof NURBSTo) {
                                NURBSTo coordinate = (NURBSTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                    NURBSTo newNURBSTo = new NURBSTo();
                                    newNURBSTo.setIX(coordinate.getIX());
                                    newNURBSTo.setDel(2);
                                    geom.getCoordinateCol().add(newNURBSTo);
                                }
                            }
                            else if (item instanceof RelCubBezTo) {
                            	RelCubBezTo coordinate = (RelCubBezTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                	RelCubBezTo newRelCubBezTo = new RelCubBezTo();
                                	newRelCubBezTo.setIX(coordinate.getIX());
                                	newRelCubBezTo.setDel(2);
                                    geom.getCoordinateCol().add(newRelCubBezTo);
                                }
                            }
                            else if (item instanceof RelQuadBezTo) {
                            	RelQuadBezTo coordinate = (RelQuadBezTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                	RelQuadBezTo newRelQuadBezTo = new RelQuadBezTo();
                                	newRelQuadBezTo.setIX(coordinate.getIX());
                                	newRelQuadBezTo.setDel(2);
                                    geom.getCoordinateCol().add(newRelQuadBezTo);
                                }
                            }
                            else if (item instanceof RelMoveTo) {
                            	RelMoveTo coordinate = (RelMoveTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                	RelMoveTo newRelMoveTo = new RelMoveTo();
                                	newRelMoveTo.setIX(coordinate.getIX());
                                	newRelMoveTo.setDel(2);
                                    geom.getCoordinateCol().add(newRelMoveTo);
                                }
                            }
                            else if (item instanceof RelLineTo) {
                            	RelLineTo coordinate = (RelLineTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                	RelLineTo newRelLineTo = new RelLineTo();
                                	newRelLineTo.setIX(coordinate.getIX());
                                	newRelLineTo.setDel(2);
                                    geom.getCoordinateCol().add(newRelLineTo);
                                }
                            }
                            else if (item instanceof RelEllipticalArcTo) {
                            	RelEllipticalArcTo coordinate = (RelEllipticalArcTo)item;
                                if (geom.getCoordinateCol().findByIX(coordinate.getIX()) == null) {
                                	RelEllipticalArcTo newRelEllipticalArcTo = new RelEllipticalArcTo();
                                	newRelEllipticalArcTo.setIX(coordinate.getIX());
                                	newRelEllipticalArcTo.setDel(2);
                                    geom.getCoordinateCol().add(newRelEllipticalArcTo);
                                }
                            }
                        }
                    }
                }
            }
            // Recurses into child shapes so that nested shapes get the same treatment.
            if (shape.getShapes() != null) {
                addMissingGeometry(shape.getShapes());
            }
        }
    }
}
