package com.aspose.diagram;

class ParagraphRecord extends FormulaFunction {
    public ParagraphRecord() {
        // Fixed arguments passed to the base function under the name "PAR".
        super(1, "PAR", 16435);
    }

}
