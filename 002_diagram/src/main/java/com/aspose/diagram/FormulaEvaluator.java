/*
 * Evaluates a parsed formula tree into a DimensionValue, which holds either a scalar or an (x, y)
 * pair. evaluate dispatches on the node type and recurses through evaluateFunction for function
 * calls. Section references are looked up by name in the map given to the constructor. An
 * unsupported node or function, a missing section or a wrong argument count or shape raises an
 * exception instead of yielding a default.
 */
package com.aspose.diagram;

import java.util.HashMap;

/**
 * Evaluates a small subset of formula expressions: numeric literals, guarded
 * expressions, point extraction and the POINTALONGPATH/PATHLENGTH section functions.
 */
class FormulaEvaluator {
    /**
     * Keyed by the section reference text exactly as written in the formula, so these lookups are
     * case-sensitive, unlike function names.
     */
    private HashMap<String, FlattenedPath> sections;

    public FormulaEvaluator(HashMap<String, FlattenedPath> sections) {
        this.sections = sections;
    }

    public DimensionValue evaluate(AbstractRecord expression) {
        if (expression instanceof NumericValue) {
            return DimensionValue.of(((NumericValue) expression).value);
        }
        if (expression instanceof NamedString) {
            throw new UnsupportedOperationException("Bare name '" + ((NamedString) expression).value + "' cannot be evaluated (only section references inside POINTALONGPATH/PATHLENGTH are supported).");
        }
        if (expression instanceof NamedList) {
            return evaluateFunction((NamedList) expression);
        }
        throw new UnsupportedOperationException("Unsupported expression type '" + expression.getClass().getName() + "'.");
    }

    private DimensionValue evaluateFunction(NamedList function) {
        // Names are upper-cased first, so pntx and PNTX take the same branch.
        String name = function.name.toUpperCase();
        if ("GUARD".equals(name)) {
            checkArgCount(function, 1, 1);
            return evaluate((AbstractRecord) function.values.get(0));
        }
        if ("PNTX".equals(name)) {
            checkArgCount(function, 1, 1);
            DimensionValue value = evaluate((AbstractRecord) function.values.get(0));
            // A scalar argument passes through unchanged, so PNTX(5) yields 5; a pair yields its
            // x.
            return value.isPair ? DimensionValue.of(value.x) : DimensionValue.of(value.single);
        }
        if ("PNTY".equals(name)) {
            checkArgCount(function, 1, 1);
            DimensionValue value = evaluate((AbstractRecord) function.values.get(0));
            return value.isPair ? DimensionValue.of(value.y) : DimensionValue.of(value.single);
        }
        if ("POINTALONGPATH".equals(name)) {
            checkArgCount(function, 2, 4);
            // The first argument is read as a name, not evaluated, so it must be a NamedString.
            String sectionRef = sectionName((AbstractRecord) function.values.get(0));
            double along = scalarValue(evaluate((AbstractRecord) function.values.get(1)));
            double offset = function.values.size() > 2 ? scalarValue(evaluate((AbstractRecord) function.values.get(2))) : 0;
            // Example: POINTALONGPATH(Geometry1.Path, 0.5, 0.1) has three arguments, so offset is
            // 0.1 and segmentIndex defaults to 0; a fourth argument is rounded with
            // MathHelper.round and cast to int. getPointAt takes the segment index before the
            // offset.
            int segmentIndex = function.values.size() > 3 ? (int) com.aspose.diagram.MathHelper.round(scalarValue(evaluate((AbstractRecord) function.values.get(3)))) : 0;
            Vector2D vector = PathGeometry.getPointAt(findSection(sectionRef), along, segmentIndex, offset);
            return DimensionValue.ofPair(vector.x, vector.y);
        }
        if ("PATHLENGTH".equals(name)) {
            checkArgCount(function, 1, 1);
            // The result is the section's amount field, returned as a scalar.
            return DimensionValue.of(findSection(sectionName((AbstractRecord) function.values.get(0))).amount);
        }
        throw new UnsupportedOperationException("Unsupported function '" + function.name + "' in formula evaluator.");
    }

    private FlattenedPath findSection(String name) {
        if (!sections.containsKey(name)) {
            throw new IllegalStateException("Section '" + name + "' was not found.");
        }
        return sections.get(name);
    }

    private static void checkArgCount(NamedList function, int min, int max) {
        // Both bounds are inclusive, so POINTALONGPATH accepts 2, 3 or 4 arguments.
        if (function.values.size() < min || function.values.size() > max) {
            throw new IllegalStateException("Function " + function.name + " expects between " + min + " and " + max + " argument(s), got " + function.values.size() + ".");
        }
    }

    private static String sectionName(AbstractRecord expression) {
        if (expression instanceof NamedString) {
            return ((NamedString) expression).value;
        }
        throw new UnsupportedOperationException("The section argument must be a section reference such as Geometry1.Path.");
    }

    private static double scalarValue(DimensionValue value) {
        // Rejects a pair so that a point cannot be used where a distance, offset or index is
        // expected.
        if (value.isPair) {
            throw new IllegalStateException("A scalar value was expected but a point was provided.");
        }
        return value.single;
    }
}
