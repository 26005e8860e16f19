package com.aspose.diagram;

/// <summary>
/// Represents a shape item collection.
/// </summary>
class ShapeItemCollection extends Collection<TypedElement>
{
}
