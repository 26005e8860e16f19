/*
 * Resolves fonts through an AwtFontManager built from the given stream factories, optionally
 * falling back to the shared FontFactory. When fallback is on, the four-argument tryLoadFont first
 * probes the delegate quietly. It switches to FontFactory only when that probe yields null or
 * throws. Otherwise it uses the delegate's resolveFont.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IWarningCallback;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;

public class FallbackLookup extends FontProvider {
    private FontManager delegate;
    private boolean useFallback;
    private ArrayList entries;

    public FallbackLookup(FilterableStream[] factories, boolean useFallback) {
        // The delegate is the only factory getFactory returns, so every lookup in this class goes
        // through it.
        this.delegate = new AwtFontManager(factories);
        entries = new ArrayList();
        for (FilterableStream factory : factories) {
            CollectionUtils.addAndGetIndex(entries, factory);
        }
        this.useFallback = useFallback;
    }

    @Override
    protected FontManager getFactory() {
        return delegate;
    }

    /**
     * Uses the default factory when fallback is enabled and the font is not found here.
     */
    @Override
    public FontDescriptor tryLoadFont(String name, int style, String lang, IWarningCallback warningCallback) {
        if (useFallback && tryLookup(name, style, false) == null) {
            return FontFactory.getInstance().tryLoadFont(name, style, lang, warningCallback);
        }
        return getFactory().resolveFont(name, style, lang, warningCallback);
    }

    @Override
    public FontDescriptor tryLoadFont(String name, int style) {
        // There is no fallback here: a missing font or an exception from findFont reaches the
        // caller directly.
        return getFactory().findFont(name, style);
    }

    /**
     * Looks up the font, returning null on any failure.
     */
    private FontDescriptor tryLookup(String name, int style, boolean flag) {
        FontDescriptor font = null;
        try {
            font = getFactory().findFont(name, style);
        } catch (Exception exception) {
            return null;
        }
        return font;
    }
}
