/*
 * Handles a geometry row during formula processing by pushing itself onto the formula stack.
 */
package com.aspose.diagram;

class GeomRowAcceptor extends IntRange {
    public GeomRowAcceptor() {
        super(1);
    }

    @Override
    public void accept(ExpressionItemCollection parentGeom, FormulaStack formulaStack) {
        formulaStack.push(this);
    }
}
