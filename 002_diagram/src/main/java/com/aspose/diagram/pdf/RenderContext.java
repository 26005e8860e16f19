package com.aspose.diagram.pdf;

public class RenderContext{
    
    private int nextId;
    private final PdfDocument getSource;
    private final ContentStreamWriter2 getPalette;
    private final RenderOptions getColors;
    
    public RenderContext(PdfDocument source, RenderOptions colors) {
        
        this.getSource = source;
        getPalette = new ContentStreamWriter2(this);
        this.getColors = colors;
    }
    
    public int allocateId() {
        return ++nextId;
    }

    public RenderOptions getRenderOptions() {
        return getColors;
    }
    
    public PageResources getPageResources(){
        return getSource.getPageResources(); 
    }
    
    public PageTree getPageTree(){
        return getSource.getPageTree(); 
    }
    
    public RecordList getRecords(){
        return getSource.getRecords(); 
    }
    
    public ObjectIndex getObjectIndex(){
        return getSource.getObjectIndex(); 
    }

    public ExtraResources getExtraResources(){
        return getSource.getExtraResources(); 
    }
    
    public DocumentInfo getDocumentInfo(){
        return getSource.getDocumentInfo();
    }
    
    public StandardSecurityHandler getSecurityHandler(){
        return getSource.getSecurityHandler();
    }
    
    public ContentStreamWriter2 getContentWriter(){
        return getPalette;
    }

    public boolean isPatternEnabled(){
        return getColors.isPatternEnabled();
    }
    
    public FillFormats getFillFormats(){
        return getSource.getFillFormats();
    }
}
