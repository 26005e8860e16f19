package com.aspose.diagram;

/// <summary>
/// Class implements collection of ShapeDataItem elements
/// </summary>
class ShapeDataItemCollection extends Collection<ShapeDataItem>
{

}
