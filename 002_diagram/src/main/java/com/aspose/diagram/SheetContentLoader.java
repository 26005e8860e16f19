/*
 * Fills the diagram's document sheet from the binary chunks attached to a node. execute walks the
 * chunks in list order and dispatches on each chunk's type code; many handlers create an object in
 * the sheet's context, let a dedicated reader parse the chunk, then add the object to the matching
 * sheet collection. The lookup name map and refResolver are built once in the constructor and
 * shared by every reader, and a type 201 chunk can reload lookup, which only affects chunks
 * processed after it.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

class SheetContentLoader
extends ElementProcessor
{
	private Diagram diagram;
	private DocumentSheet sheet;
	private BinaryDocumentReader context;
	private NameMapCollection lookup;
	private StringPropertyCollection refResolver;

	public SheetContentLoader(Diagram diagram, ShapeNode node,
			BinaryDocumentReader context)
			throws Exception 
	{
		super(diagram.getDocumentSheet().getContext(), node);
		this.diagram = diagram;
		this.sheet = diagram.getDocumentSheet();
		this.context = context;

		this.lookup = new NameMapCollection(context.getSheets());
		this.refResolver = new StringPropertyCollection(getNode()
				.getConnections(), context.getVersion());

	}
	
	@Override
	protected void initialize() 
	{ 
		// nothing to do here
	}
	
	@Override
	protected void execute()
	    throws Exception
	{

		for (int i = 0; i < getNode().getConnections().getCount(); i++)
		{
			Chunk chunk = (Chunk) getNode().getConnections().get(i);
			switch (chunk.getChunkType())
			{
			case 12:
				loadForeignData(chunk);
				break;
			case 66:
				loadUniqueId(chunk);
				break;
			case 79:
				loadStyleSheets(chunk);
				break;
			case 152:
				loadForeign(chunk);
				break;
			case 153:
				loadConnection(chunk);
				break;
			case 158:
				loadScratch(chunk);
				break;
			case 180:
				loadUser(chunk);
				break;
			case 182:
				loadProp(chunk);
				break;
			case 185:
				loadConnectionLinks(chunk);
				break;
			case 188:
				loadDocProps(chunk);
				break;
			case 196:
				loadHyperlink(chunk);
				break;
			case 197:
				loadReviewer(chunk);
				break;
			case 198:
				loadAnnotation(chunk);
				break;
			case 201:
				loadName(chunk, i);
				break;
			// Chunk types without a case are ignored.
			default:
				break;
			}
		}
	}

	public void loadStyleSheets(Chunk chunk)
	{

		// Three ints at fixed offsets give the style IDs: 42 for line, 34 for fill and 50 for
		// text, each resolved against the diagram's style sheets.
		int lineStyleId = ByteReader.readInt(chunk.getData(), 42);
		int fillStyleId = ByteReader.readInt(chunk.getData(), 34);
		int textStyleId = ByteReader.readInt(chunk.getData(), 50);
		sheet.setLineStyle(diagram.getStyleSheets().getByID(lineStyleId));
		sheet.setFillStyle(diagram.getStyleSheets().getByID(fillStyleId));
		sheet.setTextStyle(diagram.getStyleSheets().getByID(textStyleId));
	}

	public void loadUniqueId(Chunk chunk)
	{

		// The unique id is read as GUID bytes from the start of the chunk data.
		sheet.setUniqueID(new RecordSource(ByteReader.readGuidBytes(chunk.getData(), 0)));
	}

	public void loadDocProps(Chunk chunk)
			throws Exception
	{

		new DocPropsSection(context, sheet.getDocProps(), chunk).read();
	}

	public void loadScratch(Chunk chunk)
			throws Exception
	{

		// The scratch row is added only after its reader has parsed the chunk.
		Scratch scratch = new Scratch(sheet.getContext());
		new ScratchSection(context, scratch, chunk,
				refResolver).read();
		sheet.getScratchs().add(scratch);
	}

	public void loadConnection(Chunk chunk)
			throws Exception
	{

		Connection connection = new Connection(sheet.getContext());
		new ConnectionLoaderBase(context, connection, chunk,
				refResolver).read();
		sheet.getConnections().add(connection);
	}

	public void loadConnectionLinks(Chunk chunk)
			throws Exception 
	{

		// Both connection chunk types add to the same connections collection; this one also passes
		// the lookup name map to its loader.
		Connection connection = new Connection(sheet.getContext());
		new ConnectionShapeLoader(context, connection, chunk,
				lookup, refResolver).read();
		sheet.getConnections().add(connection);
	}

	public void loadUser(Chunk chunk)
			throws Exception 
	{

		User user = new User(sheet.getContext());
		new UserRecordReader(context, user, chunk, refResolver, lookup)
				.read();
		sheet.getUsers().add(user);
	}

	public void loadProp(Chunk chunk)
			throws Exception 
	{

		Prop prop = new Prop(sheet.getContext());
		new PropertyDefinitionLoader(context, prop, chunk, refResolver, lookup).read();

		sheet.getProps().add(prop);
	}

	public void loadHyperlink(Chunk chunk)
			throws Exception 
	{

		Hyperlink hyperlink = new Hyperlink(sheet.getContext());
		new HyperlinkRecord(context, hyperlink, chunk,
				refResolver, lookup).read();
		sheet.getHyperlinks().add(hyperlink);
	}

	public void loadReviewer(Chunk chunk)
			throws Exception 
	{

		Reviewer reviewer = new Reviewer(sheet.getContext());
		new ReviewerReader(context, reviewer, chunk,
				refResolver).read();
		sheet.getReviewers().add(reviewer);
	}

	public void loadAnnotation(Chunk chunk)
			throws Exception 
	{

		Annotation annotation = new Annotation(sheet.getContext());
		new AnnotationWriter(context, annotation, chunk, refResolver).read();

		sheet.getAnnotations().add(annotation);
	}

	public void loadForeign(Chunk chunk)
		throws Exception
	{
		new ForeignSectionReader(context, sheet.getForeign(), chunk).read();
	}

	public void loadForeignData(Chunk chunk)
			throws Exception 
	{

		new ForeignDataLoader(sheet.getForeignData(), chunk,
				getNode().getConnections()).read();
	}

	public void loadName(Chunk chunk, int index)
			throws Exception 
	{

		// index is a copy, so incrementing it only peeks at the following chunk; execute still
		// dispatches that chunk on its own turn.
		index++;
	    // A name chunk at the end of the list has nothing to peek at and is ignored.
	    if (index >= getNode().getConnections().getCount())
	        return;

	    // When the next chunk has type 0x48, this chunk is read as a fresh name map; otherwise the
	    // shared lookup is reloaded from it.
	    if (((Chunk) getNode().getConnections().get(index)).getChunkType() == 0x48)
	    {
	        NameMapCollection nameMap = new NameMapCollection(chunk, context.getSheets(), context.getVersion());
	        StyleRow row = nameMap.findById(0L);
	        // Without an entry for id 0 the sheet's names stay unchanged.
	        if (row != null)
	        {
	            sheet.setName(row.getName());
	            sheet.setNameU(row.getNameU());
	        }
	    }
	    else
	    {
	        lookup.reloadFrom(chunk, true, context.getVersion());
	    }
	}
}
