/*
 * Compiles regexes that use (?<name>...) groups and \k<name> back-references into plain
 * java.util.regex patterns, keeping a name-to-number map for RegexMatcher. The constructor first
 * rewrites back-references while numbering groups, which fills groupNumbers, then strips the
 * names; separately it lists the names in source order. For example, (a)(?<y>b)\k<y> records y = 2
 * and compiles as (a)(b)(?:\2).
 */
package com.aspose.diagram.regex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexPattern
{
    /**
     * Lookbehinds such as (?<= and (?<! do not match, since the name must be word characters
     * followed by >.
     */
    private static final Pattern NAMED_GROUP_PATTERN = Pattern.compile("\\(\\?<(\\w+)>");

    private Pattern pattern;
    private String source;
    private List<String> groupNames;
    private Map<String, Integer> groupNumbers = new HashMap<String, Integer>();

    public static RegexPattern compile(String regex, int flags)
    {
        return new RegexPattern(regex, flags);
    }

    private RegexPattern(String regex, int flags)
    {
        this.source = regex;
        this.pattern = compilePattern(regex, flags, groupNumbers);
        this.groupNames = extractGroupNames(regex);
    }

    public RegexMatcher matcher(CharSequence input)
    {
        return new RegexMatcher(this, input);
    }

    Pattern getPattern()
    {
        return pattern;
    }

    public List<String> getGroupNames()
    {
        return groupNames;
    }

    /** The number of the capturing group with this name, unnamed groups counted; 0 for an unknown name. */
    int getGroupNumber(String groupName)
    {
        Integer number = groupNumbers.get(groupName);
        return number == null ? 0 : number;
    }

    public String[] split(CharSequence input, int limit)
    {
        return pattern.split(input, limit);
    }

    @Override
    public String toString()
    {
        return source;
    }

    static List<String> extractGroupNames(String regex)
    {
        // Names are kept in order of appearance, duplicates included.
        List<String> namedGroups = new ArrayList<String>();
        Matcher m = NAMED_GROUP_PATTERN.matcher(regex);
        while (m.find())
            namedGroups.add(m.group(1));
        return namedGroups;
    }

    // Named groups are turned into plain capturing groups; numbers gets each name's group number.
    // Named back-references are turned into numbered ones.
    static Pattern compilePattern(String regex, int flags, Map<String, Integer> numbers)
    {
        // The back-reference pass runs first, while the names it must resolve are still in the
        // text.
        return Pattern.compile(NAMED_GROUP_PATTERN.matcher(replaceNamedBackReferences(regex, numbers)).replaceAll("("), flags);
    }

    private static String replaceNamedBackReferences(String regex, Map<String, Integer> numbers)
    {
        StringBuilder sb = new StringBuilder();
        int len = regex.length();
        int group = 0;
        boolean inClass = false;
        for (int i = 0; i < len; i++)
        {
            char c = regex.charAt(i);
            // An escaped character is copied as a pair, so an escaped bracket or parenthesis
            // neither opens a class nor counts as a group.
            if (c == '\\' && i + 1 < len)
            {
                if (!inClass && regex.charAt(i + 1) == 'k' && i + 2 < len && regex.charAt(i + 2) == '<')
                {
                    int end = regex.indexOf('>', i + 3);
                    // A name resolves only if its group is already numbered; a later or unknown
                    // name, or one with no closing >, leaves the \k sequence unchanged.
                    Integer n = end > 0 ? numbers.get(regex.substring(i + 3, end)) : null;
                    if (n != null)
                    {
                        // The non-capturing wrapper keeps following digits out of the group
                        // number: \k<y>1 becomes (?:\2)1, not \21.
                        sb.append("(?:\\").append(n).append(')');
                        i = end;
                        continue;
                    }
                }
                sb.append(c).append(regex.charAt(i + 1));
                i++;
                continue;
            }
            // Parentheses inside a character class are literal and are not counted.
            if (inClass)
            {
                if (c == ']')
                    inClass = false;
            }
            else if (c == '[')
                inClass = true;
            else if (c == '(')
            {
                // A ( not followed by ? is an unnamed capturing group; of the (? forms, only
                // (?<name> also counts, which keeps numbers in line with the groups left after the
                // names are stripped.
                if (i + 1 >= len || regex.charAt(i + 1) != '?')
                    group++;
                else
                {
                    Matcher m = NAMED_GROUP_PATTERN.matcher(regex);
                    m.region(i, len);
                    if (m.lookingAt())
                    {
                        group++;
                        // A repeated name overwrites its earlier entry, so it maps to its last
                        // group.
                        numbers.put(m.group(1), group);
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
