/*
 * A complex field entry whose text pattern has two positional placeholders under the Connections
 * prefix.
 */
package com.aspose.diagram;

class ConnectionsComplexFields extends ComplexFieldEntry
{
    public ConnectionsComplexFields(byte[] data, int pos, ComplexFieldsFactory factory) throws Exception
    {
        super(data, pos, factory);
    }

    @Override
    protected String getTemplate()
    {
        return "Connections.{0}.{1}";
    }

}
