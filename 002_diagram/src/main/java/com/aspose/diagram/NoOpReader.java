package com.aspose.diagram;

/// <summary>
/// An implementation which adds nothing to its base.
/// </summary>
class NoOpReader extends DataConnectionFactory
{
}
