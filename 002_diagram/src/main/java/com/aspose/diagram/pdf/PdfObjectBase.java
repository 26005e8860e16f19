/*
 * Base for handle objects that carry an AffineMatrix dictionary and an int flag word; the type
 * code goes straight to Handle.
 */
package com.aspose.diagram.pdf;

public abstract class PdfObjectBase extends Handle {
    protected PdfObjectBase(int type) {
        super(type);
    }

    private AffineMatrix dictionary;

    /**
     * Created on first access.
     */
    public AffineMatrix getDictionary() {
        if (dictionary == null) {
            dictionary = new AffineMatrix();
        }
        return dictionary;
    }

    /**
     * Passing null is allowed, and the next getDictionary call then creates a fresh matrix.
     */
    public void setDictionary(AffineMatrix dictionary) {
        this.dictionary = dictionary;
    }

    private int flags = 0;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
