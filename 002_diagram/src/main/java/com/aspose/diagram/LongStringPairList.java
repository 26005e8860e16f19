package com.aspose.diagram;

import java.util.ArrayList;

/**
 * Represents a collection of element.
 */
class LongStringPairList extends ArrayList<LongStringPair> {
}
