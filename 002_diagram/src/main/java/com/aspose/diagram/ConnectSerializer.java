package com.aspose.diagram;

class ConnectSerializer extends SheetLoader
{
    private Connect connect;
    
    public ConnectSerializer(Connect connect, SheetReaderContext context)
    {        
        super(connect.getElementData(), context);        
        this.connect = connect;        
    }

    /**
     * Each attribute keeps the connect's current value when it is absent. FromSheet and ToSheet
     * are read as IDs rather than plain ints.
     */
    @Override
    protected void readAttributes()
    {
        connect.setFromSheet( getReader().readIdAttribute("FromSheet", connect.getFromSheet()));        
        connect.setFromCell( getReader().readStringAttribute("FromCell", connect.getFromCell()));        
        connect.setFromPart( getReader().readIntAttribute("FromPart", connect.getFromPart()));        
        connect.setToSheet( getReader().readIdAttribute("ToSheet", connect.getToSheet()));        
        connect.setToCell( getReader().readStringAttribute("ToCell", connect.getToCell()));        
        connect.setToPart( getReader().readIntAttribute("ToPart", connect.getToPart()));                
    }
    
    /**
     * Connect content comes only from attributes, so no child elements are read.
     */
    @Override
    protected void readElements()
    {
    }
}
