/*
 * Registers the ANGLETOLOC formula function with code 0x400000A4, passing 3 first, and returns tag
 * 122.
 */
package com.aspose.diagram;

class ANGLETOLOCFunction  extends FunctionFormula
    {
        public ANGLETOLOCFunction()
        {
            super(3, "ANGLETOLOC", 0x400000A4);
        }

        @Override
        protected byte getTag()
        {
            return 122;
        }
    }
