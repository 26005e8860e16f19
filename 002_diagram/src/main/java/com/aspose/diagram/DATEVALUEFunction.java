/*
 * Formula token for DATEVALUE, built either by parsing bytes at a position or with no data.
 */
package com.aspose.diagram;

class DATEVALUEFunction extends FunctionToken {

    public DATEVALUEFunction(byte[] data, int pos) throws Exception {
        super(data, pos, "DATEVALUE", 0x4000008C);
    }

    public DATEVALUEFunction() {
        super("DATEVALUE", 0x4000008C);
    }
}
