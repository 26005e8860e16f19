package com.aspose.diagram;

/// <summary>
/// Class implements collection of CollectionItem elements
/// </summary>
class ItemCollection5 extends Collection<CollectionItem>
{

}
