/*
 * A field record whose text is built from the pattern Reviewer.{0}{1}; the parsing is done by the
 * FieldWithIndexRecord constructor.
 */
package com.aspose.diagram;

class ReviewerField extends FieldWithIndexRecord {

    public ReviewerField(byte[] data, int size, ComplexFieldsFactory factory) throws Exception {
        super(data, size, factory);
    }

    @Override
    protected String formatPattern() {
        return ("Reviewer.{0}{1}");
    }
}
