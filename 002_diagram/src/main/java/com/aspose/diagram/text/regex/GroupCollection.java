/*
 * Gives Group views over a Match's matcher and returns Group.EMPTY instead of failing when the
 * match failed or the group is absent.
 */
package com.aspose.diagram.text.regex;

public class GroupCollection
{

    private Match match;

    public GroupCollection(Match m)
    {

        match = m;
    }
    
    public Group getGroup(int group)
    {
    	   String value = null;
    	// Reads a group only for indices 0 through the matcher's groupCount; a group that captured
    	// nothing yields null and so EMPTY.
    	if(match.isSuccess() && group <= match.getGroupCollection().groupCount() && group >= 0 )
    		value = match.getGroupCollection().group(group);
    	
    	if(value == null)
    		return Group.EMPTY;
    	return new Group(value, value!=null);
    }
    
    public Group getGroup(String string)
    {
    	   String value = null;
    	if(match.isSuccess())
    		if(match.getGroupCollection().getPattern().getGroupNames().contains(string))
    		{
    				// A known name that captured nothing leaves value null, which gives a new
    				// Group with success false rather than EMPTY.
    				value = match.getGroupCollection().groupNamed(string);
    		}
    		else
    			return Group.EMPTY;
    	else {
    		return Group.EMPTY;
    	}
    	
    	return new Group(value, value!=null);
    	
    }
    
    public Group get(int group)
    {
        return getGroup(group);
    }

    public Group get(String name)
    {
        return getGroup(name);
    }

    public int getCount()
    {
    	// The added one counts group 0, the whole match.
    	return match.getGroupCollection().groupCount() + 1;
    }
	
}
