package com.aspose.diagram;

/**
 * Constant row registered under the name EVALTEXT.
 */
class EvalTextRow extends ConstantBase
{
    public EvalTextRow() {
        super(1, "EVALTEXT", 1073741879);
    }
}
