/*
 * Mutable pair of strings; both fields start empty, but the constructor and setters store any
 * argument, null included.
 */
package com.aspose.diagram;

/**
 Holds a pair of string values.
*/
class StringPair
{
    private String first = "";
    private String second = "";
    
    public StringPair(String t0, String t1)
    {
		setFirst(t0);
		setSecond(t1);
    }

    public String getFirst()
    {
        return first;
    }
    
    public void setFirst(String value)
    {
    	first = value;
    }

    public String getSecond()
    {
        return second;
    }

    public void setSecond(String value)
    {
    	second = value;
    }
}
