/*
 * Defines LOCTOLOC as a FunctionFormula: it passes 3, the name LOCTOLOC and code 2^30 + 162 =
 * 1073741986 (0x400000A2), and its tag byte is 122.
 */
package com.aspose.diagram;

class LOCTOLOCFunction extends FunctionFormula {

    public LOCTOLOCFunction() {
        super(3, "LOCTOLOC", ((1024 * 1024 * 1024)) + 162);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
