/*
 * Builds STRSAME on ConstantWithDataBase with code 16579, either from a record and offset or from
 * the name and code alone.
 */
package com.aspose.diagram;

class STRSAMEFunctionV5 extends ConstantWithDataBase  {
    public STRSAMEFunctionV5(byte[] record, int offset) {
        super(record, offset, "STRSAME", 16579);
    }

    public STRSAMEFunctionV5() {
        super("STRSAME", 16579);
    }
}
