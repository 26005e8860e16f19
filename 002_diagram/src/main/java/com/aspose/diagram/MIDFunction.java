/*
 * Formula function MID, given 3 and code 0x400000CD; MIDFunctionV5 uses 0x40CD.
 */
package com.aspose.diagram;

class MIDFunction extends FunctionFormula {
    public MIDFunction() {
        super(3, "MID", 1073742029);
    }
}
