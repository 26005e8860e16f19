package com.aspose.diagram;

class SmartTagsField2 extends ComplexFieldEntry {
    public SmartTagsField2(byte[] data, int type, ComplexFieldsFactory owner)
            throws Exception {
        super(data, type, owner);
    }

    /**
     * Two positional placeholders, always under the SmartTags prefix.
     */
    @Override
    protected String getTemplate() {
        return "SmartTags.{0}.{1}";
    }
}
