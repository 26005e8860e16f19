package com.aspose.diagram.pdf;

import com.aspose.diagram.DateTime;
import com.aspose.diagram.Encoding;
import com.aspose.diagram.Md5Digest;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.graphics.SizeF;
import com.aspose.diagram.runtime.system.io.DiagramModel;

public class PdfDocument 
{
	private PdfFileWriter writer;
	private boolean closed;	
	private boolean flushOnEnd;
	private DocumentInfo documentInfo = new DocumentInfo();
	private byte[] fileId;
	private DocumentInfoDictionary info;
	private DocumentCatalog catalog;
	private PageContentWriter page;
	private RenderContext context;
	private OptionalContentLayers layers;
	private RecordList records;
	private StructTree structTree;
	private Annotations annotations;
	private StandardSecurityHandler security;
	private AffineMatrix coordinates = new AffineMatrix();
	private final IntList pageIndexes = new IntList();

	public PdfDocument(DiagramModel stream, PdfDocumentSettings options) throws Exception 
	{
		initialize(stream, options, false);
	}

	/**
	 * Writes the xref table, info and root object, and end of file marker.
	 * */
	public void close() throws Exception 
	{
		if (closed)
			return;

		// Write document body.
		annotations.writeTo(writer);
		records.writeTo(writer);
		info.writeTo(writer);
		catalog.writeTo(writer);

		// Write document tail.
		writeTrailer(writer.writeCrossReferences());
		writer.writeLine("%%EOF");
		if (flushOnEnd)
			writer.flush();

		// Done.
		this.closed = true;
	}

	public void beginPage(float width, float height) throws Exception {
		if (page != null)
			throw new IllegalStateException("Cannot start a new page while another page is not finished.");

		// Begin new page.
		page = new PageContentWriter(context, width, height);
		coordinates = new AffineMatrix(1, 0, 0, -1, 0, height);
		pageIndexes.add(catalog.getPages().getPageCount());

		// Add page to collection.
		catalog.getPages().addPageReference(page.getReference());

		this.initSecurityHandler();

		// Perform on started actions.
		this.onPageStarted();
	}

	public void beginPage(SizeF size) throws Exception {
		this.beginPage(size.getWidth(), size.getHeight());
	}

	public void endPage() throws Exception 
	{
		if (page == null)
			throw new IllegalStateException("No page to end.");

		// Finish contents.
		page.flushText();

		// Write page to output.
		page.writeTo(writer);

		// No page.
		page = null;
	}

	private void initSecurityHandler() throws Exception {
		// Don't bother with a security handler if not encrypted
		if (!context.getOptions().isEncrypted())
			return;

		// Security handler is created during the first page.
		if (catalog.getPages().getPageCount() != 1)
			return;

		security = new StandardSecurityHandler(context, getFileId());
		security.writeTo(writer);
	}

	private void onPageStarted() {
	}

	private void initialize(DiagramModel stream, PdfDocumentSettings options, boolean flushOnEnd) throws Exception 
	{
		if (stream == null)
			throw new IllegalArgumentException("stream");
		if (options == null)
			throw new IllegalArgumentException("options");

		// Validate input
		options.validate();

		// Initialize render context
		this.flushOnEnd = flushOnEnd;
		context = new RenderContext(this, options);

		// Create the document
		writer = new PdfFileWriter(stream);
		records = new RecordList();

		// Create catalog and info objects.
		info = new DocumentInfoDictionary(context);
		catalog = new DocumentCatalog(context);

		// component-specific
		context.getDocumentInfo().setProducer(ByteUtil.getProductName());
		context.getDocumentInfo().setKeywords(ByteUtil.getProductNameVersion());

		// Write document and file header
		if (context.isPatternEnabled())
		{
			writer.writeLine("%PDF-1.4");
			writer.writeByte((byte) '%');
			writer.writeByte((byte) 0xC8);
			writer.writeByte((byte) 0xC9);
			writer.writeByte((byte) 0xCA);
			writer.writeByte((byte) 0xCB);
			writer.writeLine("");
			
		}
		else
		{
			writer.writeLine("%PDF-1.5");
		}

		// Initialize document info
		documentInfo.setSubject(options.getSubject());
		documentInfo.setAuthor(options.getAuthor());
		documentInfo.setKeywords(options.getKeywords());
		if (options.getModificationDate() == null || info.getCreationDate() == null || DateTime.areEqual(info.getCreationDate(), DateTime.MIN_VALUE))
		{
			documentInfo.setAccessDate(DateTime.now());
		}
		else
		{
			documentInfo.setAccessDate(options.getModificationDate());
		}
		if (options.getCreationDate() != null)
		{
			documentInfo.setModificationDate(options.getCreationDate());
		}
		
		documentInfo.setTitle(options.getTitle());

		// Initialize additional info for /Info objects.
		info.setSubject(options.getSubject());
		info.setTitle(options.getTitle());
		info.setAuthor(options.getAuthor());
		info.setProducer(ByteUtil.getProductName());
		info.setKeywords(ByteUtil.getProductNameVersion());

		info.setCreationDate(documentInfo.getModificationDate());
		info.setModDate(documentInfo.getAccessDate());
		info.setCreator(options.getAuthor());

		// Links are collected for every document; the structure tree only for tagged ones.
		annotations = new Annotations(context);
		if (context.getOptions().isTagged())
		{
			structTree = new StructTree(context, info);
		}

		// Create optional content if we have to.
		if (context.getOptions().hasLayers())
		{
			layers = new OptionalContentLayers(context);
			OptionalContentGroup group = new OptionalContentGroup(context, "/Diagram");
			layers.addGroup(group);
		}
	}

	private void writeTrailer(int xrefOffset) throws Exception {
		writer.writeLine("trailer");
		writer.beginDictionary();
		writer.writeEntry("/Size", writer.getObjectCount());
		writer.writeEntry("/Info", info.getReference());
		writer.writeEntry("/Root", catalog.getReference());

		// Include encryption dictionary and File Identifier Array
		if (context.getOptions().isEncrypted())
		{
			writer.writeEntry("/Encrypt", security.getReference());
		}

		if (context.isPatternEnabled() || context.getOptions().isEncrypted())
		{
			writer.writeEntry("/ID", CharRepeater.format("[<{0}><{0}>]", ByteUtil.toHexString(getFileId())));
		}

		writer.endDictionary();
		writer.writeNewline();
		writer.writeLine("startxref");
		writer.writeLine(IntFormatter.formatNumber(xrefOffset));
	}

	private byte[] getFileId() {
		if (fileId != null)
			return fileId;

		String info = CharRepeater.format("{0}/{1}/{2}/{3}/{4}/{5}/{6}/{7}",
				documentInfo.getSubject(),
				documentInfo.getCreator(),
				documentInfo.getProducer(),
				documentInfo.getTitle(),
				documentInfo.getKeywords(),
				documentInfo.getAuthor(),
				IntFormatter.formatDate(documentInfo.getModificationDate()),
				IntFormatter.formatDate(documentInfo.getAccessDate()));

		fileId = Md5Digest.digest(Encoding.getUTF8().getBytes(info));

		return fileId;
	}

	/**
	 * Gets general information about the document.
	 * */
	public DocumentInfo getDocumentInfo() {
		return this.documentInfo;
	}

	/**
	 * Gets the Standard Security Handler for this document, if the document is
	 * encrypted.
	 * */
	public StandardSecurityHandler getSecurity() {
		return this.security;
	}

	/**
	 * Gets the global render context for the document.
	 * */
	public RenderContext getContext() {
		return context;
	}

	/**
	 * Gets layer infos for the document.
	 * */
	public OptionalContentLayers getLayers() {
		return layers;
	}

	/**
	 * Gets the page currently being rendered, or a null-reference if no page
	 * was started.
	 * */
	public PageContentWriter getPage() {
		return this.page;
	}

	/**
	 * Gets the document wide resources.
	 * */
	public PageResources getResources() {
		return this.getPageTree().getResources();
	}

	/**
	 * Gets document records.
	 * */
	public RecordList getRecords() {
		return this.records;
	}

	/**
	 * Gets a reference to the root of the outline tree.
	 * */
	public Outlines getOutlines() {
		return this.catalog.getOutlines();
	}

	/**
	 * Gets the structure tree for the rendered document.
	 * */
	public StructTree getStructTree() {
		return this.structTree;
	}
	
	/**
	 * Maps page coordinates (y down from the top) to the PDF coordinates of the page begun last.
	 * */
	public AffineMatrix getCoordinates() {
		return this.coordinates;
	}

	/**
	 * The positions of the pages begun so far, one entry per page.
	 * */
	public IntList getPageIndexes() {
		return this.pageIndexes;
	}

	/**
	 * Gets document annotations.
	 * */
	public Annotations getAnnotations() {
		return this.annotations;
	}

	/**
	 * The PageTree class collects all the pages in a document
	 * **/
	public PageTree getPageTree() {
		return this.catalog.getPages();
	}
}
