/*
 * Copies the endpoint attributes of a Connect's node into that Connect: the sheet, cell and part
 * for each end. Every read uses the Connect's current value as its fallback, so a missing
 * attribute leaves its field unchanged.
 */
package com.aspose.diagram;

class ConnectSerializer extends BaseReader
{
    private Connect connect;
    
    public ConnectSerializer(Connect connect, ReaderContext context)
    {        
        super(connect.getNode(), context);        
        this.connect = connect;        
    }

    @Override
    protected void readAttributes()
    {
        connect.setFromSheet( getReader().getIntAttribute("FromSheet", connect.getFromSheet()));        
        connect.setFromCell( getReader().getStringAttribute("FromCell", connect.getFromCell()));        
        connect.setFromPart( getReader().getIntAttribute("FromPart", connect.getFromPart()));        
        connect.setToSheet( getReader().getIntAttribute("ToSheet", connect.getToSheet()));        
        connect.setToCell( getReader().getStringAttribute("ToCell", connect.getToCell()));        
        connect.setToPart( getReader().getIntAttribute("ToPart", connect.getToPart()));                
    }
    
    /**
     * Nothing beyond the attributes is read for this node.
     */
    @Override
    protected void readElements()
    {
    }
}
