/*
 * A FORMATEX function token, read from data at an offset or built without data.
 */
package com.aspose.diagram;

class FORMATEXFunction extends FunctionToken {
    public FORMATEXFunction(byte[] data, int offset) throws Exception {
        super(data, offset, "FORMATEX", 1073741978);
    }

    public FORMATEXFunction() {
        super("FORMATEX", 1073741978);
    }
}
