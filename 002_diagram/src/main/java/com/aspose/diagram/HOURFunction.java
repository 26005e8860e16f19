/*
 * Formula token for HOUR with code 1073741967, read from bytes at an offset or created empty.
 */
package com.aspose.diagram;

class HOURFunction extends FunctionToken
{
        public HOURFunction(byte[] data, int offset) throws Exception
        {
                super(data, offset, "HOUR", 1073741967);
        }

        public HOURFunction()
        {
                super("HOUR", 1073741967);
        }
}
