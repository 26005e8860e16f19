package com.aspose.diagram;

class RunMacroRecord extends ConstantWithDataBase {
    /**
     * The first constructor reads from data at pos; the second takes no data.
     */
    public RunMacroRecord(byte[] data, int pos) {
        super(data, pos, "RUNMACRO", 16583);
    }

    public RunMacroRecord() {
        super("RUNMACRO", 16583);
    }

}
