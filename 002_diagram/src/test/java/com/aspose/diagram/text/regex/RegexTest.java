package com.aspose.diagram.text.regex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Group lookup by name in a match. */
class RegexTest
{
    /** A named group's number counts the unnamed capturing groups before it. */
    @Test
    void namedGroupAfterAnUnnamedGroupGivesItsOwnText()
    {
        Match match = new Regex("(\\w+)=(?<number>\\d+)").match("IX=12");

        assertEquals("12", match.getGroups().get("number").getValue());
    }
}
