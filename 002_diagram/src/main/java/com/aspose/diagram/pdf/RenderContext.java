package com.aspose.diagram.pdf;

/**
 * What the objects of one PDF document share: the document, its settings, the object numbers,
 * the graphics-state writer of the current page and the document-wide resources.
 */
public class RenderContext{
    
    private int nextId;
    private final PdfDocument document;
    private final GraphicsStateWriter graphicsStateWriter;
    private final PdfDocumentSettings options;
    private XmpMetadataWriter metadata;
    private ColorProfile outputProfile;
    
    public RenderContext(PdfDocument document, PdfDocumentSettings options) {
        
        this.document = document;
        this.options = options;
        graphicsStateWriter = new GraphicsStateWriter(this);
    }
    
    /**
     * Object numbers start at 1; 0 is the head of the free list.
     */
    public int allocateId() {
        return ++nextId;
    }

    public PdfDocumentSettings getOptions() {
        return options;
    }

    public boolean isPdfA() {
        return options.isPdfA();
    }

    /**
     * PDF/A-1 allows no transparency, so PDF/A output paints patterns instead of using alpha and
     * transparency groups.
     */
    public boolean isPatternEnabled(){
        return options.isPdfA();
    }

    public boolean isCompressionDisabled() {
        return options.getTextCompression() == 0;
    }

    /**
     * The graphics-state writer of the page being written.
     */
    public GraphicsStateWriter getResources(){
        return graphicsStateWriter;
    }
    
    /**
     * The document-wide fonts, patterns, graphics states and images.
     */
    public PageResources getPalette(){
        return document.getResources(); 
    }
    
    public PageTree getPageTree(){
        return document.getPageTree(); 
    }
    
    public DocumentInfo getDocumentInfo(){
        return document.getDocumentInfo();
    }
    
    public StandardSecurityHandler getSecurityHandler(){
        return document.getSecurity();
    }

    /**
     * The link annotations of the document.
     */
    public Annotations getStyles(){
        return document.getAnnotations();
    }

    public StructTree getStructTree(){
        return document.getStructTree();
    }

    /**
     * The XMP metadata stream of a custom output intent, created on first use.
     */
    public XmpMetadataWriter getMetadata() throws Exception {
        if (metadata == null)
            metadata = new XmpMetadataWriter(this);
        return metadata;
    }

    /**
     * The ICC profile of a custom output intent, created on first use.
     */
    public ColorProfile getOutputProfile() throws Exception {
        if (outputProfile == null)
            outputProfile = new ColorProfile(this);
        return outputProfile;
    }
}
