package com.aspose.diagram;

/**
 * Both constructors pass the name DAY with the same code to the base class.
 */
class DAYFunctionV5 extends ConstantWithDataBase {
    /**
     * Initializes a new instance of the DAYFunctionV5 class.
     *
     * @param data
     * @param index
     */
    public DAYFunctionV5(byte[] data, int index) {
        super(data, index, "DAY", 16532);
    }

    /**
     * Initializes a new instance of the DAYFunctionV5 class.
     */
    public DAYFunctionV5() {
        super("DAY", 16532);
    }
}
