/*
 * Turns a formula string into expression items by asking the factory for the item at the current
 * position, letting each item place itself into the collection or a FormulaStack, and then
 * draining the stack into the collection.
 */
package com.aspose.diagram;

class FormulaParser extends FormulaCollection2 {

    private ExpressionItemFactoryXML factory;
    private String formula = ("");
    private boolean done = false;

    public FormulaParser(ExpressionItemFactoryXML factory, String formula) {
        this.factory = factory;
        this.formula = formula;
    }

    /**
     * Parses the specified string and fills the collection.
     */
    @Override
    public void load() throws Exception {
        // load runs once; done is set even when parsing stops early, so a failed parse is not
        // retried.
        if (done) {
            return;
        }

        getShapes().clear();
        FormulaStack stack = new FormulaStack();
        for (int i = 0; i < formula.length(); ) {
            IntRange item = this.factory.createExpressionItem(formula, i);
            // An unrecognized position empties both the collection and the stack, so the result is
            // empty.
            if (item == null) {
                getShapes().clear();
                stack.clear();
                break;
            }
            item.accept(getShapes(), stack);
            // Each item must report a positive length, or i never advances.
            i += item.getLength();
        }

        while (stack.size() > 0) {
            getShapes().addItem(stack.pop());
        }

        done = true;
    }
}
