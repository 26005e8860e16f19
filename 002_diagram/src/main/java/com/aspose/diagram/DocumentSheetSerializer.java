/*
 * Loads and saves a DocumentSheet for a Diagram by handing each child element to its own handler
 * over the same BinaryRecordBase stream. Loading starts in loadBody, which reads the sheet's
 * attributes and resolves style IDs through the diagram's style sheets. Then finish dispatches
 * each child by its position in childNames until the DocumentSheet element ends. Saving writes the
 * attributes in beforeWrite and the children in writeContent, one collection after another.
 * Scratch, User and Prop entries are matched against existing ones and updated in place, while
 * Connection, ConnectionABCD, Hyperlink, Reviewer and Annotation are always appended as new
 * objects.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class DocumentSheetSerializer extends AbstractElementLoader
{
	/**
	 * Kept for its style sheets, which loadBody uses to turn style IDs into StyleSheet references.
	 */
	private Diagram diagram;
	private DocumentSheet documentSheet;
	/**
	 * The same stream given to the base class. Every child handler receives it, so all of them
	 * read and write the one record stream.
	 */
	private BinaryRecordBase stream;

	//lookup table for children of this element
	private static final PerfectHashIndex childNames = 
		new PerfectHashIndex("DocProps", "Scratch", "Connection", "ConnectionABCD", 
		"User", "Prop", "Hyperlink", "Reviewer", "Annotation", "ForeignData");

	public DocumentSheetSerializer(Diagram diagram, BinaryRecordBase stream) throws Exception
	{
		super(diagram.getDocumentSheet().getContext(), stream);
		this.diagram = diagram;
		this.documentSheet = diagram.getDocumentSheet();
		this.stream = stream;
	}

    /// <summary>
    /// Reads the child elements.
    /// </summary>
	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		while (getReader().readTextUntil(cursor, "DocumentSheet"))
		{
			// Case numbers are positions in childNames, so reordering that list without the switch
			// sends elements to the wrong loader. A name not in the list matches no case, and no
			// loader runs for it.
			switch (childNames.indexOf(cursor.getValue()))
			{
				case 0: loadDocProps(); break;
				case 1: loadScratch(); break;
				case 2: loadConnection(); break;
				case 3: loadConnectionABCD(); break;					 
				case 4: loadUser(); break;
				case 5: loadProp(); break;
				case 6: loadHyperlink(); break;
				case 7: loadReviewer(); break;
				case 8: loadAnnotation(); break;
				case 9: loadForeignData(); break;
			}
		}
	}

    /// <summary>
    /// Specifies the order of elements on writing phase.
    /// </summary>
	@Override
	protected void writeContent() throws Exception
	{
		// Children are written in the childNames order, with ForeignData last, although finish
		// accepts them in any order.
		saveDocProps("DocProps");
		saveScratches("Scratch");
		saveConnections("Connection");
		saveConnectionABCDs("ConnectionABCD");
		saveUsers("User");
		saveProps("Prop");
		saveHyperlinks("Hyperlink");
		saveReviewers("Reviewer");
		saveAnnotations("Annotation");
		
		saveForeignData("ForeignData");
	}
	
	@Override
	protected void loadBody()
	{
		documentSheet.setName(getReader().getStringAttribute("Name", documentSheet.getName()));
		documentSheet.setNameU(getReader().getStringAttribute("NameU", documentSheet.getNameU()));
		documentSheet.setUniqueID(getReader().getFormulaAttribute("UniqueID", documentSheet.getUniqueID()));

		// Each style ID falls back to -1 when its attribute is missing, and whatever getByID
		// returns for that ID is stored as the reference.
		int fillStyleID = getReader().getIntAttribute("FillStyle", -1);
		int lineStyleID = getReader().getIntAttribute("LineStyle", -1);
		int textStyleID = getReader().getIntAttribute("TextStyle", -1);

		documentSheet.setFillStyle(diagram.getStyleSheets().getByID(fillStyleID));
		documentSheet.setLineStyle(diagram.getStyleSheets().getByID(lineStyleID));
		documentSheet.setTextStyle(diagram.getStyleSheets().getByID(textStyleID));
	}
	
	@Override
	protected void beforeWrite() throws Exception
	{

		// Name, NameU and UniqueID are written on every save, whatever their values.
		getWriter().writeAttribute("Name", documentSheet.getName());
		getWriter().writeAttribute("NameU", documentSheet.getNameU());
		getWriter().writeAttribute("UniqueID", documentSheet.getUniqueID());

		//NOTE...this is Ref!
		if (documentSheet.getFillStyle() != null) 
			getWriter().writeIntAttributeIfChanged("FillStyle", documentSheet.getFillStyle().getID(), -1);
		// Each style attribute is skipped when its reference is null. Otherwise the ID is compared
		// against -1, the same fallback loadBody uses for a missing attribute.
		if (documentSheet.getLineStyle() != null)
			getWriter().writeIntAttributeIfChanged("LineStyle", documentSheet.getLineStyle().getID(), -1);
		if (documentSheet.getTextStyle() != null)
			getWriter().writeIntAttributeIfChanged("TextStyle", documentSheet.getTextStyle().getID(), -1);
	}

	public void loadDocProps() throws Exception
	{
		new DocPropsSerializer(documentSheet.getDocProps(), stream).load();
	}

	public void loadScratch() throws Exception
	{
		// IX selects the entry to update, and Integer.MIN_VALUE is looked up when the attribute is
		// absent. When no entry matches, a new Scratch is added to the collection before the
		// handler loads it.
		int ix = getReader().getIntAttribute("IX", Integer.MIN_VALUE);
		Scratch scratch;
		
		if (this.documentSheet.getScratchs().isExist(ix))
			scratch = this.documentSheet.getScratchs().get(ix);
		else
		{
			scratch = new Scratch(this.documentSheet.getContext());
			this.documentSheet.getScratchs().add(scratch);
		}

		new ScratchSectionWriter(scratch, stream).load();
	}

	public void loadConnection() throws Exception
	{
		// A new Connection is added only after its handler's load returns, so an exception during
		// load leaves the collection unchanged. ConnectionABCD, Hyperlink, Reviewer and Annotation
		// follow the same pattern.
		Connection connections = new Connection(documentSheet.getContext());
		new ConnectionRecord(connections, stream).load();
		documentSheet.getConnections().add(connections);
	}

	public void loadConnectionABCD() throws Exception
	{
		ConnectionABCD cABCD = new ConnectionABCD(documentSheet.getContext());
		new ConnectionABCDMapper(cABCD, stream).load();
		documentSheet.getConnectionABCDs().add(cABCD);
	}

	public void loadUser() throws Exception
	{
		// The ID attribute is read from the current element before UserMapper takes over. A
		// matching User is reloaded in place, so a repeated ID updates one entry instead of adding
		// a second.
		int id = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		User user = this.documentSheet.getUsers().getByID(id);
		if (user == null)
		{
			user = new User(this.documentSheet.getContext());
			this.documentSheet.getUsers().add(user);
		}

		new UserMapper(user, stream).load();
	}

	public void loadProp() throws Exception
	{
		// Uses the same ID lookup as loadUser, here for Prop entries; a new Prop is added before
		// its handler loads it.
		int id = getReader().getIntAttribute("ID", Integer.MIN_VALUE);
		Prop prop = this.documentSheet.getProps().getByID(id);
		if (prop == null)
		{
			prop = new Prop(this.documentSheet.getContext());
			this.documentSheet.getProps().add(prop);
		}
		new PropSection(prop, stream).load();
	}

	public void loadHyperlink() throws Exception
	{
		Hyperlink hyperlink = new Hyperlink(documentSheet.getContext());
		new HyperlinkMapper(hyperlink, stream).load();
		documentSheet.getHyperlinks().add(hyperlink);
	}

	public void loadReviewer() throws Exception
	{
		Reviewer reviewer = new Reviewer(documentSheet.getContext());
		new ReviewerHandler(reviewer, stream).load();
		documentSheet.getReviewers().add(reviewer);
	}

	public void loadAnnotation() throws Exception
	{
		Annotation annotation = new Annotation(documentSheet.getContext());
		new AnnotationHandler(annotation, stream).load();
		documentSheet.getAnnotations().add(annotation);
	}

	public void loadForeignData() throws Exception
	{
		// DocProps and ForeignData load into the single object the sheet already owns, not into a
		// collection.
		new ForeignDataHandler(documentSheet.getForeignData(), stream).load();
	}

	public void saveDocProps(String name) throws Exception
	{
		new DocPropsSerializer(documentSheet.getDocProps(), stream).save();
	}

	public void saveScratches(String name) throws Exception
	{
		// A new handler is built for each entry, and entries are written in the collection's
		// iteration order; the same holds for the other collection saves below.
		for (Scratch item : documentSheet.getScratchs())
			new ScratchSectionWriter(item, stream).save();
	}

	/// <summary>
	/// Saves the connections collection.
	/// </summary>
	public void saveConnections(String name) throws Exception
	{
		for (Connection connection : documentSheet.getConnections())
			new ConnectionRecord(connection, stream).save();		
	}

	/// <summary>
	/// Saves the connections ABCD collection.
	/// </summary>
	public void saveConnectionABCDs(String name) throws Exception
	{
		for (ConnectionABCD abcd : documentSheet.getConnectionABCDs())
			new ConnectionABCDMapper(abcd, stream).save();
	}

	public void saveUsers(String name) throws Exception
	{
		for (User user : documentSheet.getUsers())
			new UserMapper(user, stream).save();	
	}

	public void saveProps(String name) throws Exception
	{
		for (Prop prop : documentSheet.getProps())
			new PropSection(prop, stream).save();	
	}

	/// <summary>
	/// Saves the hyperlinks.
	/// </summary>
	public void saveHyperlinks(String name) throws Exception
	{
		for (Hyperlink hyperlink : documentSheet.getHyperlinks())
			new HyperlinkMapper(hyperlink, stream).save();
	}

	/// <summary>
	/// Saves the reviewers.
	/// </summary>
	public void saveReviewers(String name) throws Exception
	{
		for (Reviewer reviewer : documentSheet.getReviewers())
			new ReviewerHandler(reviewer, stream).save();
	}

	/// <summary>
	/// Saves the annotations.
	/// </summary>
	public void saveAnnotations(String name) throws Exception
	{
		for (Annotation annotation : documentSheet.getAnnotations())
			new AnnotationHandler(annotation, stream).save();
	}

	public void saveForeignData(String name) throws Exception
	{
		new ForeignDataHandler(documentSheet.getForeignData(), stream).save();
	}

}
