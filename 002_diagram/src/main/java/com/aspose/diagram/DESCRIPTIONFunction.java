/*
 * Formula function named DESCRIPTION, written with tag 122.
 */
package com.aspose.diagram;

class DESCRIPTIONFunction extends FunctionFormula {

    public DESCRIPTIONFunction() {
        super(0,"DESCRIPTION", 1073741996);
    }

    @Override
    protected byte getTag() {
        return 122;
    }
}
