/*
 * Typed collection of IdNamePair items with no added behaviour.
 */
package com.aspose.diagram;

class IdNamePairCollection extends Collection<IdNamePair>
{
}
