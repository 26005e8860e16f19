package com.aspose.diagram;

class FontStylesCollection extends FontPropsCollection
{
///
/// <summary> Creates an instance of <see cref="FontStylesCollection"/>.</summary>
///
/// <param name="reader">Source node</param>
///
    FontStylesCollection(PathNode reader)
    {
        super(reader);
    }

    @Override
    String getItemName()
    {
        // Item element name for this collection; it must be spelled exactly fontStyles.
        return "fontStyles";
    }
}
