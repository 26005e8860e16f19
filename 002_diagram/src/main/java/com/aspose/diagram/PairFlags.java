/*
 * Holds two package-visible boolean flags, primary and secondary, and has no behaviour.
 */
package com.aspose.diagram;

public class PairFlags {
    boolean primary;
    boolean secondary;

}
