/*
 * Passes the name GRAVITY and code 16480 to ConstantWithDataBase, with or without the bytes and a
 * start index.
 */
package com.aspose.diagram;

class GRAVITYFunctionV5 extends ConstantWithDataBase
{
    public GRAVITYFunctionV5(byte[] data, int nextIdx)
    {
        super(data, nextIdx, "GRAVITY", 16480);
    }
    
    public GRAVITYFunctionV5()
    {
        super("GRAVITY", 16480);
    }

}
