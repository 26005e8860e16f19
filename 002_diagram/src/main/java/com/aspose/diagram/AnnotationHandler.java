package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads and writes an annotation's seven cells (X, Y, ReviewerID, MarkerIndex, Date, Comment,
 * LangID) and its IX and Del attributes.
 */
class AnnotationHandler
		extends ElementHandler
{
	private Annotation annotation;

	public AnnotationHandler(Annotation annotation, ReaderContext context) throws Exception
	{
		super(annotation.getOwner(), context);

		this.annotation = annotation;
	}

	/**
	 * Each name's position is the case number in loadBody's switch, so reordering or inserting
	 * names changes which loader runs.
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
	protected void registerHandlers() throws Exception
	{
		// Handlers are named by string, so the compiler does not check them against this class's
		// methods.
		this.getRegistry().register("X", new MethodDelegate[] { new MethodDelegate(this, "LoadX"), new MethodDelegate(this, "SaveX") });
		this.getRegistry().register("Y", new MethodDelegate[] { new MethodDelegate(this, "LoadY"), new MethodDelegate(this, "SaveY") });
		this.getRegistry().register("ReviewerID", new MethodDelegate[] { new MethodDelegate(this, "LoadReviewerID"), new MethodDelegate(this, "SaveReviewerID") });
		this.getRegistry().register("MarkerIndex", new MethodDelegate[] { new MethodDelegate(this, "LoadMarkerIndex"), new MethodDelegate(this, "SaveMarkerIndex") });
		this.getRegistry().register("Date", new MethodDelegate[] { new MethodDelegate(this, "LoadDate"), new MethodDelegate(this, "SaveDate") });
		this.getRegistry().register("Comment", new MethodDelegate[] { new MethodDelegate(this, "LoadComment"), new MethodDelegate(this, "SaveComment") });
		this.getRegistry().register("LangID", new MethodDelegate[] { new MethodDelegate(this, "LoadLangID"), new MethodDelegate(this, "SaveLangID") });
	}

	@Override
	protected void loadBody() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// Visits each child of Annotation in turn. An index other than 0..6 matches no case, so
		// that child is skipped.
		while (this.getReader().readNextChild(cursor, "Annotation"))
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
		// Cells are always written in this fixed order, whatever order they were read in.
		this.writeX("X");
		this.writeY("Y");
		this.writeReviewerID("ReviewerID");
		this.writeMarkerIndex("MarkerIndex");
		this.writeDate("Date");
		this.writeComment("Comment");
		this.writeLangID("LangID");
	}

	@Override
	protected void loadAttributes()
	{
		// Each attribute read is given the annotation's current value as its second argument.
		this.annotation.setIX(this.getReader().readIntAttribute("IX", this.annotation.getIX()));
		this.annotation.setDel(this.getReader().readFlagAttribute("Del", this.annotation.getDel()));
	}

	@Override
	protected void writeAttributes() throws Exception
	{
		this.getWriter().writeIntAttribute("IX", this.annotation.getIX());
		this.getWriter().writeFlagAttribute("Del", this.annotation.getDel());
	}

	/**
	 * Each load method reads one child element into the matching annotation cell. The write
	 * methods take the element name as an argument.
	 */
	public void loadX() throws Exception
	{
		this.readCell(this.annotation.getX());
	}

	public void loadY() throws Exception
	{
		this.readCell(this.annotation.getY());
	}

	public void loadReviewerID() throws Exception
	{
		this.readCell(this.annotation.getReviewerID());
	}

	public void loadMarkerIndex() throws Exception
	{
		this.readCell(this.annotation.getMarkerIndex());
	}

	public void loadDate() throws Exception
	{
		this.readCell(this.annotation.getDate());
	}

	public void loadComment() throws Exception
	{
		this.readCell(this.annotation.getComment());
	}

	public void loadLangID() throws Exception
	{
		this.readCell(this.annotation.getLangID());
	}

	/**
	 * Writes the X cell under the element name it is given.
	 */
	public void writeX(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getX());
	}

	public void writeY(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getY());
	}

	public void writeReviewerID(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getReviewerID());
	}

	public void writeMarkerIndex(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getMarkerIndex());
	}

	public void writeDate(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getDate());
	}

	public void writeComment(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getComment());
	}

	public void writeLangID(String name) throws Exception
	{
		this.writeCell(name, this.annotation.getLangID());
	}
}
