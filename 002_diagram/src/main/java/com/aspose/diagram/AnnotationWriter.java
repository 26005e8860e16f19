/*
 * Fills an Annotation from the fixed-offset bytes of a chunk. readSections calls one private
 * method per field in ascending byte offset, and applyFormulas attaches formula indices 0 to 6 to
 * the same fields in the same order. The constructor copies the chunk header id into the
 * annotation's IX before either runs.
 */
package com.aspose.diagram;

class AnnotationWriter extends ShapeSheetRecord
{
	private Annotation annotation;
	private byte[] annotationData;

	public AnnotationWriter(BinaryDocumentReader document, Annotation annotation, Chunk chunk, StringPropertyCollection strings) throws Exception
	{
		super(document, chunk.getData(), annotation.getNode(), 61);
		this.annotation = annotation;
		this.annotation.setIX(chunk.getHeader().getId());
		annotationData = chunk.getData();
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		readFormula(annotation.getX().getUfe(), 0);
		readFormula(annotation.getY().getUfe(), 1);
		readFormula(annotation.getReviewerID().getUfe(), 2);
		readFormula(annotation.getMarkerIndex().getUfe(), 3);
		readFormula(annotation.getDate().getUfe(), 4);
		readFormulaV(annotation.getComment().getUfev(), 5);
		readFormula(annotation.getLangID().getUfe(), 6);
	}

	@Override
	protected void readSections() throws Exception
	{
		createItems();
		initContext();
		writeReviewerID();
		writeMarkerIndex();
		writeDate();
		writeComment();
		writeLangID();
		writeShapeID();
	}

	/**
	 * X takes a unit byte at offset 0 and its double from 1, and Y starts at 9, which leaves eight
	 * bytes for each double. The date follows the same unit-then-value pattern at 24 and 25.
	 */
	private void createItems() throws Exception
	{
		readUnit(annotation.getX().getUfe(), 0);
		readDouble(annotation.getX(), 1);
	}

	private void initContext() throws Exception
	{
		readUnit(annotation.getY().getUfe(), 9);
		readDouble(annotation.getY(), 10);
	}

	private void writeReviewerID() throws Exception
	{
		readShort(annotation.getReviewerID(), 18);
	}

	private void writeMarkerIndex() throws Exception
	{
		readShort(annotation.getMarkerIndex(), 22);
	}

	private void writeDate() throws Exception
	{
		readUnit(annotation.getDate().getUfe(), 24);
		readDate(annotation.getDate(), 25);
	}

	private void writeComment() throws Exception
	{
		readStringFormula(annotation.getComment(), 33, 5);
	}

	private void writeLangID() throws Exception
	{
		readShort(annotation.getLangID(), 37);
	}

	/**
	 * ShapeID is an int at offset 39, read straight from the record data rather than through a
	 * cell helper.
	 */
	private void writeShapeID() throws Exception
	{
		annotation.setShapeID(ByteReader.readInt(getData(), 39));
	}
}
