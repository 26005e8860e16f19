/*
 * Specializes ComplexFieldEntry only by supplying the template Prop.{0}.{1}; all other behavior
 * comes from the base class.
 */
package com.aspose.diagram;

class PropertyFieldEntry extends ComplexFieldEntry {
    public PropertyFieldEntry(byte[] content, int position, ComplexFieldsFactory factory) throws Exception {
        super(content, position, factory);
    }

    @Override
    protected String getTemplate() {
        return "Prop.{0}.{1}";
    }

}
