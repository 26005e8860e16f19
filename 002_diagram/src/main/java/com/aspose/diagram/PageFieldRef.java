/*
 * Page field reference: wraps an object field reference built by the factory, formats it as
 * ThePage!<inner>, and serialises it into a buffer sized by getLength().
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class PageFieldRef extends IntRange
{

    private IntRange formula;
    private ObjectsFactory factory;

    public PageFieldRef(byte[] data, int nextIdx, ObjectsFactory factory) throws Exception
    {
        super(12);
        this.factory = factory;
        // The inner reference is read starting at nextIdx + 4.
        formula = this.factory.createObjectFieldRef(data, (nextIdx + 5) -1);
    }

    public PageFieldRef(int scope, int componentFlags, int deviceFlag, int unitMask, int kindMask, ComplexFieldsFactory factory)
    {
        super(12);
        // The ComplexFieldsFactory is kept in the ObjectsFactory field.
        this.factory = factory;
        formula = factory.createObjectFieldRef(scope, componentFlags, deviceFlag, unitMask, kindMask);
    }
    

    @Override
    public String format(String... context)
        throws Exception
    {
        String formulaStr = "";
        // With no inner reference the result is an empty string.
        if (formula != null)
        {
            formulaStr = StringHelper.format("{0}!{1}", new Object[] { "ThePage", formula.format(new String[0]) });
        }
        return formulaStr;
    }

    @Override
    public byte[] toBytes()
        throws Exception
    {
        byte[] bs = new byte[getLength()];
        bs[0] = 112;
        byte[] objectFieldRefBytes = formula.toBytes();
        // Byte 0 is the tag 112; the inner bytes, minus their own first byte, go in from position
        // 5, so bytes 1 to 4 stay zero. Example: a 6-byte inner array fills positions 5 to 9.
        System.arraycopy(objectFieldRefBytes, 1, bs, 5, objectFieldRefBytes.length - 1);
        return bs;
    }
}
