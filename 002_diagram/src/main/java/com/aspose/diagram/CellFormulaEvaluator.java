/*
 * Turns a shape cell's formula text into a number or a string. Known cell values come from a
 * ShapeFormulas map, function calls go to FunctionsKeeper, and operator chains go to
 * OperatorsKeeper. evaluateNumber and evaluateFormula first normalize the formula with getFormula,
 * then call evaluateExpression or evaluateText. Each of those tries, in order, a plain number, a
 * cell name, a negated cell name and a single whole-formula function call, and otherwise scans the
 * text character by character into operand and operator tokens. Parenthesized groups and nested
 * calls are evaluated recursively, and reduceTokens applies the operators by priority. Failures
 * surface as NaN or an exception, which the public entry points turn into the caller's default.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.UnitConverter;
import com.aspose.diagram.internal.system.ConvertHelper;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.ArrayList;

class CellFormulaEvaluator {
    /**
     * Cell values keyed by cell name: an Integer is a boolean where 2 means true, and other values
     * are numbers or text.
     */
    private ShapeFormulas valueSource;
    private FunctionsKeeper functions;
    private OperatorsKeeper operators;
    /**
     * Index 0 selects the "Prop" section and index 1 the "User" section in getPropUnit; any other
     * section name falls to the default branch.
     */
    private final static PerfectHashIndex sectionTypes = new PerfectHashIndex("Prop", "User");

    /**
     * Every lookup in this class reads src; none of the methods writes to it.
     */
    public CellFormulaEvaluator(ShapeFormulas src) throws Exception {
        valueSource = src;
        functions = new FunctionsKeeper();
        operators = new OperatorsKeeper();
    }

    /**
     * Returns defaultVal when the normalized formula is empty or "No Formula", when evaluation
     * throws, or when it yields NaN. For example, "=Width*2" with Width holding 3.0 normalizes to
     * "Width*2" and evaluates to 6.
     */
    public double evaluateNumber(UnitFormulaErr ufe, double defaultVal) throws Exception {
        double res = Double.NaN;

        String formula = getFormula(ufe);
        if (formula.length() == 0 || ("No Formula").equals(formula) || ("").equals(formula)) return defaultVal;
        try {
            res = evaluateExpression(formula);
        } catch (Exception ex) {
            return  defaultVal;
        }
        if (Double.isNaN(res))
            res = defaultVal;
        return res;
    }

    /**
     * The text counterpart of evaluateNumber: an empty or "No Formula" formula, or any exception
     * during evaluation, gives "".
     */
    public String evaluateFormula(Shape sh, UnitFormulaErr ufe) throws Exception {
        String res = "";
        
        String formula = getFormula(ufe);
        if (formula.length() == 0 || ("No Formula").equals(formula) || ("").equals(formula)) return res;
        try {
            res = evaluateText(sh, formula);
        } catch (Exception ex) {
            return  res;
        }
        return res;
    }

    /**
     * The formula has the form Section.Cell and delPos is the index of its dot. For example,
     * "Prop.Cost" with delPos 4 looks up property Cost and returns the unit of its value. A
     * missing section, row or unknown section name leaves the no-unit marker 0x80000000.
     */
    private int getPropUnit(Shape sh, String formula, int delPos ){
    	int res = 0x80000000;
        String section = formula.substring(0, 0 + delPos);
        String cell = formula.substring(delPos + 1);
        switch (sectionTypes.indexOf(section)) {
            case 0: {
                if (sh.getProps() != null) {
                    Prop prop = sh.getProps().getByName(cell);
                    if (prop != null) {
                        res = prop.getValue().getUfev().getUnit();

                    }
                }
                break;
            }
            case 1: {
                if (sh.getProps() != null) {
                    User user = sh.getUsers().getByName(cell);
                    if (user != null) {
                        res = user.getValue().getUfev().getUnit();
                    }
                }
                break;
            }
            default:
                break;
        }
        return res;
    }

    /**
     * Accepts an optional shape prefix ending in '!'. For "Box!Prop.Cost", pos0 is 3 and pos1 is
     * 8, so getPropUnit receives "Prop.Cost" with dot index 8-3-1 = 4. Without '!', the dot is
     * searched from index 0 on the evaluated shape itself.
     */
    private int findUnit(Shape sh, String expression) {
        int res = 0x80000000; //for no unit
        Shape shape = null;
        int pos0 = expression.indexOf("!");
        int pos1 = expression.indexOf(".", pos0 + 1);
        if (pos0 != -1) {
            String shapeName = expression.substring(0, 0 + pos0);

            // A shape without a page leaves shape null, so a prefixed reference yields the no-unit
            // marker.
            if (sh.getPage() != null) {
                shape = sh.getPage().getShapes().getShape(shapeName);
            }
            if (pos1 != -1 && shape != null) {
            	res = getPropUnit(shape, expression.substring(pos0 + 1), pos1 - pos0 - 1);

            }
        } else {
        	if (pos1 != -1 ) {
            	res = getPropUnit(sh, expression, pos1);
            }
        }
        return res;
    }

    /**
     * Checks in order: a direct cell value, a negated cell value, a formula that is one whole
     * function call, and finally a character scan. An Integer cell becomes "True" or "False" here,
     * not "1" or "0".
     */
    private String evaluateText(Shape sh, String formula) throws Exception {

        String evaluateResult = "";

        if (this.valueSource.hasFormula(formula)) {
            Object cellValue = this.valueSource.getFormulas().get(formula);
            if (cellValue instanceof Integer) {
                return ((Integer) cellValue).intValue() == 2 ? "True" : "False";
            } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                return ByteUtil.formatDouble(((Double) cellValue).doubleValue());
            } else {
                return (String) cellValue;
            }
        } else if (formula.startsWith("-") && this.valueSource.hasFormula(StringHelper.trimStartAny(formula, new char[]{}))) {
            Object cellValue = this.valueSource.getFormulas().get(StringHelper.trimStartAny(formula, new char[]{}));
            if (cellValue instanceof String) {
                return (String) cellValue;
            } else {
                return ByteUtil.formatDouble(((Double) cellValue).doubleValue());
            }
        }

        // key is the function name FunctionsKeeper recognizes in the formula; an empty key means
        // none was found.
        String key = functions.getKnownFunction(formula);
        if (isFunctionCall(formula)) {
        	int shapeUnit = 0x80000000;
            String body = stripPrefix(formula, key);
            String[] args = StringHelper.split(body, ',');

            // FORMAT gets three arguments: the value expression, the pattern with its quotes
            // trimmed, and the unit text of the referenced cell. For FORMAT(Prop.Cost,"0.00"),
            // these are "Prop.Cost", "0.00" and the unit text of Cost. The split is at the first
            // ',' (code 44), so a comma inside the first argument would cut it short.
            if ("FORMAT".equals(key)) {
                args = new String[3];
                int del = body.indexOf(44);
                if (del != -1) {
                    args[0] = body.substring(0, 0 + del);
                    shapeUnit = findUnit(sh, args[0]);
                    args[1] = StringHelper.trim(body.substring(del + 1), '"');
                    args[2] = UnitFormatter.toUnitText(shapeUnit);
                }
            }


            // Code 40 is '('. Comma pieces that fall inside nested parentheses are joined back
            // together before the arguments are resolved.
            if (formula.indexOf(40) != -1) {
                	args = splitArgs(formula, args);
            }

            // Cell names become their values; other arguments lose their surrounding quotes.
            String[] operands = this.resolveStrings(args);
            return functions.calculateString(key, operands);
        }

        ArrayList<Object> lst_ = new ArrayList<Object>();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < formula.length(); i++) {
            int to = i;
            if (formula.charAt(i) == '(') {
                to = findClosingParen(formula, i);
                String expression = formula.substring(i + 1, i + 1 + (to - i - 1));

                i = to;
                CollectionUtils.addAndGetIndex(lst_, evaluateExpression(expression));
            } else if (i > 0 && operators.isOperator(Character.toString(formula.charAt(i))) && !operators.isOperator(Character.toString(formula.charAt(i - 1))) && formula.charAt(i - 1) != '(' && formula.charAt(i - 1) != 'E') {
                if (sb.length() > 0) {
                    CollectionUtils.addAndGetIndex(lst_, ConvertHelper.asString(sb));
                }
                CollectionUtils.addAndGetIndex(lst_, Character.toString(formula.charAt(i)));
                sb.delete(0, 0 + sb.length());
            } else {
                sb.append(formula.charAt(i));
            }

            // As soon as the collected text names a known function, the call up to its matching
            // ')' is evaluated and its string result is returned.
            key = functions.getKnownFunction(ConvertHelper.asString(sb));

            if (key.length() > 0) {
                to = findClosingParen(formula, i + 1);
                String body = stripPrefix(key + formula.substring(i + 1, i + 1 + (to - i)), key);
                String[] args = StringHelper.split(body, ',');
                if (body.indexOf(40) != -1) {
                	args = splitArgs(body, args);
                }
                String[] operands = resolveValues(args);
                i = to;
                if (!"".equals(key) || operands.length != 3) {
                    return functions.calculateString(key, operands);
                }
                if (ByteUtil.parseDouble(operands[0]) >= 1.0d) {
                    evaluateResult = operands[1];
                } else {
                    evaluateResult = operands[2];
                }
            }
        }
        String tt = "\"&";
        String t2 = "&\"";
        if (sb.length() > 0) {
            String text = StringHelper.replace(ConvertHelper.asString(sb), ".Value", "");
            text.indexOf(tt);
            // When the leftover text holds the concatenation mark &", the pieces from
            // StringHelper.splitAny are resolved to values and appended to the result in order.
            if (text.lastIndexOf(t2) != -1) {
    			for (String s : resolveValues(StringHelper.splitAny(text, new char[]{})))
    				evaluateResult += s;
            }
        	CollectionUtils.addAndGetIndex(lst_, ConvertHelper.asString(sb));
        }
        return evaluateResult;
    }


    /**
     * Returns true for an empty formula, for a formula whose text without its last two characters
     * is a number ("12mm" gives "12"), or for one whose shortened text contains "User". A formula
     * shorter than two characters is tested whole.
     */
    public static boolean isUserRef(String formula) {
        boolean result = false;
        Object result2;
        int length;


        if (formula.length() == 0) {
            result2 = true;
            return (boolean) result2;
        }

        String formula1 = formula.length() < 2 ? formula : formula.substring(0, 0 + (formula.length() - 2));
        if (ByteUtil.isNumber(formula1)) {
            result2 = true;
            return (boolean) result2;
        }

        String temp_0 = "User";
        length = formula1.indexOf(temp_0);

        if (!(length == -1)) {
            result2 = true;
            return (boolean) result2;
        }

        return result;
    }

    /**
     * Splits on single spaces. With four tokens whose second and fourth match the compared
     * literal, the result is first * 12 + third, so tokens 2 and 3 give 27. With two tokens, the
     * first matching branch decides the scaling. Anything else returns 0.
     */
    public static double parseLength(String value) {
        double result = 0;
        double result2;

        String[] formulaTokens = StringHelper.split(value, ' ');
        if (formulaTokens.length == 4) {

            String temp_0 = "";
            if (temp_0.equals(formulaTokens[1])) {

                String temp_1 = "";
                if (temp_1.equals(formulaTokens[3])) {

                    result = ByteUtil.parseDouble(formulaTokens[0]) * 12 + ByteUtil.parseDouble(formulaTokens[2]);


                    result2 = result;
                    return result2;
                }
            }
        } else if (formulaTokens.length == 2) {

            String temp_2 = "";
            if (temp_2.equals(formulaTokens[1])) {
                result = ByteUtil.parseDouble(formulaTokens[0]) * 12;

                result2 = result;
                return result2;
            } else if (temp_2.equals(formulaTokens[1])) {
                result = ByteUtil.parseDouble(formulaTokens[0]);

                result2 = result;
                return result2;
            } else if (temp_2.equals(formulaTokens[1])) {
                result = (ByteUtil.parseDouble(formulaTokens[0]) / 72);

                result2 = result;
                return result2;
            }
        }
        result2 = result;
        return result2;
    }

    /**
     * Removes a leading '=' and a GUARD wrapper: "=GUARD(2)" becomes "GUARD(2)", then "2". A
     * second GUARD occurrence is cut out, 5 being the length of "GUARD".
     */
    private String getFormula(UnitFormulaErr ufe) {
        String formula = StringHelper.trimStart(ufe.getF(), '=');
        String unit = ValueConverter.formatUnit(ufe.getUnit());
        String stripped = stripPrefix(formula, "GUARD");

        int pos = stripped.indexOf("GUARD");
        if (pos != -1) {
            stripped = stripped.substring(0, 0 + pos) + stripped.substring(pos + 5);
        }

        int markIdx = stripped.indexOf("");
        if (markIdx > 0 && ByteUtil.isNumber(stripped.substring(markIdx - 1, markIdx - 1 + 1))) {
            unit = "";
        }

        // When the text carries the cell's unit, an MM value is converted to inches, so "25.4MM"
        // becomes "1" followed by the rest. A non-numeric MM prefix returns the text unchanged.
        if (ByteUtil.containsText(stripped, unit, false)) {
            if ("MM".equals(unit)) {
                String num = stripped.substring(0, 0 + stripped.indexOf(unit));
                String rest = stripped.substring(stripped.indexOf(unit) + unit.length());

                boolean isFloat = false;
                double d = 0;

                double[] dp = {d};
                isFloat = ByteUtil.tryParseDouble(num, dp);
                d = dp[0];
                if (!isFloat) {
                    return replaceLiteral(stripped, "", "&");
                }

                double val = UnitConverter.millimetersToInches(d);
                stripped = DoubleConverter.format(val) + rest;
            } else {
                // In this case, for example with the STR unit, the text keeps its unit; otherwise
                // the first occurrence of the unit text is removed.
                if ((stripped.toUpperCase().indexOf("MIN") != -1 && "".equals(unit.toUpperCase())) || ("STR".equals(unit.toUpperCase()))) {
                    return replaceLiteral(stripped, "", "&");
                } else {
                    stripped = StringHelper.remove(stripped, stripped.indexOf(unit), unit.length());
                }
            }
        }

        return replaceLiteral(stripped, "", "&");
    }

    /**
     * For "SUM(1,2)" with key "SUM", this returns "1,2". Text that does not start with key comes
     * back unchanged.
     */
    private String stripPrefix(String str, String key) {

        if (str.startsWith(key)) {
            str = stripOuterParens(StringHelper.remove(str, 0, key.length()));
        }


        return str;
    }

    /**
     * Finds the ')' that matches the leading '(' and returns the inside followed by whatever comes
     * after that ')'. For example, "(1,2)" gives "1,2" and "(a)+(b)" gives "a+(b)".
     */
    private String stripOuterParens(String trimmed) {
        int level = 0;
        int to = 0;
        String s = "";

        if (trimmed.startsWith("(") && trimmed.endsWith(")")) {
            for (int i = 0; i < trimmed.length(); ++i) {
                char ch = trimmed.charAt(i);
                if (ch == '(') {
                    ++level;
                } else if (ch == ')') {
                    --level;
                }

                if (level == 0) {
                    s = trimmed.substring(1, 1 + (i - 1));
                    to = i;
                    break;
                }
            }
        }
        return s + trimmed.substring(to + 1);
    }

    /**
     * True only if a known function is found and the first ')' is the last character. "SUM(1,2)"
     * qualifies, but "SUM(1,2)+1" and "MAX(ABS(1),2)" do not, so nested calls go through the
     * character scan.
     */
    private boolean isFunctionCall(String formula) {
        if (functions.getKnownFunction(formula).length() > 0 && formula.indexOf(")") == (formula.length() - 1) ) {
            return true;
        }
        return false;
    }

    /**
     * Counts depth from openPos and returns the index where it falls back to zero. "(1+(2))" from
     * 0 gives 6. If the character at openPos is not '(', the result is openPos itself; unbalanced
     * text returns 0.
     */
    static int findClosingParen(String text, int openPos) {
        int closePos = 0;
        int counter = 0;
        for (int i = openPos; i < text.length(); i++) {
            if (text.charAt(i) == '(') {
                counter++;
            }
            if (text.charAt(i) == ')') {
                counter--;
            }
            if (counter == 0) {
                closePos = i;
                break;
            }
        }
        return closePos;
    }

    /**
     * Evaluates recursively through evaluateAll and the parenthesized groups of the scan. Lookups
     * return an Integer cell as 1 for 2 and 0 otherwise.
     */
    public double evaluateExpression(String formula) throws Exception {
        double operandDbl = 0.0;
        double evaluateResult = 0.0;

        boolean success;

        double[] iVp = {evaluateResult};
        success = ByteUtil.tryParseDouble(formula, iVp);
        evaluateResult = iVp[0];

        if (success) {
            return evaluateResult;
        } else if (this.valueSource.hasFormula(formula)) {
            if (this.valueSource.getFormulas().get(formula) instanceof Integer) {
                return (Integer) this.valueSource.getFormulas().get(formula) == 2 ? 1 : 0;
            }
            return (double) this.valueSource.getFormulas().get(formula);
        } else if (formula.startsWith("-") && this.valueSource.hasFormula(StringHelper.trimStartAny(formula, new char[]{'-'}))) {
            // a negated known value: "-Width" is minus Width
            if (this.valueSource.getFormulas().get(StringHelper.trimStartAny(formula, new char[]{'-'})) instanceof Integer) {
                return (Integer) this.valueSource.getFormulas().get(StringHelper.trimStartAny(formula, new char[]{'-'})) == 2 ? -1 : 0;
            }
            return -(double) this.valueSource.getFormulas().get(StringHelper.trimStartAny(formula, new char[]{'-'}));
        }

        String key = functions.getKnownFunction(formula);
        if (isFunctionCall(formula)) {
            String body = stripPrefix(formula, key);
            String[] args = StringHelper.split(body, ',');
            if (formula.indexOf(40) != -1) {
                args = splitArgs(formula, args);
            }


            // LOOKUP and STRSAME receive their arguments as text. Every other function gets
            // numbers, and any NaN argument makes the whole call NaN.
            if (!"LOOKUP".equals(key) && !"STRSAME".equals(key)) {
                double[] operands = evaluateAll(args);
                for (Double d :
                        operands) {
                    if (Double.isNaN(d) && !"".equals(key))
                        return Double.NaN;

                }
                return functions.calculate(key, operands);
            }
            String[] strings = resolveStrings(args);
            return functions.calculate(key, strings);
        }
        // Tokens alternate operands and operators. Parenthesized groups enter as Double and other
        // text as trimmed String, so "2*(3+1)" becomes "2", "*", 4.0 and reduces to 8.
        ArrayList<Object> lst_ = new ArrayList<Object>();
        StringBuilder sb = new StringBuilder();

        //iterate through chars in formula
        //this cycle will break formula in parts, like 1200, the plus sign, 1-1 substring, change expression in brackets in a value and so on
        for (int i = 0; i < formula.length(); i++) {
            int to = i;
            if (formula.charAt(i) == '(') {
                to = findClosingParen(formula, i);
                String expression = formula.substring(i + 1, i + 1 + (to - i - 1));

                i = to;

                operandDbl = evaluateExpression(expression);
                CollectionUtils.addAndGetIndex(lst_, operandDbl);

            } else if (i > 0 && operators.isOperator(Character.toString(formula.charAt(i))) && !operators.isOperator(Character.toString(formula.charAt(i - 1))) && formula.charAt(i - 1) != '(' && formula.charAt(i - 1) != 'E') {
                if (sb.length() > 0) {
                    CollectionUtils.addAndGetIndex(lst_, ConvertHelper.asString(sb).trim());
                }
                CollectionUtils.addAndGetIndex(lst_, Character.toString(formula.charAt(i)).trim());
                //clear string
                sb.delete(0, 0 + sb.length());
            } else {
                //append character
                sb.append(formula.charAt(i));
            }

            // the collected text is a known function name: evaluate the call up to its closing parenthesis
            key = functions.getKnownFunction(ConvertHelper.asString(sb));

            // to is found from i+1, the call's '('. In "2+ABS(-3)", at i = 4, to is 8, and the
            // body rebuilt from "ABS" plus "(-3)" is "-3". The call's value replaces the name in
            // the token list.
            if (key.length() > 0) {
                to = findClosingParen(formula, i + 1);
                String body = stripPrefix(key + formula.substring(i + 1, i + 1 + (to - i)), key);
                String[] args = StringHelper.split(body, ',');
                if (body.indexOf(40) != -1) {
                    args = splitArgs(body, args);
                }

                // LOOKUP takes text arguments; any other nested function is given numbers through
                // evaluateAll.
                if ("LOOKUP".equals(key)) {
                    String[] values = resolveStrings(args);

                    i = to;
                    CollectionUtils.addAndGetIndex(lst_, functions.calculate(key, values));
                } else {
                    double[] operands = evaluateAll(args);
                    i = to;
                    CollectionUtils.addAndGetIndex(lst_, functions.calculate(key, operands));
                }

                //clear string
                sb.delete(0, 0 + sb.length());
            }
        }
        // Trailing operand text after the last operator is added before reduction.
        if (sb.length() > 0)
            CollectionUtils.addAndGetIndex(lst_, ConvertHelper.asString(sb).trim());
        double result = reduceTokens(lst_);
        return result;
    }

    /**
     * Joins comma pieces until their net parenthesis depth returns to zero. So "MAX(1", "2)", "3"
     * become "MAX(1,2)" and "3". Pieces still open at the end are dropped.
     */
    private String[] splitArgs(String trimmed, String[] args) {

        int parenDepth = 0;
        String arg = "";
        ArrayList<Object> l2 = new ArrayList<Object>();
        for (int i = 0; i < args.length; i++) {
            parenDepth += parenDepth(args[i]);
            arg += args[i];
            if (parenDepth == 0) {
                CollectionUtils.addAndGetIndex(l2, arg);
                arg = "";
            } else {
                arg += ',';
            }
        }
        args = new String[l2.size()];
        for (int i = 0; i < l2.size(); i++) {
            args[i] = (String) l2.get(i);
        }
        return args;
    }

    /**
     * Net count of '(' minus ')', e.g. "MAX(1" gives 1 and "2)" gives -1.
     */
    private int parenDepth(String args) {
        int level = 0;

        for (int i = 0; i < args.length(); ++i) {
            char ch = args.charAt(i);
            if (ch == '(') {
                ++level;
            } else if (ch == ')') {
                --level;
            }
        }

        return level;
    }

    /**
     * Resolves each argument to text, trying in turn: the cell itself, the cell with ".Value"
     * appended, a function call whose top-level arguments are looked up and passed to
     * functions.refresh, and the name with ".Value" removed. Anything else has its quotes removed.
     * Booleans come back as "1" or "0".
     */
    private String[] resolveValues(String[] args) throws Exception {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (this.valueSource.hasFormula(args[i])) {
                Object cellValue = this.valueSource.getFormulas().get(args[i]);
                if (cellValue instanceof Integer) {
                    values[i] = ((Integer) cellValue).intValue() == 2 ? "1" : "0";
                } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                    values[i] = ByteUtil.formatDouble(((Double) cellValue).doubleValue());
                } else {
                    values[i] = (String) cellValue;
                }
            } else if (this.valueSource.hasFormula(args[i] + ".Value")) {
                Object cellValue = this.valueSource.getFormulas().get(args[i] + ".Value");
                if (cellValue instanceof Integer) {
                    values[i] = ((Integer) cellValue).intValue() == 2 ? "1" : "0";
                } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                    values[i] = ByteUtil.formatDouble(((Double) cellValue).doubleValue());
                } else {
                    values[i] = (String) cellValue;
                }
            } else if (isFunctionCall(args[i])) {
                String f_ = StringHelper.replace(args[i], ".Value", "");
                String fname_ = functions.getKnownFunction(f_);
                String body_ = stripPrefix(f_, fname_);
                String[] args_ = StringHelper.split(body_, ',');
                for (int j = 0; j < args_.length; j++) {
                    if (this.valueSource.hasFormula(args_[j])) {
                        Object cellValue = this.valueSource.getFormulas().get(args_[j]);
                        if (cellValue instanceof Integer) {
                            args_[j] = ((Integer) cellValue).intValue() == 2 ? "1" : "0";
                        } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                            args_[j] = ByteUtil.formatDouble(((Double) cellValue).doubleValue());
                        } else {
                            args_[j] = (String) cellValue;
                        }
                    }
                }

                values[i] = ByteUtil.formatDouble(functions.refresh(fname_, args_));
            } else if (args[i].indexOf(".Value") != -1) {
                String f_ = StringHelper.replace(args[i], ".Value", "");
                if (this.valueSource.hasFormula(f_)) {
                    Object cellValue = this.valueSource.getFormulas().get(f_);
                    if (cellValue instanceof Integer) {
                        values[i] = ((Integer) cellValue).intValue() == 2 ? "1" : "0";
                    } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                        values[i] = ByteUtil.formatDouble(((Double) cellValue).doubleValue());
                    } else {
                        values[i] = (String) cellValue;
                    }
                } else {
                    values[i] = args[i];
                }

            } else {
                values[i] = StringHelper.replace(args[i], "\"", "");
            }
        }
        return values;
    }

    /**
     * A lighter form of resolveValues: cell values as text, booleans as "1" or "0", and any other
     * argument with its surrounding quotes trimmed.
     */
    private String[] resolveStrings(String[] args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            if (this.valueSource.hasFormula(args[i])) {
                Object cellValue = this.valueSource.getFormulas().get(args[i]);
                if (cellValue instanceof Integer) {
                    values[i] = ((Integer) cellValue).intValue() == 2 ? "1" : "0";
                } else if (cellValue instanceof Double || cellValue instanceof Long || cellValue instanceof Integer) {
                    values[i] = ByteUtil.formatDouble(((Double) cellValue).doubleValue());
                } else {
                    values[i] = (String) cellValue;
                }
            } else {
                values[i] = StringHelper.trim(args[i], '"');
            }
        }
        return values;
    }

    /**
     * Each argument is parsed as a number, looked up as a cell, or evaluated in full by
     * evaluateExpression, so "Width*2" as an argument is computed.
     */
    private double[] evaluateAll(String[] args) throws Exception {
        double[] operands = new double[args.length];
        for (int i = 0; i < args.length; i++) {
            double operandDbl = 0.0;


            double[] args_ = {operandDbl};
            boolean operandSucceeded = ByteUtil.tryParseDouble(args[i], args_);
            operandDbl = args_[0];
            if (operandSucceeded) {
                operands[i] = operandDbl;
            } else {
                if (this.valueSource.hasFormula(args[i])) {
                    if (this.valueSource.getFormulas().get(args[i]) instanceof Integer) {
                        operands[i] = (Integer) this.valueSource.getFormulas().get(args[i]) == 2 ? 1 : 0;
                    } else {
                        operands[i] = (double) this.valueSource.getFormulas().get(args[i]);
                    }
                } else {
                    operands[i] = evaluateExpression(args[i]);
                }
            }

        }
        return operands;
    }

    /**
     * One token is a single operand. An odd count of three or more is reduced by repeatedly
     * applying the operator whose priority matches getMaxPriority. For "2","+","3","*","4", 3*4 =
     * 12 is applied first, leaving "2","+",12.0, then 14. Two tokens are handled only when the
     * second is "SETATREF" or "-"; every other shape of list returns NaN.
     */
    private double reduceTokens(ArrayList<Object> tokens) throws Exception {
        boolean ratioFlag = false;

        if (tokens.size() == 1) {

            return (double) operandValue(tokens, 0);
        } else if (tokens.size() >= 3 && ByteUtil.isOdd(tokens.size())) {
            double operationResult = 0.0;
            while (tokens.size() > 1) {
                for (int i = 0; i < tokens.size(); i++) {
                    double x = 0.0;
                    double y = 0.0;
                    int priority = operators.getMaxPriority(tokens.toArray());

                    if (operators.isOperator(ConvertHelper.asString(tokens.get(i))) && operators.getPriority(ConvertHelper.asString(tokens.get(i))) == priority) {
                        // A divisor ending in MM loses that suffix and the quotient is divided by
                        // 25.4, so 10 / 2MM gives 5 / 25.4.
                        if ("/".equals(ConvertHelper.asString(tokens.get(i)))) {
                            //if the divisor has rate MM
                            String divisor = ConvertHelper.asString(tokens.get(i + 1));
                            if (divisor.endsWith("MM")) {
                                ratioFlag = true;
                                tokens.set(i+1, divisor.substring(0, 0 + (divisor.length() - 2)));
                            }
                        }
                        x = operandValue(tokens, i - 1);
                        if (Double.isNaN(x) || x == -Double.MAX_VALUE) return Double.NaN;
                        y = operandValue(tokens, i + 1);
                        if (Double.isNaN(y) || x == -Double.MAX_VALUE) return Double.NaN;
                        operationResult = operators.calculate(ConvertHelper.asString(tokens.get(i)), x, y);
                        if (ratioFlag) {
                            operationResult = operationResult / 25.4;
                            ratioFlag = false;
                        }
                        // Division by zero produces infinity, which is reported as NaN.
                        if(Double.isInfinite(operationResult)) return  Double.NaN;
                        // The result goes in after the right operand; removing index i-1 three
                        // times then deletes left operand, operator and right operand, so the
                        // result ends up at i-1.
                        tokens.add(i+2, operationResult);
                        tokens.remove(i - 1);
                        tokens.remove(i - 1);
                        tokens.remove(i - 1);
                    } else {
                        if (tokens.get(i) instanceof Double && Double.isNaN((double) tokens.get(i))) return Double.NaN;
                    }
                }
            }
            return (double) (tokens.get(0));
        } else if (tokens.size() == 2 && "SETATREF".equals((String) tokens.get(1))) {
            return (double) tokens.get(0);
        } else if (tokens.size() == 2 && "-".equals((String) tokens.get(1))) {
            return -(double) tokens.get(0);
        }
        return Double.NaN;

    }


    /**
     * Where unit is found in the upper-case text, or -1; an empty unit (a literal the files lost)
     * is found nowhere, so its branch reads no operand.
     */
    private static int unitIndex(String val, String unit) {
        return unit.length() == 0 ? -1 : val.toUpperCase().indexOf(unit);
    }

    /**
     * The text with oldValue replaced by newValue; an empty oldValue (a literal the files lost)
     * replaces nothing.
     */
    private static String replaceLiteral(String text, String oldValue, String newValue) {
        return oldValue.length() == 0 ? text : StringHelper.replace(text, oldValue, newValue);
    }

    /**
     * A cell name gives its value, and an Integer gives 1 for 2 and 0 otherwise. Otherwise, text
     * containing MM is the number before it divided by 25.4 ("50.8MM" gives 2), TRUE and FALSE
     * give 1 and 0, and any other text gives what tryParseDouble writes, starting from 0.
     */
    private double operandValue(ArrayList<Object> args, int index) {
        double res = 0.0;
        if (this.valueSource.hasFormula(ConvertHelper.asString(args.get(index)))) {
                if (this.valueSource.getFormulas().get(ConvertHelper.asString(args.get(index))) instanceof Integer) {
                    return (Integer) this.valueSource.getFormulas().get(ConvertHelper.asString(args.get(index))) == 2 ? 1 : 0;
                }
                return  (double) this.valueSource.getFormulas().get(ConvertHelper.asString(args.get(index)));
        } else {
            String val = ConvertHelper.asString(args.get(index));
            if (val.toUpperCase().indexOf("MM") != -1) {
                val = val.substring(0, 0 + val.toUpperCase().indexOf("MM"));
                double x[] = {0};
                ByteUtil.tryParseDouble(val, x);
                return  x[0] / 25.4;
            } else if (unitIndex(val, "") != -1) {
                val = val.substring(0, 0 + unitIndex(val, ""));
                double x[] = {0};
                ByteUtil.tryParseDouble(val, x);
                return  x[0];
            } else if (unitIndex(val, "") != -1) {
                val = val.substring(0, 0 + unitIndex(val, ""));
                double x[] = {0};
                ByteUtil.tryParseDouble(val, x);
                return  UnitConverter.degreesToRadians(x[0]);
            } else if ("TRUE".equals(val.toUpperCase())) {
                return  1;
            } else if ("FALSE".equals(val.toUpperCase())) {
                return  0;
            } else {
            	double[] d = {0.0};
                ByteUtil.tryParseDouble(val, d);
            	return d[0];
            }
        }
    }
}
