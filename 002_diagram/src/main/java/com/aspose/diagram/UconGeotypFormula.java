package com.aspose.diagram;

/**
 * Binds the name _UCON_GEOTYP to its fixed code; nothing else varies.
 */
class UconGeotypFormula extends ConstantBase {
    public UconGeotypFormula() {
        super(2, "_UCON_GEOTYP", 1073741944);
    }
}
