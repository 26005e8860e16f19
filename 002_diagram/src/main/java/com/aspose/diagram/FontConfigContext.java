/*
 * Keeps a font configuration per thread. Each thread starts with null, setCurrent affects only the
 * calling thread, and getDefaultMetrics returns that configuration's font provider when one is
 * set, falling back to the shared FontFactory instance otherwise.
 */
package com.aspose.diagram;

public class FontConfigContext {
    private static ThreadLocal<IndividualFontConfigs> current = new ThreadLocal() {
        protected IndividualFontConfigs createDefault() {
            return null;
        }

        @Override
        protected Object initialValue() {
            return createDefault();
        }
    };

    public static void setCurrent(IndividualFontConfigs individualFontConfigs) {
        current.set(individualFontConfigs);
    }

    public static IndividualFontConfigs getCurrent() {
        return current.get();
    }

    public static com.aspose.diagram.pdf.FontProvider getDefaultMetrics() {
        if (getCurrent() != null && getCurrent().getFontProvider() != null) {
            return getCurrent().getFontProvider();
        }
        return com.aspose.diagram.pdf.FontFactory.getInstance();
    }
}
