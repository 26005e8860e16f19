/*
 * Typed collection of StringPair items that adds no members of its own.
 */
package com.aspose.diagram;

class EntityCollection extends Collection<StringPair> {
}
