/*
 * Formula token for the FIND function, built either from bytes at an offset or with no source
 * bytes.
 */
package com.aspose.diagram;

class FINDFunction extends FunctionToken {

    public FINDFunction(byte[] context, int offset) throws Exception {
        super(context, offset, "FIND", 1073742026);
    }

    public FINDFunction() {
        super("FIND", 1073742026);
    }
}
