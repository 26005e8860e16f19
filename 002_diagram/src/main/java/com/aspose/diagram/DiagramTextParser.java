/*
 * Reads a text diagram and picks its parser from the first word. parseDiagram skips an optional
 * mermaid header line, takes the first token as the type and hands the parser to the flowchart or
 * sequence parser. nextLine loads each nonblank trimmed line and resets the cursor, and readToken
 * and remainder consume the line from that cursor, so a line's tokens are only available after
 * nextLine returns true.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.CharUtil;
import com.aspose.diagram.runtime.system.io.StreamReader;

/**
 * Tokenizes a StreamReader one line at a time. It holds the current trimmed line, a cursor into that
 * line and a line counter.
 */
class DiagramTextParser
{
    private String text;

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    private StreamReader source;

    public StreamReader getSource()
    {
        return source;
    }
    /**
     * Counts every line consumed, blank ones included. For example, two blank lines followed by
     * "graph TD" leave mark at 3.
     */
    private int mark;

    public int getMark()
    {
        return mark;
    }

    public void setMark(int value)
    {
        mark = value;
    }

    private int position;

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int value)
    {
        position = value;
    }

    public char currentChar()
    {
        return getText().charAt(getPosition());
    }

    /**
     * The cursor counts as at the end while it sits on the last character, not only past it. For
     * "ab", position 1 is already at the end.
     */
    public boolean isAtEnd()
    {
        return getPosition() >= getText().length() - 1;
    }

    public boolean hasMore()
    {
        return isAtEnd() == false;
    }

    /**
     * Never moves beyond the last character and returns false when there is nowhere to go.
     */
    public boolean advance()
    {
        if (isAtEnd())
        {
            return false;
        }
        else
        {
            setPosition(getPosition() + 1);
            return true;
        }
    }

    /**
     * Skips whitespace, then scans to the next whitespace. On the last character it steps one past
     * so that character is included. For "graph TD" the first call returns "graph" with position
     * at 5, and the next returns "TD" with position at 8.
     */
    public String readToken()
    {
        while (isAtEnd() == false && CharUtil.isWhiteSpace(currentChar()))
        {
            advance();
        }
        // A trailing lone character that is not a letter or digit yields null, while a final
        // letter or digit is still returned as a token.
        if (isAtEnd() && Character.isLetterOrDigit(currentChar()) == false)
        {
            return null;
        }
        int start = getPosition();
        while (hasMore())
        {
            advance();
            if (CharUtil.isWhiteSpace(currentChar()))
                break;
        }
        if (isAtEnd() && !CharUtil.isWhiteSpace(currentChar()))
        {
            setPosition(getPosition() + 1);
        }
        if (start == getPosition())
        {
            return null;
        }
        return getText().substring(start, start + (getPosition() - start));
    }

    /**
     * Trims each line and skips empty ones. At end of stream it returns false and leaves text and
     * position as they were.
     */
    public boolean nextLine() throws Exception {
        String line = getSource().readLine();
        if (line != null)
            line = line.trim();

        while (line != null && line.length() == 0)
        {
            setMark(getMark() + 1);
            line = getSource().readLine();
            if (line != null)
                line = line.trim();
        }
        boolean found = true;
        if (line == null)
        {
            found = false;
        }
        else
        {
            setMark(getMark() + 1);
            setText(line);
            setPosition(0);
        }
        return found;
    }

    /**
     * The rest of the current line from the cursor, trimmed, for parsers that take the line's tail
     * whole.
     */
    public String remainder()
    {
        return getText().substring(getPosition()).trim();
    }

    private DiagramTextParser(StreamReader source)
    {
        this.source = source;
    }

    public static DiagramApplier parseDiagram(StreamReader source) throws Exception
    {
        DiagramTextParser parser = new DiagramTextParser(source);
        if (parser.nextLine() == false)
            throw new IllegalStateException("No diagram found");
        // The header check compares the whole trimmed line in lower case, so "Mermaid" is skipped
        // but "mermaid graph" is not.
        if (parser.getText().trim().toLowerCase().equals("mermaid"))
        {
            if (parser.nextLine() == false)
                throw new IllegalStateException("No diagram found");
        }
        String type = parser.readToken();
        if (type != null)
        {
            type = type.trim();
            // The type match ignores case, so "Graph", "FLOWCHART" and "sequenceDiagram" all
            // dispatch. The chosen parser continues from the cursor just after the type token.
            if (type.toLowerCase().equals("flowchart") || type.toLowerCase().equals("graph"))
                return new MermaidFlowParser().parse(parser);
            if (type.toLowerCase().equals("sequencediagram"))
                return new SequenceDiagramParser().parseInput(parser);
        }
        // Reached when the type token is null or names no known diagram kind. Blank input fails
        // earlier with "No diagram found".
        throw new IllegalStateException("Diagram type" + parser.getText() + " not supported");
    }
}
