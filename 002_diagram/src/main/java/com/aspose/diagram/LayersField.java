package com.aspose.diagram;

class LayersField extends FieldWithIndexRecord {

    public LayersField(byte[] bytes, int startPos, ComplexFieldsFactory factory) throws Exception {
        super(bytes, startPos, factory);
    }

    /**
     * Returns the string pattern for the formula function
     */
    @Override
    protected String formatPattern() {
        // The Layers. prefix is followed by the two formatted placeholder parts.
        return "Layers.{0}{1}";
    }
}
