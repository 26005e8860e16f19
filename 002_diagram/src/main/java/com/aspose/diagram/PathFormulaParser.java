/*
 * Parses a small formula language into records by recursive descent. A name becomes a NamedString,
 * a name followed by a parenthesized, comma-separated list becomes a NamedList of parsed
 * arguments, and a number becomes a NumericValue. parse runs one expression through a Scanner,
 * which holds the text and a single forward-moving position, then requires that only whitespace
 * remains. There are no infix operators, so "1 + 2" fails at the '+'.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.CharUtil;

import java.util.ArrayList;

class PathFormulaParser {
    public static AbstractRecord parse(String formula) throws Exception {
        Scanner scanner = new Scanner(formula);
        AbstractRecord expression = scanner.parseExpression();
        scanner.skipWhitespace();

        if (!scanner.isAtEnd()) {
            throw new Exception("Unexpected token '" + scanner.peekChar()
                    + "' at position " + scanner.getPosition() + " in formula '" + formula + "'.");
        }
        return expression;
    }

    private static class Scanner {
        private final String formula;
        /**
         * Index of the next unread character. It starts at 0 and every method only moves it
         * forward.
         */
        private int position;

        public Scanner(String formula) {
            this.formula = formula;
        }

        public int getPosition() {
            return position;
        }

        public char peekChar() {
            // Returns '\0' past the end, so callers can peek without a bounds check.
            return position < formula.length() ? formula.charAt(position) : '\0';
        }

        public boolean isAtEnd() {
            return position >= formula.length();
        }

        public void skipWhitespace() {
            while (!isAtEnd() && CharUtil.isWhiteSpace(peekChar())) {
                position++;
            }
        }

        public AbstractRecord parseExpression() throws Exception {
            skipWhitespace();
            if (isAtEnd()) {
                throw new Exception("Unexpected end of formula '" + formula + "'.");
            }

            char current = peekChar();
            if (Character.isLetter(current) || current == '_') {
                return parseNameOrCall();
            }

            if (Character.isDigit(current) || current == '.' || current == '+' || current == '-') {
                return parseNumber();
            }

            throw new Exception("Unexpected character '" + current + "' at position " + position + " in formula '" + formula + "'.");
        }


        private AbstractRecord parseNameOrCall() throws Exception {
            int start = position;
            // Dots count as part of a name, so "Geometry1.X1" is read as a single name.
            while (!isAtEnd() && (Character.isLetterOrDigit(peekChar()) || peekChar() == '_' || peekChar() == '.')) {
                position++;
            }

            String name = formula.substring(start, start + (position - start));
            skipWhitespace();

            if (!isAtEnd() && peekChar() == '(') {
                position++; // consume '('
                ArrayList<AbstractRecord> arguments = new ArrayList<AbstractRecord>();
                skipWhitespace();

                // "f()" takes the else branch and gets an empty argument list. At the end of the
                // text the loop runs instead, and parseExpression reports the unexpected end.
                if (isAtEnd() || peekChar() != ')') {
                    while (true) {
                        // Arguments are parsed recursively, so "F(G(1), x)" yields a NamedList
                        // holding a NamedList and a NamedString.
                        arguments.add(parseExpression());
                        skipWhitespace();
                        if (isAtEnd()) {
                            throw new Exception("Missing ')' in formula '" + formula + "'.");
                        }

                        if (peekChar() == ',') {
                            position++; // consume ','
                            continue;
                        }

                        if (peekChar() == ')') {
                            position++;
                            break;
                        }

                        throw new Exception("Expected ',' or ')' at position " + position + " in formula '" + formula + "'.");
                    }
                }
                else {
                    position++; // consume ')'
                }

                return new NamedList(name, arguments);
            }
            return new NamedString(name);
        }

        private AbstractRecord parseNumber() {
            int start = position;
            if (!isAtEnd() && (peekChar() == '+' || peekChar() == '-')) {
                position++;
            }

            // Digits and dots are taken without checking how many dots appear, so "1.2.3" is
            // captured whole and passed on as text.
            while (!isAtEnd() && (Character.isDigit(peekChar()) || peekChar() == '.')) {
                position++;
            }

            // The exponent is read after the mantissa, so "2.5e-3" is one token. An 'e' with no
            // digits after it is still consumed, which makes "2e" the text.
            if (!isAtEnd() && (peekChar() == 'e' || peekChar() == 'E')) {
                position++;
                if (!isAtEnd() && (peekChar() == '+' || peekChar() == '-')) {
                    position++;
                }
                while (!isAtEnd() && Character.isDigit(peekChar())) {
                    position++;
                }
            }

            String numberText = formula.substring(start, start + (position - start));
            double result = OptionalDoubleParser.parseDouble(numberText, Double.NaN);
            return new NumericValue(result);
        }
    }
}
