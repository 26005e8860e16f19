package com.aspose.diagram;

class AsinSection extends FormulaFunction {

    /**
     * Fixed name and code identify ASIN among the formula functions.
     */
    public AsinSection() {
        super(1, "ASIN", 16473);
    }

}
