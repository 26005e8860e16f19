package com.aspose.diagram;

/**
 * Typed collection of IdNamePair items; it adds no members of its own.
 */
class ItemCollection3 extends Collection<IdNamePair>
{
}
