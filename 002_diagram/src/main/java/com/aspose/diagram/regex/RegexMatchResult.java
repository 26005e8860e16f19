/*
 * Gives java.util.regex.MatchResult a name in this package without adding members.
 */
package com.aspose.diagram.regex;

import java.util.regex.MatchResult;

public interface RegexMatchResult extends MatchResult
{
}
