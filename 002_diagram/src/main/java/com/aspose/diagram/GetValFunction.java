/*
 * A reference formula that prints as GetVal around its inner formula's text. For example, an inner
 * part that formats as Width becomes GetVal(Width); the args passed in are ignored.
 */
package com.aspose.diagram;

class GetValFunction extends RefFormula
{
    public GetValFunction(byte[] b, int offset, ObjectsFactory context) throws Exception
    {
        super(b, offset, context);
    }

    @Override
    public String format(String... args) throws Exception
    {
        String fmt = "{0}({1})";
        String result = com.aspose.diagram.CharRepeater.format(fmt, new Object[]{"GetVal", getInner().format(new String[0])});
        return result;
    }
}
