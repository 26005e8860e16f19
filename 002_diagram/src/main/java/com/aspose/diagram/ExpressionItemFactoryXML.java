package com.aspose.diagram;

/**
 * Reads the items of a formula written as text, for FormulaParser: numbers, the brackets and
 * commas of a call, and the POLYLINE and NURBS calls, whose items collect their arguments. Any
 * other text gives null, which makes FormulaParser drop the whole formula.
 */
class ExpressionItemFactoryXML
{
    private final FunctionsFactory functions = new FunctionsFactory(15);

    /**
     * The item that starts at pos; its length is the number of characters it covers.
     */
    public IntRange createExpressionItem(String formula, int pos)
    {
        char c = formula.charAt(pos);

        if (Character.isWhitespace(c))
        {
            int end = pos + 1;
            while (end < formula.length() && Character.isWhitespace(formula.charAt(end)))
                end++;
            return new IndexedVisitorNode(end - pos);
        }

        switch (c)
        {
            case '(':
                return new SingleNodeVisitable();
            case ',':
                return new GeomRowAcceptor();
            case ')':
                return new IndexingFilter();
            default:
                break;
        }

        if (Character.isDigit(c) || c == '.' || c == '-' || c == '+')
            return createNumber(formula, pos);

        if (Character.isLetter(c))
        {
            int end = pos + 1;
            while (end < formula.length() && (Character.isLetterOrDigit(formula.charAt(end)) || formula.charAt(end) == '_'))
                end++;
            String name = formula.substring(pos, end).toUpperCase();
            if (!"POLYLINE".equals(name) && !"NURBS".equals(name))
                return null;

            IntRange function = functions.createFuncOptArgs(name);
            function.setLength(end - pos);
            return function;
        }

        return null;
    }

    /**
     * A sign, digits, an optional fraction and an optional exponent, as in "-0.5" or "1E-3".
     */
    private static IntRange createNumber(String formula, int pos)
    {
        int end = pos;
        if (formula.charAt(end) == '-' || formula.charAt(end) == '+')
            end++;
        int digits = end;
        while (end < formula.length() && (Character.isDigit(formula.charAt(end)) || formula.charAt(end) == '.'))
            end++;
        if (end == digits)
            return null;
        if (end + 1 < formula.length() && (formula.charAt(end) == 'E' || formula.charAt(end) == 'e'))
        {
            int exponent = end + 1;
            if (formula.charAt(exponent) == '-' || formula.charAt(exponent) == '+')
                exponent++;
            if (exponent < formula.length() && Character.isDigit(formula.charAt(exponent)))
            {
                end = exponent;
                while (end < formula.length() && Character.isDigit(formula.charAt(end)))
                    end++;
            }
        }

        try
        {
            return new NumberValue(Double.parseDouble(formula.substring(pos, end)), end - pos);
        }
        catch (NumberFormatException ex)
        {
            // Text such as "1.2.3" is no number.
            return null;
        }
    }
}
