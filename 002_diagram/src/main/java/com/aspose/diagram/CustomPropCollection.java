package com.aspose.diagram;

/**
 * The custom properties of a document, in the order they were added.
 */
class CustomPropCollection extends Collection<CustomProp> {
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
