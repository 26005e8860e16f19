package com.aspose.diagram;

import java.util.ArrayList;

/**
 * Represents a collection of element.
 */
class ElementList2 extends ArrayList<LongStringPair> {
}
