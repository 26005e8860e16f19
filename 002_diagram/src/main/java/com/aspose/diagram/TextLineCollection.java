package com.aspose.diagram;

/**
 * Collection of {@link TextLine} items: the laid-out lines of a text block.
 */
class TextLineCollection extends Collection<TextLine> {
}
