package com.aspose.diagram;

/**
 * FIND function entry. Both constructors register the same name and id.
 */
class FindFunction extends ConstantWithIdBase {

    public FindFunction(byte[] context, int offset) throws Exception {
        super(context, offset, "FIND", 1073742026);
    }

    public FindFunction() {
        super("FIND", 1073742026);
    }
}
