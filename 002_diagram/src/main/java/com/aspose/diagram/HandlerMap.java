/*
 * Maps tag names to handler arrays and remembers each name once, in the order it was first
 * registered, for iteration.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class HandlerMap implements Iterable {
    private HashMap handlers = new HashMap();
    private ArrayList names = new ArrayList();

    public void register(String tagName, ElementHandler[] newHandlers) {
        // Registering a name again replaces its array but leaves its place in names unchanged.
        handlers.put(tagName, newHandlers);
        if (!names.contains(tagName)) {
            CollectionUtils.addAndGetIndex(names, tagName);
        }
    }

    public ElementHandler[] getHandlers(String tagName) {
        if (handlers.containsKey(tagName)) {
            return (ElementHandler[])handlers.get(tagName);
        }
        else {
            // An unregistered tag gives null, so callers must check the result.
            return null;
        }
    }

    @Override
    public Iterator iterator() {
        return names.iterator();
    }
}
