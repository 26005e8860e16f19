package com.aspose.diagram;

/**
 * Empty abstract base with no members of its own.
 */
abstract class ReaderContext {
}
