package com.aspose.diagram;

/// <summary>
/// Class implements collection of ShapeDataItem elements
/// </summary>
class ItemCollection5 extends Collection<ShapeDataItem>
{

}
