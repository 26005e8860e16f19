/*
 * A collection of NamedReference items that supports lookup by name.
 */
package com.aspose.diagram;

class NamedItemCollection extends Collection<NamedReference>
{
    public NamedReference findByName(String name)
    {
        // Returns the first item whose name matches through CharRepeater.equals, or null when none
        // matches, including when the collection is empty.
        NamedReference result = null;
        for (NamedReference item : getInnerList())
        {
            if (com.aspose.diagram.CharRepeater.equals(item.getName(), name))
            {
                result = item;
                break;
            }
        }
        return result;
    }
}
