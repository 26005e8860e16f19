package com.aspose.diagram;

/**
 * The Protection mapper of the second XML drawing version: it writes LockFromGroupFormat too, in
 * an element of the 2006 extension namespace after the section.
 */
class ProtectionWriter extends ProtectionSection
{
    private Protection protection;

    public ProtectionWriter(Protection protection, BinaryRecordBase context) throws Exception
    {
        super(protection, context);
        this.protection = protection;
    }

    /**
     * A default section writes nothing; a default LockFromGroupFormat adds no extension element.
     */
    @Override
    public void write() throws Exception
    {
        if (!getElement().isValid())
        {
            super.write();
            if (!protection.getLockFromGroupFormat().isDefault())
            {
                getWriter().writeStartElement(getElement().getPathNodeName(), 1);
                writeBoolElement("LockFromGroupFormat", protection.getLockFromGroupFormat());
                getWriter().endElement();
            }
        }
    }
}
