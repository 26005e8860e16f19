/*
 * Growable list of Match results kept in insertion order; iteration and getMatch read the list
 * directly, and an out-of-range index throws from ArrayList.
 */
package com.aspose.diagram.text.regex;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * Implements 'MatchCollection' for java.
 * 
 */
public class MatchCollection implements Iterable
{


	private ArrayList<Match> matches = null;

	public MatchCollection()
	{
		matches = new ArrayList<Match>();
	}


	@Override
	public Iterator iterator()
	{
		return matches.iterator();
	}

	
	public int getCount()
	{
		return matches.size();
	}

	
	public Match getMatch(int i)
	{
		return matches.get(i);
	}
	
	public void addMatch(Match match)
	{
		matches.add(match);
	}
}
