package com.aspose.diagram;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A handler registered for an element name: the reader that owns it and the name of one of that
 * reader's public methods. "LoadPageLeftMargin" names the method loadPageLeftMargin.
 */
class ElementHandler {
    private final Object owner;
    private final String name;

    public ElementHandler(Object owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Calls the named method of the owner with the arguments given; the method is picked by its
     * name and the number of its parameters.
     */
    public void invoke(Object... args) throws Exception {
        String methodName = Character.toLowerCase(name.charAt(0)) + name.substring(1);
        for (Method method : owner.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                try {
                    method.invoke(owner, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Exception)
                        throw (Exception) e.getCause();
                    throw e;
                }
                return;
            }
        }
        throw new NoSuchMethodException(owner.getClass().getName() + "." + methodName);
    }
}
