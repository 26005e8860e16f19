/*
 * Copies a Connect's six endpoint attributes (FromSheet, FromCell, FromPart, ToSheet, ToCell,
 * ToPart) between the object and the underlying reader and writer. loadBody reads them in, and
 * beforeWrite writes the same six back out; finish adds nothing.
 */
package com.aspose.diagram;

class ConnectRecord extends AbstractElementLoader
{
    private Connect connect;

    public ConnectRecord (Connect value, BinaryRecordBase context) throws Exception
    {
        super(value.getNode(), context);
        this.connect = value;
    }

    @Override
    protected void loadBody()
    {
        // Each read passes the field's current value as the default, so an attribute that is
        // absent leaves that field as it was instead of resetting it.
        connect.setFromSheet(getReader().getIntAttribute("FromSheet", connect.getFromSheet()));
        connect.setFromCell(getReader().getStringAttribute("FromCell", connect.getFromCell()));
        connect.setFromPart(getReader().getIntAttribute("FromPart", connect.getFromPart()));
        connect.setToSheet(getReader().getIntAttribute("ToSheet", connect.getToSheet()));
        connect.setToCell(getReader().getStringAttribute("ToCell", connect.getToCell()));
        connect.setToPart(getReader().getIntAttribute("ToPart", connect.getToPart()));
    }

    @Override
    protected void finish()
    {
    }

    @Override
    protected void beforeWrite() throws Exception
    {
        // Names and order match loadBody, so a load followed by a write carries all six attributes
        // through.
        getWriter().writeIntAttribute("FromSheet", connect.getFromSheet());
        getWriter().writeAttribute("FromCell", connect.getFromCell());
        getWriter().writeIntAttribute("FromPart", connect.getFromPart());
        getWriter().writeIntAttribute("ToSheet", connect.getToSheet());
        getWriter().writeAttribute("ToCell", connect.getToCell());
        getWriter().writeIntAttribute("ToPart", connect.getToPart());
    }


}
