package com.aspose.diagram;

/**
 * BITNOT formula function. Its count and code are passed unchanged to FunctionFormula.
 */
class BitNotFunction extends FunctionFormula {

    public BitNotFunction() {
        super(1, "BITNOT", 0x40000023);
    }

}
