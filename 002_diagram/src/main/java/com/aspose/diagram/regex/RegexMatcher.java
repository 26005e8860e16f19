/*
 * Wraps a java.util.regex.Matcher built from a RegexPattern's compiled Pattern, passing find,
 * group, start, end and replaceAll straight through. Named groups are reached only through
 * groupNamed, which asks the owning pattern for the number recorded when the names were rewritten
 * to plain groups.
 */
package com.aspose.diagram.regex;

import java.util.regex.Matcher;

public class RegexMatcher implements RegexMatchResult
{
    private RegexPattern pattern;
    private Matcher matcher;

    RegexMatcher()
    {
    }

    RegexMatcher(RegexPattern pattern, CharSequence input)
    {
        this.pattern = pattern;
        this.matcher = pattern.getPattern().matcher(input);
    }

    public RegexPattern getPattern()
    {
        return pattern;
    }

    public boolean find()
    {
        return matcher.find();
    }

    /**
     * Resets the matcher and searches from index start; Matcher.find(int) throws
     * IndexOutOfBoundsException when start lies outside the input.
     */
    public boolean findFrom(int start)
    {
        return matcher.find(start);
    }

    @Override
    public String group()
    {
        return matcher.group();
    }

    @Override
    public String group(int group)
    {
        return matcher.group(group);
    }

    @Override
    public int groupCount()
    {
        return matcher.groupCount();
    }

    public String groupNamed(String group)
    {
        return group(namedGroupIndex(group));
    }

    private int namedGroupIndex(String groupName)
    {
        // Unnamed groups before the name's are counted; an unknown name gives 0, the whole match.
        return pattern.getGroupNumber(groupName);
    }

    @Override
    public int start()
    {
        return matcher.start();
    }

    @Override
    public int start(int group)
    {
        return matcher.start(group);
    }

    @Override
    public int end()
    {
        return matcher.end();
    }

    @Override
    public int end(int group)
    {
        return matcher.end(group);
    }

    public String replaceAll(String replacement)
    {
        return matcher.replaceAll(replacement);
    }

    @Override
    public boolean equals(Object obj)
    {
        // obj is compared with the wrapped Matcher, so another RegexMatcher is equal only if it is
        // this same object.
        return this == obj || matcher.equals(obj);
    }

    @Override
    public int hashCode()
    {
        return matcher.hashCode();
    }

    @Override
    public String toString()
    {
        return matcher.toString();
    }
}
