/*
 * A field reference token built with length 5. It formats through the factory's
 * fieldNameFromKeyVFive lookup and inherits its encoding from IntRange.
 */
package com.aspose.diagram;

class FieldRefFormulaFive extends IntRange {
    private FieldsFactory factory;
    private int key;

    public FieldRefFormulaFive(FieldsFactory factory, int key) {
        super(5);
        this.factory = factory;
        this.key = key;
    }

    @Override
    public String format(String... fs) throws Exception {
        return com.aspose.diagram.StringHelper.format("{0}!{1}", new Object[] { "ThePage", factory.fieldNameFromKeyVFive(key) });
    }
}
