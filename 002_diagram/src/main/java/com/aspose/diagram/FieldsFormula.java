/*
 * Supplies the text pattern "Fields.{0}{1}" that the indexed-field base record fills in when
 * formatting; the constructor passes its arguments straight to that base.
 */
package com.aspose.diagram;

class FieldsFormula extends FieldWithIndexRecord
{
    public FieldsFormula(byte[] bytes, int offset, ComplexFieldsFactory factory) throws Exception
    {
        super(bytes, offset, factory);
    }

    @Override
    protected String formatPattern()
    {
        return "Fields.{0}{1}";
    }
}
