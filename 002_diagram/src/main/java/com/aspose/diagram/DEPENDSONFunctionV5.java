/*
 * DEPENDSON as a ConstantWithDataBase token, read from bytes at a start index or built empty.
 */
package com.aspose.diagram;

class DEPENDSONFunctionV5 extends ConstantWithDataBase
{
    public DEPENDSONFunctionV5(byte[] bytes, int startIndex)
    {
        super(bytes, startIndex, "DEPENDSON", 16506);
    }

    public DEPENDSONFunctionV5() {
        super("DEPENDSON", 16506);
    }
}
