/*
 * Base node of a formula expression tree. Each node has one parent link, and subclasses implement
 * evaluate against a variable table and formula arguments. The base supplies cycle-checked
 * attachment of children, collection of referenced names and text rendering. getReferences and
 * toString walk the tree recursively and branch on the runtime subclass: binary nodes, negated
 * formulas, composite terms, named flag values and double constants.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
// Represent an abstract node of Expression tree.
// </summary>
//--------------------------------------------------------------------------
abstract class Expression {
    /**
     * The parent is null for a root. setParent does no checks of its own; checkChild holds the
     * rules for attaching a node.
     */
    private Expression parent = null;

    public Expression getParent() {
        return parent;
    }
    public void setParent(Expression value) {
        parent = value;
    }

    public abstract double evaluate(VariableTable table, FormulaArgs args);

    /**
     * Walks up from this node through its parents, so it reports whether expr is this node or one
     * of its ancestors, not whether it is a descendant.
     */
    public boolean contains(Expression expr) {
        for (Expression e = this; e != null; e = e.getParent())
            if (e == expr)
                return true;

        return false;
    }

    protected void checkChild(Expression expr) {
        if (expr == null)
            throw new IllegalArgumentException("expression cannot be null");

        // A node may have only one parent, so it has to be detached before it is attached
        // elsewhere.
        if (expr.getParent() != null)
            throw new IllegalArgumentException("expression must be removed parent");

        // Attaching this node or one of its ancestors as a child would close a loop, for example
        // putting the root under one of its leaves; the upward walk in contains catches that case.
        if (contains(expr))
            throw new IllegalArgumentException("cyclic reference");
    }

    public String[] getReferences() {
        return collectReferences(true);
    }

    private String[] collectReferences(boolean flag) {
        // Gathers the names in first-seen order and copies them into a String array, so an
        // expression with no references gives an empty array rather than null.
        String[] as = null;
        ObjectVector objectvector;
        objectvector = new ObjectVector();

        {
            collectReferences(this, objectvector, flag);
            as = new String[objectvector.size()];
            for (int i = 0; i < as.length; i++)
                as[i] = (String) (objectvector.get(i));

        }
        return as;
    }

    // flag true collects referenced names, flag false collects function names
    private static void collectReferences(Expression expr, ObjectVector objectvector, boolean flag) {
        // Only binary nodes, negated formulas and composite terms are looked at; any other node
        // adds nothing and is not descended into.
        if (expr instanceof BinaryExpression) {
            BinaryExpression binaryexpression = (BinaryExpression) expr;
            collectReferences(binaryexpression.getLeft(), objectvector, flag);
            collectReferences(binaryexpression.getRight(), objectvector, flag);
        } else if (expr instanceof NegatedFormula) {
            if (flag) {
                NegatedFormula negatedformula = (NegatedFormula) expr;
                // The contains check keeps each name once, so a name referenced twice is listed a
                // single time.
                if (!objectvector.contains(negatedformula.getReferenceName()))
                    objectvector.add(negatedformula.getReferenceName());
            }
        } else if (expr instanceof CompositeTerm) {
            CompositeTerm compositeterm = (CompositeTerm) expr;
            // In reference mode a composite term's own value is not added, but its children are
            // searched in both modes.
            if (! flag)
                if (!objectvector.contains(compositeterm.getValue()))
                    objectvector.add(compositeterm.getValue());

            for (int i = 0; i < compositeterm.getChildCount(); i++)
                collectReferences(compositeterm.getChild(i), objectvector, flag);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        appendTo(this, stringbuilder);
        return com.aspose.diagram.internal.system.StringBuilderHelper.toString(stringbuilder);
    }

    private static void appendTo(Expression expr, StringBuilder stringbuilder) {
        // Each binary node is fully parenthesized: left 1, symbol + and right 2 give (1+2), and
        // nesting that under * 3 gives ((1+2)*3).
        if (expr instanceof BinaryExpression) {
            BinaryExpression binaryexpression = (BinaryExpression) expr;
            stringbuilder.append("(");
            appendTo(binaryexpression.getLeft(), stringbuilder);
            stringbuilder.append(binaryexpression.getSymbol());
            appendTo(binaryexpression.getRight(), stringbuilder);
            stringbuilder.append(")");
        } else if (expr instanceof NamedFlagValue) {
            NamedFlagValue namedflagvalue = (NamedFlagValue) expr;
            // An enabled flag wraps the node in (- and ), so value x renders as (-x).
            if (namedflagvalue.getEnabled())
                stringbuilder.append("(").append("-");

            stringbuilder.append(namedflagvalue.getValue());
            // A composite term follows its value with a comma-separated argument list, for example
            // f(a, b); a term with zero children renders as f().
            if (namedflagvalue instanceof CompositeTerm) {
                CompositeTerm compositeterm = (CompositeTerm) namedflagvalue;
                stringbuilder.append("(");
                if (compositeterm.getChildCount() > 0)
                    appendTo(compositeterm.getChild(0), stringbuilder);

                for (int i = 1; i < compositeterm.getChildCount(); i++) {
                    stringbuilder.append(", ");
                    appendTo(compositeterm.getChild(i), stringbuilder);
                }

                stringbuilder.append(")");
            }
            if (namedflagvalue.getEnabled())
                stringbuilder.append(")");
        } else if (expr instanceof ConstantDoubleExpression) {
            ConstantDoubleExpression constantdoubleexpression = (ConstantDoubleExpression) expr;
            stringbuilder.append(constantdoubleexpression.getValue());
        }
    }
}
