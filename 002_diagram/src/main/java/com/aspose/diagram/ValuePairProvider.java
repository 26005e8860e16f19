package com.aspose.diagram;

/**
 * A control point of a curve: its coordinates, x first.
 */
interface ValuePairProvider {
    double[] getValues();
}
