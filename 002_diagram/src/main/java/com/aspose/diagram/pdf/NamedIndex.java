/*
 * Holds a count and an index, both set only by the constructor and then read back through getters.
 */
package com.aspose.diagram.pdf;

/// <summary>
/// Named index.
/// </summary>
public class NamedIndex
{
    private int index = -1;
    public int getIndex()
    {
        return this.index;
    }

    private int count = 0;
    public int getCount()
    {
        return this.count;
    }

    private String name = null;
    public String getName()
    {
        return this.name;
    }

    /**
     * Neither argument is checked, so negative values are stored as given.
     */
    public NamedIndex(int count, int index)
    {
      this.count = count;
      this.index = index;
    }	
}
