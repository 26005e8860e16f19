/*
 * Builds a ConstantWithDataBase named ARG, either from data and a position or with neither, under
 * one code.
 */
package com.aspose.diagram;

class ARGFunctionV5 extends ConstantWithDataBase {
    public ARGFunctionV5(byte[] data, int pos) {
        super(data, pos, "ARG", 16615);
    }

    public ARGFunctionV5() {
        super("ARG", 16615);
    }

}
