package com.aspose.diagram.core;

/**
 * Reads system properties where the security context allows it.
 */
public abstract class SystemProperties {

    /** True when the Aspose.Diagram.CheckSysProperty system property is DYNAMIC. */
    public static final boolean dynamicCheck;

    private static final boolean propertyAccessible;

    static {
        boolean accessible = false;
        boolean check = false;

        try {
            check = "DYNAMIC".equals(System.getProperty("Aspose.Diagram.CheckSysProperty"));
            accessible = true;
        } catch (Throwable ignore) {
            // System property access not available in this context.
        }

        dynamicCheck = check;
        propertyAccessible = accessible;
    }

    /**
     * @param name the property name
     * @return the value, or null when system properties cannot be read
     */
    public static final String getProperty(String name) {
        return propertyAccessible ? System.getProperty(name) : null;
    }
}
