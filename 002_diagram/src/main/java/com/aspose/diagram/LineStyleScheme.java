/*
 * Formula collection attached to a style sheet node under the label fmtSchemeLineStyles.
 */
package com.aspose.diagram;

class LineStyleScheme extends FormulaCollection {

    LineStyleScheme(PathNode styleSheet) {
        super(styleSheet);
    }

    @Override
    String getLabel() {
        return "fmtSchemeLineStyles";
    }

}
