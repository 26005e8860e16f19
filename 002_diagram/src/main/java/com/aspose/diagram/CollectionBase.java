package com.aspose.diagram;

/**
 * The base of the untyped collections: a list of items in the order they were added.
 */
public class CollectionBase extends Collection<Object>
{
}
