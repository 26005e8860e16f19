/*
 * Maps an annotation to and from a markup element: its seven cells are child elements and IX, Del
 * and ShapeID are attributes. On load, loadBody takes the attributes and finish walks the child
 * elements, sending each one by name to a load method. On save, beforeWrite emits the attributes
 * and writeContent writes the children in a fixed order. Every load and write method works on the
 * one annotation held from construction.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes an annotation's seven cells (X, Y, ReviewerID, MarkerIndex, Date, Comment,
 * LangID) and its IX, Del and ShapeID attributes.
 */
class AnnotationHandler
		extends AbstractValueIO
{
	/**
	 * The annotation that every load method fills and every write method reads; it is assigned
	 * once, in the constructor.
	 */
	private Annotation annotation;

	public AnnotationHandler(Annotation annotation, BinaryRecordBase context) throws Exception
	{
		super(annotation.getNode(), context);

		this.annotation = annotation;
	}

	/**
	 * Each name's position here is the case number that finish switches on, so reordering or
	 * inserting a name means renumbering those cases; for example "Date" is index 4 and reaches
	 * loadDate.
	 */
	private static final PerfectHashIndex fieldNames = new PerfectHashIndex(
		"X",
		"Y",
		"ReviewerID",
		"MarkerIndex",
		"Date",
		"Comment",
		"LangID"
	);

	@Override
	protected void init() throws Exception
	{
		// Registers a pair of handlers under each of the seven cell names, the load handler first
		// and the write handler second.
		getHandlers().register("X", new ElementHandler[] { new ElementHandler(this, "LoadX"), new ElementHandler(this, "WriteX") });
		getHandlers().register("Y", new ElementHandler[] { new ElementHandler(this, "LoadY"), new ElementHandler(this, "WriteY") });
		getHandlers().register("ReviewerID", new ElementHandler[] { new ElementHandler(this, "LoadReviewerID"), new ElementHandler(this, "WriteReviewerID") });
		getHandlers().register("MarkerIndex", new ElementHandler[] { new ElementHandler(this, "LoadMarkerIndex"), new ElementHandler(this, "WriteMarkerIndex") });
		getHandlers().register("Date", new ElementHandler[] { new ElementHandler(this, "LoadDate"), new ElementHandler(this, "WriteDate") });
		getHandlers().register("Comment", new ElementHandler[] { new ElementHandler(this, "LoadComment"), new ElementHandler(this, "WriteComment") });
		getHandlers().register("LangID", new ElementHandler[] { new ElementHandler(this, "LoadLangID"), new ElementHandler(this, "WriteLangID") });
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// Reads child elements until the Annotation element ends. Each name is looked up in
		// fieldNames, and an index with no matching case does nothing.
		while (getReader().readTextUntil(cursor, "Annotation"))
		{
			switch (AnnotationHandler.fieldNames.indexOf(cursor.getValue()))
			{
				case 0:
					this.loadX();
					break;
				case 1:
					this.loadY();
					break;
				case 2:
					this.loadReviewerID();
					break;
				case 3:
					this.loadMarkerIndex();
					break;
				case 4:
					this.loadDate();
					break;
				case 5:
					this.loadComment();
					break;
				case 6:
					this.loadLangID();
					break;
			}
		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		// Writes the seven cells in fieldNames order, each under the same name that finish expects
		// when reading it back.
		this.writeX("X");
		this.writeY("Y");
		this.writeReviewerID("ReviewerID");
		this.writeMarkerIndex("MarkerIndex");
		this.writeDate("Date");
		this.writeComment("Comment");
		this.writeLangID("LangID");
	}

	@Override
	protected void loadBody()
	{
		// The current value is passed as the default, so an absent attribute leaves the
		// annotation's field unchanged.
		this.annotation.setIX(getReader().getIntAttribute("IX", this.annotation.getIX()));
		this.annotation.setDel(getReader().getTriStateAttribute("Del", this.annotation.getDel()));
		this.annotation.setShapeID(getReader().getIntAttribute("ShapeID", this.annotation.getShapeID()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		// Writes the same three attributes that loadBody reads; Del is read as a tri-state value
		// but written with writeFlagAttribute.
		getWriter().writeIntAttribute("IX", this.annotation.getIX());
		getWriter().writeFlagAttribute("Del", this.annotation.getDel());
		getWriter().writeIntAttribute("ShapeID", this.annotation.getShapeID());
	}

	public void loadX() throws Exception
	{
		// The cell object is passed in and the return value is not used, so a loaded value can
		// only reach the annotation through that cell.
		readDoubleValue(this.annotation.getX());
	}

	public void loadY() throws Exception
	{
		readDoubleValue(this.annotation.getY());
	}

	public void loadReviewerID() throws Exception
	{
		readIntValue(this.annotation.getReviewerID());
	}

	public void loadMarkerIndex() throws Exception
	{
		readIntValue(this.annotation.getMarkerIndex());
	}

	public void loadDate() throws Exception
	{
		readDateValue(this.annotation.getDate());
	}

	public void loadComment() throws Exception
	{
		// Comment uses the Str2 reader, which pairs with writeStr2Element in writeComment.
		readStr2Value(this.annotation.getComment());
	}

	public void loadLangID() throws Exception
	{
		readIntValue(this.annotation.getLangID());
	}

	public void writeX(String name) throws Exception
	{
		// The caller supplies the element name; writeContent passes the name the cell is
		// registered under.
		writeDoubleElement(name, this.annotation.getX());
	}

	public void writeY(String name) throws Exception
	{
		writeDoubleElement(name, this.annotation.getY());
	}

	public void writeReviewerID(String name) throws Exception
	{
		writeIntElement(name, this.annotation.getReviewerID());
	}

	public void writeMarkerIndex(String name) throws Exception
	{
		writeIntElement(name, this.annotation.getMarkerIndex());
	}

	public void writeDate(String name) throws Exception
	{
		writeDateElement(name, this.annotation.getDate());
	}

	public void writeComment(String name) throws Exception
	{
		writeStr2Element(name, this.annotation.getComment());
	}

	public void writeLangID(String name) throws Exception
	{
		writeIntElement(name, this.annotation.getLangID());
	}
}
