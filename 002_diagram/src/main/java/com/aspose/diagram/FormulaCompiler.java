/*
 * Compiles formula text into a tree of DataNode items whose values the ExpressionItemFactory
 * creates. parse scans the characters once and gathers operand text in a buffer that each operator
 * flushes. It hands each bracket or call to parseArguments, which repeats the same scan for every
 * comma-separated argument and recurses on nested groups. Operators are queued with a priority,
 * and buildTree splits each run of segments into a tree. After a group is read, fixOperands
 * inserts the extra parts that IF, OR and AND calls need and sets call argument counts.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.internal.system.CharUtil;

class FormulaCompiler {

    /**
     * Makes every operand, operator, bracket and function value; a null from it for an operand or
     * a function name rejects the formula.
     */
    private ExpressionItemFactory factory;

    /**
     * The message of every error this compiler raises.
     */
    static String INVALID_FORMULA_MESSAGE = "Invalid formula.";

    FormulaCompiler(ExpressionItemFactory factory) {

        this.factory = factory;
    }

    /**
     * Returns the root of the formula's tree, or null for empty or all-blank text. Spaces and line
     * breaks are skipped without ending the pending text, so "A 1" reads as the operand "A1".
     */
    DataNode parse(String s) throws Exception {

        DataNode root = null;

        PathSegmentList items = new PathSegmentList();

        char[] cord = s.toCharArray();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < cord.length; ++i)
        {
            switch (cord[i])
            {
                case ' ':
                case '\r':
                case '\n':
                break;
                case '"':
                i = readQuotedText(cord, sb, i);
                break;
                case '\'':
                i = readQuotedName(cord, sb, i);
                break;
                // With no pending text, '-' after a group or call is binary. Otherwise it is a
                // sign, glued onto a following digit as a negative literal or else pushed as a
                // unary minus segment.
                case '-':
            {

                // For "1*-2" the '*' flushes "1", so at '-' the buffer is empty, the last segment
                // is no group and a digit follows, and "-2" becomes one literal. For "(1)-2" the
                // group before it makes '-' binary.
                if (sb.length() == 0)
                {

                    if (i + 1 != cord.length)
                    {

                        if (endsWithGroup(items))
                        {
                            appendOperator(items, sb, cord[i]);
                        }
                        else if (CharUtil.isDigit(cord[i + 1]))
                        {
                            sb.append(cord[i]);
                        }
                        else
                        {

                            pushMinus(items);
                        }
                    }
                    else
                    {

                        // A '-' that is the last character, with nothing pending, is rejected.
                        ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
                    }
                }
                else
                {

                    // With pending text, '-' ends it as a binary operator, except after an
                    // exponent mark such as "1.5E" or in text that opened with '{', where it stays
                    // in the text.
                    if (!isScientificNotation(sb, cord, i) && !startsWithBrace(sb))
                    {
                        appendOperator(items, sb, cord[i]);
                    } else {

                        sb.append(cord[i]);
                    }
                }
            }
            break;
                case '+':

                    // A leading '+' with nothing before it is dropped. So is the sign of an
                    // exponent, which never enters the text: "1E+3" is read as "1E3".
                    if ((sb.length() == 0 && items.getCount() == 0) || isScientificNotation(sb, cord, i))
                    {
                        break;
                    }
                    appendOperator(items, sb, cord[i]);
                break;
                case '*':
                case '/':
                case '=':
                case '^':
                appendOperator(items, sb, cord[i]);
                break;
                case '(':

                // After GETREF, in any case, the bracketed text up to the first ')' joins the
                // pending text as is instead of being parsed as arguments.
                if (isGetRef(sb))
                {
                    i = readParenthesized(cord, sb, i);
                }
                else
                {

                    // Any other bracket becomes one group segment: a plain bracket, or a call
                    // named by the pending text.
                    DataNode node = new DataNode();

                    i = parseArguments(node, sb, cord, i);

                    // Must run after the arguments are children, since the parts it inserts are
                    // sized from their lengths.
                    fixOperands(node);

                    items.addSegmentItem(node);
                }

                break;
                case '&':

                appendOperator(items, sb, cord[i]);
                break;
                case '<':
                if (i + 1 != cord.length)
                {

                    switch (cord[i + 1])
                    {
                        case '=':

                        appendOperator(items, sb, "<=");
                        i++;
                        break;
                        case '>':

                        appendOperator(items, sb, "<>");
                        i++;
                        break;
                        default:

                        appendOperator(items, sb, '<');
                        break;
                    }
                }
                break;
                case '>':
                if (i + 1 != cord.length && cord[i + 1] == '=')
                {

                    appendOperator(items, sb, ">=");
                    i++;
                }
                else
                {

                    appendOperator(items, sb, '>');
                }
                break;
                default:
                sb.append(cord[i]);
                break;
            }
        }

        // Text still pending at the end is the last operand.
        if (sb.length() != 0)
        {
            items.addSegment(makeOperand(sb));
        }

        switch (items.getCount())
        {
            case 0:
            root = null;
            break;
            case 1:
            root = items.getSegment(0);
            break;
            default:
        {
            DataNode[] array = new DataNode[items.getCount()];
            for (int i = 0; i < array.length; i++)
            {
                array[i] = items.getSegment(i);
            }

            root = buildTree(array, 0, array.length - 1, 1);
            break;
        }
        }
        return root;
    }

    /**
     * Reads the group whose '(' is at offset and returns the index of its ')'. The parent is a
     * bracket (index 0) when nothing is pending, else a call (index 2) named by the pending text
     * in upper case, with the name's own spelling kept in its label. Each argument is scanned by
     * the same rules as parse and becomes one child. An empty argument, as in "f(1,,2)" or "f()",
     * adds no child.
     */
    private int parseArguments(DataNode parent, StringBuilder sb, char[] cord, int offset) throws Exception {

        if (sb.length() == 0)
        {
            parent.setValue(factory.createBracket());
            parent.setIndex(0);
        }
        else
        {

            parent.setIndex(2);
            parent.setValue(factory.createFuncOptArgs(StringBuilderHelper.asString(sb).toUpperCase()));
            parent.label = StringBuilderHelper.asString(sb);
            // The name is cleared so it is not read again as an operand.
            sb.delete(0, 0 + sb.length());

            if (parent.getValue() == null)
            {
                ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
            }
        }

        PathSegmentList items = new PathSegmentList();

        int commaIndex = 0;

        StringBuilder localSb = new StringBuilder();

        int prevIndex = 0;

        int i = offset;
        // Scanning starts after the '('. Nested groups recurse with this call's own buffer, so the
        // text just before an inner '(' names the inner call.
        for (++offset; offset < cord.length; ++offset)
        {

            switch (cord[offset])
            {
                case ' ':
                case '\r':
                case '\n':
                break;
                case '"':
                offset = readQuotedText(cord, localSb, offset);

                break;
                case '\'':


                offset = readQuotedName(cord, localSb, offset);
                break;
                case '-':
            {

                if (localSb.length() == 0)
                {

                    if (offset + 1 != cord.length)
                    {

                        if (endsWithGroup(items))
                        {
                            appendOperator(items, localSb, cord[offset]);
                        }
                        else if (CharUtil.isDigit(cord[offset + 1]))
                        {
                            localSb.append(cord[offset]);
                        }
                        else
                        {

                            pushMinus(items);
                        }
                    }
                    else
                    {

                        ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
                    }
                }
                else
                {

                    if (!isScientificNotation(localSb, cord, offset) && !startsWithBrace(localSb))
                    {

                        appendOperator(items, localSb, cord[offset]);
                    }
                    else {

                        localSb.append(cord[offset]);
                    }
                }
            }
            break;
                case '+':

                    if ((localSb.length() == 0 && items.getCount() == 0) || isScientificNotation(localSb, cord, offset))
                    {
                        break;
                    }
                    appendOperator(items, localSb, cord[offset]);
                break;
                case '*':
                case '/':
                case '=':
                case '^':

                appendOperator(items, localSb, cord[offset]);
                break;
                case '(':

                if (isGetRef(localSb))
                {
                    offset = readParenthesized(cord, localSb, offset);
                }
                else
                {

                    DataNode node = new DataNode();

                    offset = parseArguments(node, localSb, cord, offset);

                    fixOperands(node);

                    items.addSegmentItem(node);
                }
                break;
                // A comma closes the current argument: its segments become one tree, added as the
                // next child, and the list starts over.
                case ',':

                if (localSb.length() != 0)
                {
                    items.addSegment(makeOperand(localSb));
                }

                commaIndex = offset;
                prevIndex = 0;

                if (items.getCount() != 0)
                {
                    parent.addChild(buildRoot(items));
                    items.clear();
                }
                break;
                // The ')' is consumed by returning its index; the caller's loop steps past it.
                case ')':

                if (localSb.length() != 0)
                {
                    items.addSegment(makeOperand(localSb));
                }

                if (items.getCount() != 0)
                {
                    parent.addChild(buildRoot(items));
                }

                return offset;
                case '&':

                appendOperator(items, localSb, cord[offset]);
                break;
                case '<':
                if (offset + 1 != cord.length)
                {
                    switch (cord[offset + 1])
                    {
                        case '=':

                        appendOperator(items, localSb, "<=");
                        offset++;

                        break;
                        case '>':

                        appendOperator(items, localSb, "<>");
                        offset++;
                        break;
                        default:

                        appendOperator(items, localSb, '<');
                        break;
                    }
                }
                break;
                case '>':
                if (offset + 1 != cord.length && cord[offset + 1] == '=')
                {

                    appendOperator(items, localSb, ">=");
                    offset++;
                }
                else
                {

                    appendOperator(items, localSb, '>');
                }
                break;
                default:
                localSb.append(cord[offset]);
                break;
            }
        }

        // a function call must be closed by ')'
        if (parent.getIndex() == 2)
        {
            ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
        }
        return offset;
    }

    /**
     * True when the last segment is a bracket or call group, after which '-' can only be binary.
     */
    private static boolean endsWithGroup(PathSegmentList items)
    {
        int count = items.getCount();
        return count != 0 && (items.getSegment(count - 1).getIndex() == 0 || items.getSegment(count - 1).getIndex() == 2);
    }

    /**
     * True when the pending text opens with '{'; such text keeps any '-' it meets.
     */
    private static boolean startsWithBrace(StringBuilder sb)
    {

        boolean res = false;

        if (sb.length() > 0 && sb.charAt(0) == '{')
        {
            res = true;
        }

        return res;
    }

    /**
     * True when the next character is a digit and the pending text is an 'E' or 'e' after a
     * mantissa of digits, signs, '.' or ','. "12.5e" before "-3" qualifies; "Xe" and a lone "E" do
     * not.
     */
    private static boolean isScientificNotation(StringBuilder sb, char[] cord, int offset)
    {

        boolean res = false;
        if (offset + 1 < cord.length && CharUtil.isDigit(cord[offset + 1]))
        {

            int sbLen = sb.length();
            if (sbLen >= 2 && (sb.charAt(sbLen - 1) == 'E' || sb.charAt(sbLen - 1) == 'e'))
            {

                for (int i = sbLen - 2; i >= 0; i--)
                {

                    switch (sb.charAt(i))
                    {
                        case '-':
                        case '+':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                        case '0':
                        case '.':
                        case ',':
                        break;
                        default:
                        return false;
                    }
                }

                return true;
            }
        }

        return res;
    }

    /**
     * Runs on a group whose children are its arguments. IF, OR and AND get extra parts between
     * their arguments, sized from the arguments' lengths, and any other function token only gets
     * its argument count. The tests are tried in order, so only the first match applies, and a
     * bracket group is left as is.
     */
    private void fixOperands(DataNode n) throws Exception {

        if (!(n.getValue() == null) && !(n.getChildren() == null))
        {

            if (n.getValue() instanceof IfFunction)
            {

                // IF needs exactly a condition and two branches.
                if (n.getChildren().size() != 3)
                {
                    ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
                }

                ArcPayload part1 = (ArcPayload)factory.createIfFirstPart();
                DataNode wrapper1 = wrapOperand(part1, 0);

                ListArgsFunction part2 = (ListArgsFunction)factory.createIfSecondPart();
                DataNode wrapper2 = wrapOperand(part2, 0);

                int length1 = ((DataNode) n.getChildren().get(1)).getLength();

                int length2 = ((DataNode) n.getChildren().get(2)).getLength();

                // If both parts are 5 long and the branches are 9 and 7, the start value is
                // 5+9+5+7+1 = 27, the end value is 5+9 = 14, and the second part's type code is
                // 5+7+1 = 13.
                part1.setStartValue(part1.getLength() + length1 + part2.getLength() + length2 + 1);

                part1.setEndValue(part1.getLength() + length1);

                part2.setTypeCode(part2.getLength() + length2 + 1);

                // Inserting at 2 before 1 keeps the second index valid; the children become
                // condition, first part, then-branch, second part, else-branch.
                n.getChildren().add(2, wrapper2);

                n.getChildren().add(1, wrapper1);

            }
            else if (n.getValue() instanceof OrFormula)
            {

                int prevLength = 0;
                // Walks down from the last argument, so each insertion at i leaves lower indices
                // unchanged; the first argument gets no part before it. The token's start is then
                // set to the child count after insertion.
                for (int i = n.getChildren().size() - 1; i > 0; i--)
                {

                    int length = ((DataNode) n.getChildren().get(i)).getLength();
                    IntPairRecord part = (IntPairRecord)factory.createOrCommaPartPart();

                    // Each value is 5 plus the argument's length plus the value of the part after
                    // it; the last part adds 5 more. With arguments of lengths 2, 3 and 4, the
                    // parts get 0+4+5+5 = 14, then 14+3+5 = 22, giving arg, 22, arg, 14, arg.
                    part.setValue(prevLength + length + 5);

                    if (prevLength == 0)
                    {

                        part.setValue(part.getValue() + 5);
                    }
                    n.getChildren().add(i, wrapOperand(part, 0));

                    prevLength = part.getValue();
                }

                ((OrFormula)n.getValue()).setStart(n.getChildren().size());

            }
            else if (n.getValue() instanceof AndFormula)
            {

                // The same parts as for OR, made by the AND factory method.
                int prevLength = 0;
                for (int i = n.getChildren().size() - 1; i > 0; i--)
                {

                    int length = ((DataNode) n.getChildren().get(i)).getLength();
                    IntPairRecord part = (IntPairRecord)factory.createAndCommaPartPart();

                    part.setValue(prevLength + length + 5);

                    if (prevLength == 0)
                    {

                        part.setValue(part.getValue() + 5);
                    }

                    n.getChildren().add(i, wrapOperand(part, 0));

                    prevLength = part.getValue();
                }

                ((AndFormula)n.getValue()).setStart(n.getChildren().size());

            } else if (n.getValue() instanceof FunctionToken) {

                ((FunctionToken)n.getValue()).setArgCount(n.getChildren().size());
            }
        }
    }

    /**
     * A leaf node holding a part, with the given index.
     */
    private DataNode wrapOperand(IntRange operand, int index) {

        DataNode wrapper = new DataNode();
        wrapper.setValue(operand);
        wrapper.setIndex(index);
        return wrapper;
    }

    /**
     * Copies a double-quoted text, quotes included, into the buffer and returns the index of its
     * closing quote. A doubled quote is copied as both characters and does not end the text, so
     * "a""b" stays one text. Reaching the end without a closing quote is rejected.
     */
    int readQuotedText(char[] cord, StringBuilder sb, int index) throws Exception {

        char c = cord[index];
        sb.append(c);

        int i = 0;
        for (i = index + 1; i < cord.length; i++)
        {
            c = cord[i];
            sb.append(c);
            if (c == '"')
            {
                if (i + 1 == cord.length || cord[i + 1] != '"')
                {
                    break;
                }
                sb.append(cord[++i]);
            }
        }

        if (i == cord.length)
        {
            ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
        }
        return i;
    }

    /**
     * The same for a single-quoted name, except that a name left open is not rejected: it takes
     * the rest of the text and returns its length, which ends the caller's loop.
     */
    int readQuotedName(char[] cord, StringBuilder sb, int index) {

        char c = cord[index];
        sb.append(c);

        int i = 0;
        for (i = index + 1; i < cord.length; i++)
        {
            c = cord[i];
            sb.append(c);
            if (c == '\'')
            {
                if (i + 1 == cord.length || cord[i + 1] != '\'')
                {
                    return i;
                }
                sb.append(cord[++i]);
            }
        }
        return i;
    }

    /**
     * Copies from the '(' through the first ')', with no count of nested brackets. Returns that
     * ')' index, or the text length when there is none.
     */
    int readParenthesized(char[] cord, StringBuilder sb, int index) {

        char c = cord[index];
        sb.append(c);

        int i = 0;
        for (i = index + 1; i < cord.length; i++)
        {
            c = cord[i];
            sb.append(c);
            if (c == ')')
            {
                break;
            }
        }
        return i;
    }

    /**
     * Turns one argument's segments into a tree: null for none, the segment itself for one, else
     * buildTree over all of them starting at op 1, the lowest priority appendOperator gives.
     */
    DataNode buildRoot(PathSegmentList items) {

        DataNode root = null;
        switch (items.getCount())
        {
            case 0:
            root = null;
            break;
            case 1:
            root = items.getSegment(0);
            break;
            default:
        {
            DataNode[] array = new DataNode[items.getCount()];
            for (int i = 0; i < array.length; i++)
            {
                array[i] = items.getSegment(i);
            }

            root = buildTree(array, 0, array.length - 1, 1);
            break;
        }
        }
        return root;
    }

    /**
     * Splits the range at a segment of index 1 with the lowest count, taking the rightmost among
     * equals so "a-b-c" groups to the left. The runs on either side become its children: a single
     * segment directly, a longer run through a recursive call. With 1, + (count 3), 2, * (count
     * 4), 3, the split is at '+', and the run 2 * 3 splits at '*'.
     */
    DataNode buildTree(DataNode[] array, int begin, int end, int op) {

        DataNode root = null;


        int priority = 255;

        int ix = -1;
        for (int i = end; i >= begin; i--)
        {

            DataNode item = array[i];

            // op is the count the parent split on, and no segment of a sub-range counts lower than
            // that split, so one equal to op is taken at once.
            if (item.getIndex() == 1)
            {

                if (item.count == op)
                {
                    priority = op;
                    ix = i;
                    break;
                }
                else if (item.count < priority)
                {
                    priority = item.count;
                    ix = i;
                }
            }

        }

        if (ix != -1)
        {

            root = array[ix];
        }
        else
        {

            // A range with no index-1 segment is represented by its first segment.
            root = array[begin];
            return root;
        }

        if (ix != begin)
        {

            if (ix - 1 == begin)
            {
                root.addChild(array[ix - 1]);
            }
            else
            {
                root.addChild(buildTree(array, begin, ix - 1, priority));
            }
        }

        if (ix != end)
        {

            if (ix + 1 == end)
            {
                root.addChild(array[ix + 1]);
            }
            else
            {
                root.addChild(buildTree(array, ix + 1, end, priority));
            }
        }

        return root;
    }

    /**
     * True when the pending text is GETREF in any case.
     */
    private boolean isGetRef(StringBuilder sb)
    {

        boolean res = false;
        String str = StringBuilderHelper.asString(sb);
        if (str != null)
        {

            String sm = str;
            sm = sm.toLowerCase();

            res = sm.equals("getref");
        }

        return res;
    }

    /**
     * Turns the pending text into an operand and empties the buffer; text the factory cannot read
     * is rejected.
     */
    private IntRange makeOperand(StringBuilder sb) throws Exception {

        String str = StringBuilderHelper.asString(sb);
        sb.delete(0, 0 + sb.length());

        IntRange result = factory.createOperandItem(str);

        if (result == null)
        {
            ExceptionThrower.throwDiagramError(INVALID_FORMULA_MESSAGE);
        }
        return result;
    }

    /**
     * A unary minus is added as a segment of index 3, which buildTree never splits on.
     */
    private void pushMinus(PathSegmentList items)
    {

        items.addTypedSegment(factory.createMinus(), 3);
    }

    /**
     * Flushes the pending text as the operand before the operator, or null when there is none.
     * Then queues the operator with its priority: 1 for comparisons, 2 for '&', 3 for '+' and '-',
     * 4 for '*' and '/', 5 for '^'.
     */
    private void appendOperator(PathSegmentList items, StringBuilder sb, char symbol) throws Exception {

        IntRange operand = null;

        if (sb.length() != 0)
        {
            operand = makeOperand(sb);
        }

        IntRange operation = null;

        int priority = 0;
        switch (symbol)
        {
            case '-':
            operation = factory.createSubstractOperator();
            priority = 3;
            break;
            case '+':
            operation = factory.createAddOperator();
            priority = 3;
            break;
            case '/':
            operation = factory.createDivideOperator();
            priority = 4;
            break;
            case '*':
            operation = factory.createMultiplyOperator();
            priority = 4;
            break;
            case '&':
            operation = factory.createAmpersandOperator();
            priority = 2;
            break;
            case '^':
            operation = factory.createPowerOperator();
            priority = 5;
            break;
            case '=':
            operation = factory.createEqualOperator();
            priority = 1;

            break;
            case '<':
            operation = factory.createLessOperator();
            priority = 1;

            break;
            case '>':
            operation = factory.createMoreOperator();
            priority = 1;

            break;
            default:
            break;
        }

        items.addRelativeSegment(operand, operation, priority);
    }

    /**
     * The same for the two-character comparisons, all at priority 1.
     */
    private void appendOperator(PathSegmentList items, StringBuilder sb, String operation) throws Exception {

        IntRange operand = null;

        if (sb.length() != 0)
        {
            operand = makeOperand(sb);
        }

        IntRange str2 = null;

        int priority = 0;
        if (operation.equals("<="))
        {
            str2 = factory.createLessOrEqualOperator();
            priority = 1;

        }
        else if (operation.equals("<>"))
        {
            str2 = factory.createNotEqualOperator();
            priority = 1;

        }
        else if (operation.equals(">="))
        {
            str2 = factory.createMoreOrEqualOperator();
            priority = 1;
        }

        items.addRelativeSegment(operand, str2, priority);
    }

}
