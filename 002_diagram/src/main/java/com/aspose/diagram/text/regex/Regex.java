package com.aspose.diagram.text.regex;

import com.aspose.diagram.regex.RegexMatcher;
import com.aspose.diagram.regex.RegexPattern;

import java.util.regex.Pattern;

/**
 * A regular expression. Options: 1 ignores case, 2 makes ^ and $ match at line breaks, 16 lets
 * '.' match a line break, 32 ignores white space in the pattern.
 */
public class Regex
{
    private final RegexPattern pattern;

    public Regex(String pattern)
    {
        this(pattern, 0);
    }

    public Regex(String pattern, int options)
    {
        if (pattern == null)
            throw new IllegalArgumentException("pattern");
        this.pattern = RegexPattern.compile(pattern, toFlags(options));
    }

    private static int toFlags(int options)
    {
        int flags = 0;
        if ((options & 1) != 0)
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        if ((options & 2) != 0)
            flags |= Pattern.MULTILINE;
        if ((options & 16) != 0)
            flags |= Pattern.DOTALL;
        if ((options & 32) != 0)
            flags |= Pattern.COMMENTS;
        return flags;
    }

    /** The first match in the input (see {@link Match#isSuccess()}). */
    public Match match(String input)
    {
        return new Match(pattern, input);
    }

    /** The first match at or after startAt. */
    public Match match(String input, int startAt)
    {
        return new Match(pattern, input, startAt);
    }

    /** Every match in the input, from left to right, none overlapping. */
    public MatchCollection matches(String input)
    {
        MatchCollection result = new MatchCollection();
        int start = 0;
        while (start <= input.length()) {
            RegexMatcher m = pattern.matcher(input);
            if (!m.findFrom(start))
                break;
            result.addMatch(new Match(m, true, input));
            start = m.end() == m.start() ? m.end() + 1 : m.end();
        }
        return result;
    }

    public MatchCollection matchAll(String input)
    {
        return matches(input);
    }

    public MatchCollection getMatches(String input)
    {
        return matches(input);
    }

    public boolean isMatch(String input)
    {
        return pattern.matcher(input).find();
    }

    /** The input with every match replaced; "$1" in the replacement stands for group 1. */
    public String replace(String input, String replacement)
    {
        return pattern.matcher(input).replaceAll(replacement);
    }

    /** The parts of the input between matches. */
    public String[] split(String input)
    {
        return pattern.split(input, -1);
    }

    public static Match match(String input, String pattern)
    {
        return new Regex(pattern).match(input);
    }

    public static Match match(String input, String pattern, int options)
    {
        return new Regex(pattern, options).match(input);
    }

    public static MatchCollection matches(String input, String pattern)
    {
        return new Regex(pattern).matches(input);
    }

    public static MatchCollection matches(String input, String pattern, int options)
    {
        return new Regex(pattern, options).matches(input);
    }

    public static boolean isMatch(String input, String pattern)
    {
        return new Regex(pattern).isMatch(input);
    }

    public static String replace(String input, String pattern, String replacement)
    {
        return new Regex(pattern).replace(input, replacement);
    }

    public static String replace(String input, String pattern, String replacement, int options)
    {
        return new Regex(pattern, options).replace(input, replacement);
    }

    @Override
    public String toString()
    {
        return pattern.toString();
    }
}
