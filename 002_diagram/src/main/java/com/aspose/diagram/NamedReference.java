package com.aspose.diagram;

import com.aspose.diagram.pdf.AffineMatrix;

/**
 * Named object reference.
 */
class NamedReference {
    private String name = "";
    private AffineMatrix value;

    /**
     * Named object matrix constructor.
     * @param n Object name.
     * @param m Object matrix.
     */
    public NamedReference(final String n, final AffineMatrix m) {
        // The default "" is always overwritten here, even when n is null.
        this.name = n;
        // The matrix is kept by reference, so later changes by the caller show through getValue.
        this.value = m;
    }

    /**
     * Returns name of object.
     * @return Object name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns matrix of object.
     * @return Object matrix.
     */
    public AffineMatrix getValue() {
        return this.value;
    }
}
