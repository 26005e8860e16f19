package com.aspose.diagram;

class ConnectRecord extends AbstractElementLoader
{
    private Connect connect;

    /**
     * Binds the Connect to its node. loadBody and beforeWrite read and write six attributes.
     */
    public ConnectRecord (Connect value, BinaryRecordBase context) throws Exception
    {
        super(value.getNode(), context);
        this.connect = value;
    }

    @Override
    protected void loadBody()
    {
        // Each attribute uses the current value as its default, so a missing attribute keeps its
        // prior value.
        connect.setFromSheet(getShape2().readString("FromSheet", connect.getFromSheet()));
        connect.setFromCell(getShape2().readString("FromCell", connect.getFromCell()));
        connect.setFromPart(getShape2().readInt("FromPart", connect.getFromPart()));
        connect.setToSheet(getShape2().readString("ToSheet", connect.getToSheet()));
        connect.setToCell(getShape2().readString("ToCell", connect.getToCell()));
        connect.setToPart(getShape2().readInt("ToPart", connect.getToPart()));
    }

    /**
     * Connect has no child elements, so there is nothing to finish.
     */
    @Override
    protected void finish()
    {
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        // Writes the same six attributes that loadBody reads, in the same order.
        getText2().writeStringAttr("FromSheet", connect.getFromSheet());
        getText2().writeStringAttr("FromCell", connect.getFromCell());
        getText2().writeIntAttr("FromPart", connect.getFromPart());
        getText2().writeStringAttr("ToSheet", connect.getToSheet());
        getText2().writeStringAttr("ToCell", connect.getToCell());
        getText2().writeIntAttr("ToPart", connect.getToPart());
    }


}
