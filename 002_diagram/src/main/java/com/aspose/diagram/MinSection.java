package com.aspose.diagram;

class MinSection extends FunctionCall {


    /**
     * Both constructors pass the same name and code, so every MIN token carries that code.
     */
    public MinSection(byte[] data, int offset) {
        super(data, offset, "MIN", 16394);
    }

    public MinSection() {
        super("MIN", 16394);
    }
}
