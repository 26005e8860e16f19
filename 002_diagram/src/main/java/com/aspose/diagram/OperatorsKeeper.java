package com.aspose.diagram;

/**
 * The arithmetic operators of CellFormulaEvaluator, with the priorities FormulaCompiler gives them:
 * + and - 3, * and / 4, ^ 5. A higher priority is applied first.
 */
class OperatorsKeeper
{
    public boolean isOperator(String token)
    {
        return getPriority(token) > 0;
    }

    /**
     * Returns 0 for anything that is not an operator.
     */
    public int getPriority(String token)
    {
        if ("+".equals(token) || "-".equals(token))
            return 3;
        if ("*".equals(token) || "/".equals(token))
            return 4;
        if ("^".equals(token))
            return 5;
        return 0;
    }

    /**
     * The highest priority among the operator tokens; numbers and other tokens are skipped. 0 when
     * there is no operator.
     */
    public int getMaxPriority(Object[] tokens)
    {
        int max = 0;
        for (Object token : tokens)
        {
            if (token instanceof String)
            {
                int priority = getPriority((String) token);
                if (priority > max)
                    max = priority;
            }
        }
        return max;
    }

    public double calculate(String operator, double x, double y)
    {
        switch (getPriority(operator))
        {
            case 3:
                return "+".equals(operator) ? x + y : x - y;
            case 4:
                return "*".equals(operator) ? x * y : x / y;
            case 5:
                return Math.pow(x, y);
            default:
                return Double.NaN;
        }
    }
}
