/*
 * Builds SHEETREF on ConstantWithDataBase: one constructor forwards a byte array and position with
 * the name and code 16617, the other only the name and code.
 */
package com.aspose.diagram;

class SHEETREFFunctionV5 extends ConstantWithDataBase {
    public SHEETREFFunctionV5(final byte[] bytes, final int n) {
        super(bytes, n, "SHEETREF", 16617);
    }
    
    public SHEETREFFunctionV5() {
        super("SHEETREF", 16617);
    }
}
