/*
 * Hands font creation and lookup to the FontManager that subclasses supply through getFactory.
 * createFont passes straight through and lets any exception escape. Both tryLoadFont overloads
 * catch every exception and return null instead. createMetrics wraps the result of tryLoadFont in
 * a TextFont, so a failed lookup still yields a TextFont, holding a null descriptor.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.IWarningCallback;

import java.awt.Font;

public abstract class FontProvider
{
    protected abstract FontManager getFactory();
    
    public Font createFont(final String s, final int n, final float n2, final boolean b) throws Exception {
        return this.getFactory().createAwtFont(s, n, n2, b);
    }
    
    public FontDescriptor tryLoadFont(final String s, final int n, final String s2, final IWarningCallback warningCallback) {
        FontDescriptor font = null;
        try {
            font = this.getFactory().resolveFont(s, n, s2, warningCallback);
        }
        catch (Exception e) {
            font = null;
        }
        return font;
    }
    
    public TextFont createMetrics(final String s, final float n, final int n2) {
        return this.createMetrics(s, n, n2, null, null);
    }
    
    public TextFont createMetrics(final String s, final float n, final int n2, final String s2, final IWarningCallback warningCallback) {
        // The float n goes only to TextFont, while the int n2 goes to both TextFont and the font
        // lookup.
        return new TextFont(n, n2, this.tryLoadFont(s, n2, s2, warningCallback));
    }
    
    public FontDescriptor tryLoadFont(final String s, final int n) throws Exception {
        FontDescriptor font = null;
        try {
            font = this.getFactory().findFont(s, n);
        }
        catch (Exception e) {
            font = null;
        }
        return font;
    }
}
