package com.aspose.diagram;

/**
 * Formula entry for KEYWORDS, built from fixed constructor arguments.
 */
class KeywordsFunction extends FormulaFunction
{
    public KeywordsFunction() {
        super(0, "KEYWORDS", 16559);
    }
}
