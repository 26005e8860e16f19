/*
 * A complex field entry whose only change is its SmartTags name template; everything else is
 * inherited.
 */
package com.aspose.diagram;

class SmartTagsFieldEntry extends ComplexFieldEntry {
    public SmartTagsFieldEntry(byte[] data, int type, ComplexFieldsFactory owner)
            throws Exception {
        super(data, type, owner);
    }

    @Override
    protected String getTemplate() {
        return "SmartTags.{0}.{1}";
    }
}
