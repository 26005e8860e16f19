/*
 * A record pairing a name with an untyped list of values, both held in public fields.
 */
package com.aspose.diagram;

import java.util.ArrayList;

final class NamedList extends AbstractRecord
{
	
	public String name;
    public ArrayList values;
    public NamedList(String name, ArrayList values)
    {
        this.name = name;
        this.values = values;
    }
}
